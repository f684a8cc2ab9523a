// Stands in for the engine's display size, as the layout reads it (implemented by Graphics).
package com.braririx.yabs;

public interface DisplayInfo {
    int getWidth();

    int getHeight();
}
