/*
 * BlockingPool of the given capacity whose create builds TrackedTarget objects tied to the owning
 * turret; AbstractTurret uses a capacity of 180.
 */
package com.braririx.yabs;

class TrackedTargetPool extends BlockingPool {
    final AbstractTurret owner;

    TrackedTargetPool(AbstractTurret owner, int capacity) {
        super(capacity);
        this.owner = owner;
    }

    protected TrackedTarget newTrackedTarget() {
        return new TrackedTarget(owner);
    }

    @Override
    protected Object create() {
        return newTrackedTarget();
    }
}
