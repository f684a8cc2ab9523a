/*
 * A reusable record of a Component, a counter and two float timers; reset returns it to nulls and
 * zeros.
 */
package com.braririx.yabs;

/**
 * Holds plain fields with no body attached.
 */
public class TimedJoint {
    public Component piece;

    public int count;

    public float age;
    public float timeout;

    /**
     * Clears every field so the instance can be reused.
     */
    public void reset() {
        piece = null;
        count = 0;
        age = 0;
        timeout = 0;
    }
}
