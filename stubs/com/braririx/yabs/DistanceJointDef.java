// Stands in for the engine's physics (a box2d joint definition); hands on to a jbox2d revolute joint.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDefBase;
import org.jbox2d.common.Vec2;

/** Pins a body to the ground at a world point; the joint is a MouseJoint of type RevoluteJoint. */
public class DistanceJointDef extends JointDefBase {
    private Body body;
    private Body ground;
    private final Vec2 anchor = new Vec2();

    public void initialize(Body body, Body ground, Vector2 at) {
        this.body = body;
        this.ground = ground;
        anchor.set(at.x, at.y);
    }

    @Override
    protected Joint create(org.jbox2d.dynamics.World world) {
        // Builds a revolute pivot at the anchor, where libGDX's DistanceJointDef makes a distance
        // joint.
        org.jbox2d.dynamics.joints.RevoluteJointDef def = new org.jbox2d.dynamics.joints.RevoluteJointDef();
        def.initialize(body.body, ground.body, anchor);
        return new MouseJoint(JointType.RevoluteJoint, world.createJoint(def));
    }
}
