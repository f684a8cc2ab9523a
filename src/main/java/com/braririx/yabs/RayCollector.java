/*
 * Ray-cast callback that gathers every PhysicsBody the ray crosses into the owning FixtureQuery's
 * hits list.
 */
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Fixture;

class RayCollector implements RayCastCallback {
	
	final FixtureQuery query;
	
	RayCollector(FixtureQuery owner) {
		query = owner;
	}

	@Override
	public float reportFixture(Fixture fixture, Vector2 point, Vector2 normal,
			float fraction) {
		PhysicsBody hit = PhysicsBody.getPhysicsBody(fixture);
        // Fixtures without a PhysicsBody are skipped; a body with several fixtures can appear more
        // than once.
        if(hit != null)
            query.hits.add(hit);
        // Returning 1 keeps the ray at full length, so every fixture along it is reported, not
        // just the nearest one.
        return 1.0F;
	}

}
