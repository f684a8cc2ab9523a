// Stands in for the engine's service holder under the names the game's utilities use; set with Gdx.
package com.braririx.yabs;

public final class Engine {
    public static Gdx.App logger;
    public static DisplayInfo display;
    public static InputDispatcher input;

    private Engine() {
    }
}
