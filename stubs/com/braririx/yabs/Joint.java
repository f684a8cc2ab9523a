// Stands in for the engine's physics (box2d Joint); hands on to jbox2d.
package com.braririx.yabs;

public class Joint {
    public final org.jbox2d.dynamics.joints.Joint joint;
    private final JointType type;

    public Joint(JointType type, org.jbox2d.dynamics.joints.Joint joint) {
        this.type = type;
        this.joint = joint;
        joint.setUserData(this);
    }

    public JointType getType() {
        return type;
    }
}
