/*
 * Runnable that creates the owner's FpsCounter only if none exists and then sets overlayShown.
 */
package com.braririx.yabs;

/**
 * Creates the frame overlay once and reuses it on later runs, then enables drawing of it.
 */
class ShowFpsTask implements Runnable {
    final RenderLoopApp owner;

    ShowFpsTask(RenderLoopApp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Must run on the scheduler thread. The assert checks this only when assertions are
        // enabled.
        assert GlobalServices.isOnSchedulerThread();

        if (owner.renderTimer == null) {
            owner.renderTimer = new FpsCounter();
        }

        owner.overlayShown = true;
    }
}
