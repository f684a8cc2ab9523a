package com.braririx.yabs;

/**
 * Filled by ContactRecorder from the simulation's event pool. The point is in the entities' 100x
 * units.
 */
public class ContactInfo {
    public Object bodyA;
    public Object bodyB;
    public float pointX;
    public float pointY;
    public final Vector2 velocityA = new Vector2();
    public final Vector2 velocityB = new Vector2();
}
