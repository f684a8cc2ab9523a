/*
 * Rect extended with public segment dimensions that callers set directly. reset zeroes the
 * rectangle through set, just as Rect.reset does.
 */
package com.braririx.yabs;

/**
 * Rect with the size of its segment, cleared to zero on reset.
 */
public class Sensor extends Rect {
    public float segmentWidth;
    public float segmentHeight;

    @Override
    public void reset() {
        // segmentWidth and segmentHeight are untouched here; WallSensor.attach sets them.
        this.set(0.0F, 0.0F, 0.0F, 0.0F);
    }
}
