// Stands in for the engine's physics (box2d Contact); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

/** One reused per listener; World points it at each jbox2d contact before a callback. */
public class Contact {
    org.jbox2d.dynamics.contacts.Contact contact;
    private final WorldManifold worldManifold = new WorldManifold();

    /** Fixture A. */
    public Fixture getFixtureA() {
        return (Fixture) contact.getFixtureA().getUserData();
    }

    /** Fixture B. */
    public Fixture getFixtureB() {
        return (Fixture) contact.getFixtureB().getUserData();
    }

    /** Restitution of this contact, from this step on. */
    public void setRestitution(float restitution) {
        contact.setRestitution(restitution);
    }

    /** The contact points in world coordinates. */
    public WorldManifold getWorldManifold() {
        worldManifold.fill(contact);
        return worldManifold;
    }
}
