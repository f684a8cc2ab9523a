package com.braririx.yabs;

public abstract class Component extends FlaggedVector
{
    public int mode;
    public float angle;
    public int steps;
    public int laps;
    
    @Override
    public void reset() {
        super.reset();
        this.mode = 0;
        super.elapsed = 0.0f;
        this.angle = 0.0f;
        this.steps = 0;
        this.laps = 0;
    }
    
    /**
     * Paused components use radius 10, others 14. PathPlanner adds 14 more.
     */
    public float getRadius() {
        return this.isPaused() ? 10.0f : 14.0f;
    }
}
