// Stands in for the engine's services under the names the game's widgets use; set with Gdx.
package com.braririx.yabs;

public final class Platform {
    public static Graphics graphics;
    public static Assets externalStorage;

    private Platform() {
    }
}
