// Stands in for the engine's physics (box2d BodyDef); the stand-in World hands it on to jbox2d.
package com.braririx.yabs;

public class BodyDef {
    public BodyType type = BodyType.StaticBody;
    public boolean allowSleep = true;
    /** Set on the whole world when a body is made. */
    public boolean warmStarting = true;
}
