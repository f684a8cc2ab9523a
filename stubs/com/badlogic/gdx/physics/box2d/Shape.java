// Stands in for the engine's physics (box2d Shape); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

/** A fixture made from it gets a copy (jbox2d clones the shape), so shapes can be reused. */
public abstract class Shape {
    final org.jbox2d.collision.shapes.Shape shape;

    Shape(org.jbox2d.collision.shapes.Shape shape) {
        this.shape = shape;
    }
}
