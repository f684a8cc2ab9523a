// Stands in for the engine's physics (box2d RayCastCallback); the stand-in World hands jbox2d's calls on.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Fixture;

public interface RayCastCallback {
    /** Returns the fraction to clip the ray to: 0 ends the cast, 1 goes on, -1 skips the fixture. */
    float reportFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction);
}
