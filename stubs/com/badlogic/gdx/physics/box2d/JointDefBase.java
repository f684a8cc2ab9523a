// Stands in for the engine's physics (box2d joint definition base); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.braririx.yabs.Joint;

/** Each definition builds its jbox2d joint; World.createJoint adds the edges. */
public abstract class JointDefBase {
    protected abstract Joint create(org.jbox2d.dynamics.World world);
}
