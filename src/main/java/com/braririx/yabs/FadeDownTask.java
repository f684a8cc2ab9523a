/*
 * Run after FadeAnimator.stop. With music on, it restarts a fade-in from zero if the target is
 * inactive. With music off, it zeroes the level, sets the direction to DOWN and hides the target.
 */
package com.braririx.yabs;

class FadeDownTask implements Task {

    final FadeAnimator owner;

    FadeDownTask(FadeAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Game.settings.isMusic()) {
            if (!owner.target.isActive()) {
                owner.level = 0f;
                owner.fadeIn();
            }
        } else {
            owner.level = 0f;
            owner.direction = FadeDirection.DOWN;
            owner.target.hide();
        }
    }
}
