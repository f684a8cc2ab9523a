/*
 * Holds one tracked component and an expiry in display time, where 0 means no countdown has
 * started. The first time shouldKeep sees the body asleep it sets the expiry 3 ahead, and it
 * returns false once that time is reached. Waking does not cancel the countdown, and only assign
 * resets it.
 */
package com.braririx.yabs;

public class TrackedTarget {
    Component target;
    private float expiry;
    final AbstractTurret owner;

    public TrackedTarget(AbstractTurret owner) {
        this.owner = owner;
    }

    final void assign(Component target) {
        this.target = target;
        expiry = 0;
    }

    final boolean shouldKeep(GameBoard board, float dt) {
        if (expiry != 0 && board.getDisplayTime() >= expiry) {
            return false;
        }

        if (expiry == 0 && board.isBodyAsleep(target)) {
            expiry = board.getDisplayTime() + 3f;
        }

        return true;
    }
}
