// Stands in for the engine's physics (box2d Fixture); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    final org.jbox2d.dynamics.Fixture fixture;
    private final Body body;

    Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
        this.body = body;
        this.fixture = fixture;
        fixture.setUserData(this);
    }

    /** The body it belongs to. */
    public Body getBody() {
        return body;
    }
}
