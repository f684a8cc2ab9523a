// Stands in for the engine's physics (box2d BodyType); hands on to jbox2d.
package com.braririx.yabs;

public enum BodyType {
    StaticBody(org.jbox2d.dynamics.BodyType.STATIC),
    DynamicBody(org.jbox2d.dynamics.BodyType.DYNAMIC);

    public final org.jbox2d.dynamics.BodyType type;

    BodyType(org.jbox2d.dynamics.BodyType type) {
        this.type = type;
    }

    /**
     * No KinematicBody, unlike libGDX; kinematic gives DynamicBody.
     */
    public static BodyType of(org.jbox2d.dynamics.BodyType type) {
        return type == org.jbox2d.dynamics.BodyType.STATIC ? StaticBody : DynamicBody;
    }
}
