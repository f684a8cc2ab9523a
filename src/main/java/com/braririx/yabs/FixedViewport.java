/*
 * Reports a width and height that are set once at construction and never change afterwards.
 */
package com.braririx.yabs;

/** Fixed-size viewport. */
public class FixedViewport implements Viewport {
    private final float width;
    private final float height;

    /**
     * Size is fixed at construction; both getters return it unchanged.
     */
    public FixedViewport(float width, float height) {
        this.width = width;
        this.height = height;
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
