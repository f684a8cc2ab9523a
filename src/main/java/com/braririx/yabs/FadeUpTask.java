/*
 * Runs one step of a FadeAnimator's fade and requeues itself until the level reaches its end
 * point.
 */
package com.braririx.yabs;

class FadeUpTask implements Task {

    final FadeAnimator owner;

    FadeUpTask(FadeAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // While music is off, a step does nothing and the chain of requeued runs stops.
        if (!Game.settings.isMusic()) {
            return;
        }

        switch (owner.direction) {
            case UP:
                if (owner.level < owner.maxLevel) {
                    // The level grows linearly with the time since startTime. With maxLevel 0.8
                    // and 0.5 s elapsed it becomes 0.4; after 1 s it stays at 0.8, and requeuing
                    // stops.
                    owner.level = owner.maxLevel * Math.min(
                            TimeUtil.secondsSince(owner.startTime) / 1f, 1f);

                    owner.target.setLevel(owner.level);
                    GlobalServices.executeLater(owner.upTask);
                }

                // Runs on every UP step, including the one after the level has reached maxLevel.
                if (!owner.target.isActive()) {
                    owner.target.activate();
                }
                break;
            case DOWN:
                if (owner.level > 0f) {
                    // Mirror of the UP case. With maxLevel 0.8 and 0.25 s elapsed the level is
                    // 0.6. It reaches 0 after 1 s, and the next run deactivates the target instead
                    // of requeuing.
                    owner.level = owner.maxLevel * Math.max(1f -
                            TimeUtil.secondsSince(owner.startTime) / 1f, 0f);

                    owner.target.setLevel(owner.level);
                    GlobalServices.executeLater(owner.upTask);
                } else {
                    owner.target.deactivate();
                }
                break;
            default:
                break;
        }
    }
}
