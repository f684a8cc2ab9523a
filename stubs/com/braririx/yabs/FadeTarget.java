// Stands in for the engine's music as the fader drives it (implemented by Music).
package com.braririx.yabs;

public interface FadeTarget {
    void setLevel(float level);

    boolean isActive();

    void activate();

    void deactivate();

    void hide();
}
