/*
 * Mutable rectangle whose public fields set overwrites in place. reset zeroes all four fields, and
 * the Viewport size methods return width and height as stored.
 */
package com.braririx.yabs;

/**
 * Axis-aligned rectangle: lower-left corner (x, y) and size. Used for viewports, clip rects and
 * sensor bounds.
 */
public class Rect implements Viewport {
    public float x;
    public float y;
    public float width;
    public float height;

    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void set(Rect other) {
        set(other.x, other.y, other.width, other.height);
    }

    public void reset() {
        set(0, 0, 0, 0);
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
