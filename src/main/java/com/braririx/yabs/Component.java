/*
 * Base for reusable components that carry owner, countdown, points, serial and rotation values
 * plus private state flags. reset zeroes those values and clears the active and frozen flags, but
 * it leaves awake and priority as they were. getRadius gives 10 while paused and 14 otherwise, and
 * PathPlanner adds 14 to that radius as clearance.
 */
package com.braririx.yabs;

public abstract class Component extends FlaggedVector
{
    public int owner;
    public float countdown;
    public int points;
    public int serial;
    /** Rotation in radians, synced from the body. */
    public float rotation;
    private boolean active;
    private boolean frozen;
    private boolean awake;
    private int priority;
    
    @Override
    public void reset() {
        super.reset();
        this.owner = 0;
        super.elapsed = 0.0f;
        this.countdown = 0.0f;
        this.points = 0;
        this.serial = 0;
        this.rotation = 0.0f;
        this.active = false;
        this.frozen = false;
    }
    
    public float getRadius() {
        return this.isPaused() ? 10.0f : 14.0f;
    }

    /** At most one component, the pull target, is active at a time. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public boolean isFrozen() {
        return this.frozen;
    }

    public void setAwake(boolean awake) {
        this.awake = awake;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
