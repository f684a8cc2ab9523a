// Stands in for the engine's physics (box2d joint edge); the stand-in World keeps these per body beside jbox2d's joints.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;

/** One joint seen from one of its bodies: the other body and the joint. */
public class JointEdge {
    public final Body other;
    public final Joint joint;

    public JointEdge(Body other, Joint joint) {
        this.other = other;
        this.joint = joint;
    }
}
