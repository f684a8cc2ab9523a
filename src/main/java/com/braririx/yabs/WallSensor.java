/*
 * Copies a StaticSegment's position into this Sensor's x and y on each sample, and its size once
 * at attach. attach must come before sample, which reads the bound segment.
 */
package com.braririx.yabs;

/**
 * Tracks the entity referenced by a static segment.
 */
class WallSensor extends Sensor {

	StaticSegment segment;
	final GameBoard world;

    WallSensor(GameBoard world) {
        super();
        this.world = world;
    }

    /** Syncs render state from physics state. */
    void sample() {
        // Position comes from getPosition; a NaN value dumps state and throws.
        Vector2 pos = this.segment.getPosition();
        if(GameBoard.isNaN(pos)) {
            world.worldModel.dumpState();
            throw new IllegalStateException("The NaN crash");
        }
        this.x = pos.x;
        this.y = pos.y;
    }

    /** Binds this state to a segment. */
    void attach(StaticSegment input) {
        // The reset comes before the new segment's values are written, so none of them are cleared
        // by it.
        super.reset();
        this.segment = input;
        // Sizes are copied once at attach; StaticSegment's are final, so they stay valid.
        this.segmentWidth = input.width;
        this.segmentHeight = input.height;
    }
}
