package com.braririx.yabs;

/**
 * Creates the frame overlay once and reuses it on later runs, then enables drawing of it.
 */
class GlInitTask implements Runnable {
    final RenderLoopApp owner;

    GlInitTask(RenderLoopApp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        assert GlobalServices.hasLogger();

        if (owner.renderTimer == null) {
            owner.renderTimer = new FpsCounter();
        }

        owner.overlayShown = true;
    }
}
