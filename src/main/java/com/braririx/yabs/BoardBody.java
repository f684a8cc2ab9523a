/*
 * Ties one pooled game body to its TrackBody. GameBoard calls attach when the body takes a pool
 * slot and attach(-1, null) when it leaves, and it calls sync after each physics update to copy
 * position and angle. Between those calls trackBody is the link back to physics; after removal it
 * is null.
 */
package com.braririx.yabs;

/**
 * Mutable bridge object for one physics body and its render-side state.
 */
class BoardBody extends Component {
    /** Generation counter, incremented on each reuse. */
    int generation;

    /** Index in the board's body pool. */
    int index;

    /** True when the index is negative. */
    boolean removed;

    /** The body queried during sync. */
    TrackBody trackBody;

    /** Optional payload. */
    Object payload;

    /** The physics joint; null after destruction. */
    TimedJoint joint;

    /**
     * Used to destroy a leftover joint and to dump world state when a position is NaN.
     */
    final GameBoard world;

    BoardBody(GameBoard world) {
        super();
        this.world = world;
    }

    /** Resets this task for reuse, destroying any previous joint. */
    void attach(int index, TrackBody trackBody) {
        // The inherited state is reset before these fields, so nothing from the previous body
        // carries over.
        super.reset();
        // Bumped on every attach, so a stale holder can tell the task was reused.
        generation++;
        this.index = index;
        removed = index < 0;
        this.trackBody = trackBody;
        payload = null;
        // A joint left from the previous use is destroyed before the reference is dropped.
        if(joint != null)
            world.destroyJoint(joint);
        joint = null;
    }

    /** Syncs render state from physics state. */
    void sync() {
        // Needs a live trackBody: on a removed body, where attach set it to null, this throws
        // NullPointerException.
        Vector2 pos = this.trackBody.getPosition();
        // A NaN position dumps world state and fails at once rather than rendering bad
        // coordinates.
        if(GameBoard.isNaN(pos)) {
            world.worldModel.dumpState();
            throw new IllegalStateException("The NaN crash");
        }
        set(pos);
        // The rotation field carries the body's angle.
        this.rotation = this.trackBody.getAngle();
    }
}
