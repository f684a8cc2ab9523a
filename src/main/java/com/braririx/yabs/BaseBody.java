package com.braririx.yabs;

/**
 * Common base for tracked bodies with a speed value.
 */
public abstract class BaseBody extends FlaggedVector {
    public float speed;
    public int mode;

    protected BaseBody() {
        // New instances start at the origin with zero speed and layer 2048.
        this.reset();
    }

    @Override
    public void reset() {
        set(0F, 0F);
        speed = 0.0F;
        this.setLayer(2048);
    }
}
