// Stands in for the engine's physics (box2d MassData); hands on to jbox2d.
package com.braririx.yabs;

/** The mass; centre and inertia stay in the jbox2d data for the round trip. */
public class MassData {
    public float mass;
    public final org.jbox2d.collision.shapes.MassData data = new org.jbox2d.collision.shapes.MassData();
}
