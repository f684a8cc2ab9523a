package com.braririx.yabs;

public interface ContactHandler
{
    /**
     * Callback for contact between two bodies, with two floats and two vectors.
     */
    void onContact(final PhysicsBody p0, final PhysicsBody p1, final float p2, final float p3, final Vector2 p4, final Vector2 p5);
}
