package com.braririx.yabs;

/**
 * Disables drawing of the frame overlay. The overlay object itself is kept.
 */
class ClearFlagTask implements Runnable {
    final RenderLoopApp owner;

    ClearFlagTask(RenderLoopApp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.overlayShown = false;
    }
}
