/*
 * A set of public float fields with no methods; code holding an instance reads and writes them
 * directly.
 */
package com.braririx.yabs;

/** A launch held for the world's next step; pending is 1 while one waits. */
public class PendingLaunch {
    /**
     * Plain mutable holder; every field is 0 until assigned.
     */
    public float pending;
    public float y;
    public float width;
    public float height;
    public float angle;
    public float targetX;
    public float targetY;
    public float power;
}
