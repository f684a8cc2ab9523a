package com.braririx.yabs;

/**
 * Force accumulator with an extra half-size, cleared to zero on reset.
 */
public class FixedTimeState extends ForceAccumulator {
    public float halfWidth;
    public float halfHeight;

    @Override
    public void reset() {
        // halfWidth and halfHeight are untouched here; BodyStateTask.attach sets them.
        this.set(0.0F, 0.0F, 0.0F, 0.0F);
    }
}
