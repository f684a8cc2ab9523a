/*
 * Mirrors a PlayerInput's position and angle onto this BaseBody. attach must run before update,
 * since update reads the bound body. attach resets the inherited state first, so a reused tracker
 * starts fresh.
 */
package com.braririx.yabs;

/**
 * Tracks the entity referenced by a player input body.
 */
class TouchTracker extends BaseBody {
	
	PlayerInput body;
	final GameBoard world;

    TouchTracker(GameBoard world) {
        super();
        this.world = world;
    }

    /** Binds this task to an input body. */
    void attach(PlayerInput input) {
        super.reset();
        this.body = input;
    }

    /** Syncs render state from physics state. */
    void update() {
        // A NaN position dumps world state and throws instead of syncing.
        Vector2 pos = this.body.getPosition();
        if(GameBoard.isNaN(pos)) {
            world.worldModel.dumpState();
            throw new IllegalStateException("The NaN crash");
        }
        this.set(pos);
        // Render rotation is the body angle scaled by 0.3, e.g. 10 becomes 3.
        this.rotation = this.body.getAngle() * 0.3F;
    }
}
