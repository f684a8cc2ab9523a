// Stands in for the engine's service holder under the names the game's utilities use; set with acl.
package com.braririx.yabs;

public final class Engine {
    public static acl.App logger;
    public static DisplayInfo display;
    public static InputDispatcher input;

    private Engine() {
    }
}
