// Stands in for the engine's physics (box2d WorldManifold); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.braririx.yabs.Vector2;

public class WorldManifold {
    private final org.jbox2d.collision.WorldManifold manifold = new org.jbox2d.collision.WorldManifold();
    private final Vector2[] points = { new Vector2(), new Vector2() };

    void fill(org.jbox2d.dynamics.contacts.Contact contact) {
        contact.getWorldManifold(manifold);
        // Both points are always copied, and there is no getNumberOfContactPoints, unlike libGDX.
        for (int i = 0; i < points.length; i++) {
            points[i].set(manifold.points[i].x, manifold.points[i].y);
        }
    }

    /** Contact points. */
    public Vector2[] getPoints() {
        return points;
    }
}
