/*
 * Per-joint shot state: the bound joint, the age at the last rescore, the score at creation and a
 * finished flag. bind resets all four.
 */
package com.braririx.yabs;

class ShotSlot {
    TimedJoint joint;
    float heldTime;
    float baseCost;
    boolean finished;

    void bind(TimedJoint j, float baseCost) {
        finished = false;
        heldTime = 0;
        joint = j;
        this.baseCost = baseCost;
    }
}
