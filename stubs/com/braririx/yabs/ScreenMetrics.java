// Stands in for the engine's screen size, as the overlays read it; set with Gdx.
package com.braririx.yabs;

public final class ScreenMetrics {
    public static DisplayInfo instance;

    private ScreenMetrics() {
    }
}
