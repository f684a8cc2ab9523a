package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the bodies whose fixtures are reported by a world query.
 */
public class FixtureQuery {
	/** Current query hits. */
    final List hits;

    /** Query callback forwarded to each fixture hit. */
    private final RayCastCallback callback;

    private final PhysicsWorld world;

    public FixtureQuery(PhysicsWorld world) {
        this.hits = new ArrayList(10);
        this.callback = new RayCollector(this);
        this.world = world;
    }

    public List castRay(float x0, float y0, float x1, float y1) {
        // The same list is returned every call and cleared first, so earlier results are
        // overwritten.
        hits.clear();
        PhysicsBody.rayCast(this.world.world, callback, x0, y0, x1, y1);
        return hits;
    }
}
