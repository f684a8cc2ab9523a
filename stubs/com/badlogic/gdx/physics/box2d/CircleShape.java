// Stands in for the engine's physics (box2d CircleShape); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.braririx.yabs.Vector2;

public class CircleShape extends Shape {
    public CircleShape() {
        super(new org.jbox2d.collision.shapes.CircleShape());
    }

    /** Centre, relative to the body. */
    public void setPosition(Vector2 position) {
        ((org.jbox2d.collision.shapes.CircleShape) shape).m_p.set(position.x, position.y);
    }

    /** Radius. */
    public void setRadius(float radius) {
        shape.m_radius = radius;
    }
}
