/*
 * Handles every contact event with an empty body, so begin, end, pre-solve and post-solve
 * callbacks all do nothing.
 */
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Contact;

public class NoOpContactListener implements ContactListener {

    @Override
    public void beginContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {

    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {

    }
}
