// Stands in for the engine's display size, as the layout reads it (implemented by the graphics, Graphics).
package com.braririx.yabs;

public interface DisplayInfo {
    int getWidth();

    int getHeight();
}
