/*
 * Mirrors one bound PieceBody into this PieceState. attach resets the inherited state and binds
 * the body, and each update then copies the body's position and angle and maps its kind to state.
 * attach must run before update, because update reads the piece field without a null check. A NaN
 * position makes update dump the world model's state and throw instead of copying anything.
 */
package com.braririx.yabs;

/** Tracks animated piece motion and updates its state and rotation. */
class PointerTracker extends PieceState {
    /**
     * Set once in the static block. When it is false, update throws AssertionError for a kind
     * outside 1 to 3.
     */
    private static final boolean assertionsDisabled;

    PieceBody piece;

    final GameBoard world;

    PointerTracker(GameBoard world) {
        super();
        this.world = world;
    }

    /** Syncs render state from physics state. */
    void update() {
        Vector2 pos = this.piece.getPosition();

        if(GameBoard.isNaN(pos)) {
            world.worldModel.dumpState();
            throw new IllegalStateException("The NaN crash");
        }
        // The position is copied only after the NaN check, so a bad position never reaches this
        // state.
        this.set(pos);
        // The rotation takes the piece's angle.
        this.rotation = this.piece.getAngle();
        // Kinds 1 to 3 map to the same state; any other kind fails only with assertions on and
        // leaves state unchanged.
        switch(this.piece.kind) {
        case 1: // '\001'
            this.state = 1;
            break;

        case 2: // '\002'
            this.state = 2;
            break;

        case 3: // '\003'
            this.state = 3;
            break;

        default:
            if(!assertionsDisabled)
                throw new AssertionError();
            break;
        }
    }

    void attach(PieceBody body) {
        // Reset clears position, rotation and state before binding.
        super.reset();
        this.piece = body;
    }

    static {
        // Follows GameBoard's assertion status, not this class's.
        assertionsDisabled = !com.braririx.yabs.GameBoard.class.desiredAssertionStatus();
    }
}
