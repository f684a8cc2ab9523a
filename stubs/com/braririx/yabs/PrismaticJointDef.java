// Stands in for the engine's physics (a box2d joint definition); hands on to a jbox2d distance joint.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDefBase;
import org.jbox2d.common.Vec2;

/** Holds two bodies at a fixed distance between the anchors (world points). */
public class PrismaticJointDef extends JointDefBase {
    /** The length; initialize sets it to the anchors' current distance. */
    public float length;
    private Body bodyA;
    private Body bodyB;
    private final Vec2 anchorA = new Vec2();
    private final Vec2 anchorB = new Vec2();

    public void initialize(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        this.anchorA.set(anchorA.x, anchorA.y);
        this.anchorB.set(anchorB.x, anchorB.y);
        length = anchorA.span(anchorB.x, anchorB.y);
    }

    @Override
    protected Joint create(org.jbox2d.dynamics.World world) {
        // Builds a distance joint here, while libGDX's PrismaticJointDef makes a prismatic joint
        // that slides along an axis.
        org.jbox2d.dynamics.joints.DistanceJointDef def = new org.jbox2d.dynamics.joints.DistanceJointDef();
        def.initialize(bodyA.body, bodyB.body, anchorA, anchorB);
        def.length = length;
        return new Joint(JointType.DistanceJoint, world.createJoint(def));
    }
}
