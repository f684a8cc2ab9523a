// Stands in for the engine's physics (box2d JointType); the kinds of jbox2d joint the joint definitions hand on to.
package com.braririx.yabs;

public enum JointType {
    /**
     * Only two kinds here, unlike libGDX's JointType, which lists every box2d joint kind.
     */
    RevoluteJoint, DistanceJoint
}
