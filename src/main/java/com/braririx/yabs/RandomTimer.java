/*
 * Fires at random gaps, each drawn uniformly between 0 and the given interval.
 */
package com.braririx.yabs;

import java.util.Random;

/** Timer that periodically fires with a random interval. */
public class RandomTimer {
    private final Random random;
    private float elapsed;
    private float nextTime;
    private final float interval;

    public RandomTimer(float interval) {
        this.random = new Random();
        this.elapsed = 0.0F;
        this.nextTime = 0.0F;
        this.interval = interval;
    }

    public void reset() {
        elapsed = 0.0F;
        nextTime = 0.0F;
    }

    /**
     * nextTime starts at 0, so the first tick fires. Overshoot is carried over: with nextTime 1.2
     * and elapsed reaching 1.5, the timer fires and keeps 0.3 toward the next draw.
     */
    public boolean tick(float delta) {
        this.elapsed += delta;
        if(this.elapsed < this.nextTime)
            return false;
        this.elapsed -= this.nextTime;
        this.nextTime = this.random.nextFloat() * this.interval;
        return true;
    }
}
