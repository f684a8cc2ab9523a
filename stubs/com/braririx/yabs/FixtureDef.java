// Stands in for the engine's physics (box2d FixtureDef); the stand-in Body hands it on to jbox2d.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Shape;

public class FixtureDef {
    public Shape shape;
    public float density;
    public float restitution;
    /**
     * Defaults to 0; libGDX's FixtureDef starts at 0.2.
     */
    public float friction;
}
