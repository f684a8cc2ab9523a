/*
 * Receives two bodies in contact, along with a position and one velocity vector per body.
 */
package com.braririx.yabs;

public interface ContactHandler
{
    void onContact(final PhysicsBody a, final PhysicsBody b, final float x, final float y, final Vector2 velA, final Vector2 velB);
}
