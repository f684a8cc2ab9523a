package com.braririx.yabs;

/**
 * Common base for tracked bodies with a rotation value.
 */
public abstract class BaseBody extends FlaggedVector {
    public float rotation;
    public int mode;

    protected BaseBody() {
        // New instances start at the origin with zero rotation and layer 2048.
        this.reset();
    }

    @Override
    public void reset() {
        set(0F, 0F);
        rotation = 0.0F;
        this.setLayer(2048);
    }
}
