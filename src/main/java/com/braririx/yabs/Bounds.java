package com.braririx.yabs;

public class Bounds
{
    public final float radius;
    public float offset;
    
    public Bounds() {
        super();
        this.radius = 14.0f;
    }
    
    /**
     * Stores width minus 14. For example, 320 gives offset 306.
     */
    public Bounds withOffset(final float width) {
        this.offset = width - 14.0f;
        return this;
    }
}
