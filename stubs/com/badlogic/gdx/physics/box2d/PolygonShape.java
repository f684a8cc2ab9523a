// Stands in for the engine's physics (box2d PolygonShape); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.braririx.yabs.Vector2;
import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
    public PolygonShape() {
        super(new org.jbox2d.collision.shapes.PolygonShape());
    }

    /** At most 8 vertices, counter-clockwise. */
    public void set(Vector2[] vertices) {
        Vec2[] v = new Vec2[vertices.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = new Vec2(vertices[i].x, vertices[i].y);
        }
        ((org.jbox2d.collision.shapes.PolygonShape) shape).set(v, v.length);
    }

    /** Box of half extents hx, hy around centre, turned by angle (radians). */
    public void setAsBox(float hx, float hy, Vector2 centre, float angle) {
        ((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy, new Vec2(centre.x, centre.y), angle);
    }

    /** Nothing to free in jbox2d. */
    public void dispose() {
    }
}
