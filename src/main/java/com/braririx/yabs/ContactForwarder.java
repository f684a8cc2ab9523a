package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Contact;

/**
 * Forwards contact events to a collision handler. Each contact gets the
 * smaller scale value of its two entities, and contacts between two
 * PhysicsBody instances are passed on with the first contact point.
 */
final class ContactForwarder extends NoOpContactListener {
	
	final ContactHandler	handler;

	ContactForwarder(ContactHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void beginContact(Contact contact) {
		PhysicsEntity entityA = PhysicsBody.getActor(contact.getFixtureA());
		PhysicsEntity entityB = PhysicsBody.getActor(contact.getFixtureB());
		// Each contact gets the smaller of the two scale values. Both bodies must carry an entity,
		// or this throws NullPointerException.
		contact.setRestitution(Math.min(entityA.scale,entityB.scale));
		PhysicsBody bodyA = PhysicsBody.getPhysicsBody(contact.getFixtureA());
		PhysicsBody bodyB = PhysicsBody.getPhysicsBody(contact.getFixtureB());
		if (bodyA != null && bodyB != null) {
			// Only the first point is forwarded, multiplied by 100 back to world units.
			Vector2 point = contact.getWorldManifold().getPoints()[0];
			handler.onContact(bodyA, bodyB, (point.x * 100), (point.y * 100), bodyA.getVelocity(), bodyB.getVelocity());
		}
	}
}
