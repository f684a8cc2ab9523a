// Stands in for the engine's physics (box2d QueryCallback); the stand-in World hands jbox2d's calls on.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Fixture;

public interface FixtureCallback {
    /** Returning false ends the query. */
    boolean reportFixture(Fixture fixture);
}
