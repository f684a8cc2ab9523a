// Stands in for the engine's physics (box2d ContactListener); the stand-in World hands jbox2d's calls on.
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Contact;

public interface ContactListener {
    void beginContact(Contact contact);

    void endContact(Contact contact);

    void preSolve(Contact contact, Manifold manifold);

    void postSolve(Contact contact, ContactImpulse contactImpulse);
}
