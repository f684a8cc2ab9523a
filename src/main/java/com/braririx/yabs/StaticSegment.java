package com.braririx.yabs;

/** Immobile collision shapes created by the physics layer. */
public class StaticSegment extends PhysicsEntity {
    public final float halfWidth;
    public final float halfHeight;

    public StaticSegment(PhysicsWorld world, float width, float height) {
        super(world, BodyType.StaticBody);
        this.halfWidth = width;
        this.halfHeight = height;
    }

    @Override
    void create() {
        super.create();
        // Stored sizes are scaled by 0.01 into physics units, e.g. 100 gives 1.0.
        this.world.attachBox(this.body, this.halfWidth * 0.01F,
                                    this.halfHeight * 0.01F);
    }
}
