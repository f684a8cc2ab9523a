package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

public class BodyFinder
{
    final Vector2 position;
    float radiusSq;
    final List results;
    private final PhysicsWorld world;
    private final FixtureCallback collector;
    
    public BodyFinder(final PhysicsWorld world) {
        super();
        this.position = new Vector2();
        this.results = new ArrayList(10);
        this.collector = new BodyCollector(this);
        this.world = world;
    }
    
    /**
     * Returns bodies within distance radius of (x, y). A square query finds candidates and the
     * collector keeps those inside the circle. The list is reused by the next call.
     */
    public List findNear(final float x, final float y, final float radius) {
        this.results.clear();
        this.position.set(x, y);
        this.radiusSq = radius * radius;
        PhysicsBody.queryBox(this.world.world, this.collector, x - radius, y - radius, x + radius, y + radius);
        return this.results;
    }
}
