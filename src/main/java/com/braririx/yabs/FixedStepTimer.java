/*
 * Turns elapsed time into whole steps of 1/stepCount and carries the leftover into the next call.
 * Example: with 60 steps, dt 0.04 gives 2 steps and leaves about 0.0067.
 */
package com.braririx.yabs;

public class FixedStepTimer {
    private float remainder;

    private final int steps;
    private final float stepSize;

    public FixedStepTimer(int stepCount) {
        steps = stepCount;
        stepSize = 1.0f / stepCount;
    }

    public int advance(float dt) {
        remainder += dt;
        int result = (int)(remainder * steps);
        remainder -= result * stepSize;
        assert(remainder >= 0 && remainder < stepSize);
        return result;
    }
}
