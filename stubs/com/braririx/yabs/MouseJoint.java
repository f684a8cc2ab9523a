// Stands in for the engine's physics (box2d MouseJoint); hands on to jbox2d.
package com.braririx.yabs;

/** The joint that holds a body in place (see DistanceJointDef). */
public class MouseJoint extends Joint {
    /**
     * No target, force or frequency methods here, unlike libGDX's MouseJoint.
     */
    public MouseJoint(JointType type, org.jbox2d.dynamics.joints.Joint joint) {
        super(type, joint);
    }
}
