// Stands in for the engine's scissor test: the rectangle (in pixels) would limit drawing; as
// nothing is drawn, it is only taken and dropped.
package com.braririx.yabs;

public final class Scissors {
    private Scissors() {
    }

    public static void enable(Rect rect) {
    }

    public static void disable() {
    }
}
