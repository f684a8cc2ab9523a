/*
 * Filters the fixtures reported by BodyFinder's box query down to bodies whose position lies
 * within the finder's circle. It compares squared distances, so no square root is needed, and it
 * ignores fixtures without a physics body.
 */
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Fixture;

class BodyCollector implements FixtureCallback
{
    final BodyFinder query;
    
    BodyCollector(final BodyFinder query) {
        super();
        this.query = query;
    }
    
    @Override
    public boolean reportFixture(final Fixture fixture) {
        final PhysicsBody physicsBody = PhysicsBody.getPhysicsBody(fixture);
        if (physicsBody != null) {
            final Vector2 position = physicsBody.getPosition();
            if (this.query.position.distanceSquared(position) <= this.query.radiusSq) {
                this.query.results.add(physicsBody);
            }
        }
        // Returning true keeps the query running over the remaining fixtures.
        return true;
    }
}
