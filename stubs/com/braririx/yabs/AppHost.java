// Stands in for the engine's application, as the script thread ends it; set with Gdx.
package com.braririx.yabs;

public final class AppHost {
    public static Gdx.App instance;

    private AppHost() {
    }
}
