// Stands in for the engine's physics (box2d joint edge); the stand-in World keeps these per body beside jbox2d's joints.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;

/** One joint seen from one of its bodies: a is the other body, b the joint. */
public class ContactEdge {
    public final Body a;
    public final Joint b;

    public ContactEdge(Body a, Joint b) {
        this.a = a;
        this.b = b;
    }
}
