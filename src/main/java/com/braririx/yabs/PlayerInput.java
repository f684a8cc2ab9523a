package com.braririx.yabs;

/** Physics body configured with a fixed set of parameters. */
public class PlayerInput extends PhysicsBody {
    public PlayerInput(PhysicsWorld world) {
        super(world);
    }

    /**
     * Only halfHeight and rotation vary; every other fixture parameter is fixed.
     */
    public void rebuildFixture(float halfHeight, float rotation) {
        this.configure(
            10F,
            halfHeight,
            rotation,
            2F,
            0.1F,
            0.5F,
            0.0F, 0.0F,
            0.0F, 0.0F
        );
    }
}
