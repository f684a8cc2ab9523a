/*
 * Static body that attaches a single box fixture in create, after the base body exists, with width
 * and height scaled by 0.01, so 100 by 20 becomes 1.0 by 0.2.
 */
package com.braririx.yabs;

/** Immobile collision shapes created by the physics layer. */
public class StaticSegment extends PhysicsEntity {
    public final float width;
    public final float height;

    public StaticSegment(PhysicsWorld world, float width, float height) {
        super(world, BodyType.StaticBody);
        this.width = width;
        this.height = height;
    }

    @Override
    void create() {
        super.create();
        this.world.attachBox(this.body, this.width * 0.01F,
                                    this.height * 0.01F);
    }
}
