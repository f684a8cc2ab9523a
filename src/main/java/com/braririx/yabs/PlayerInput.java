package com.braririx.yabs;

/** Physics body configured with a fixed set of parameters. */
public class PlayerInput extends PhysicsBody {
    public PlayerInput(PhysicsWorld world) {
        super(world);
    }

    /**
     * Only the position x, y varies; every other fixture parameter is fixed.
     */
    public void rebuildFixture(float x, float y) {
        this.configure(
            10F,
            x,
            y,
            2F,
            0.1F,
            0.5F,
            0.0F, 0.0F,
            0.0F, 0.0F
        );
    }
}
