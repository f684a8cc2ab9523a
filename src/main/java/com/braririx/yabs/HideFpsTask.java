/*
 * A Runnable that clears the owner's overlayShown flag when it runs, so hiding the overlay can be
 * queued and carried out later.
 */
package com.braririx.yabs;

/**
 * Disables drawing of the frame overlay. The overlay object itself is kept.
 */
class HideFpsTask implements Runnable {
    final RenderLoopApp owner;

    HideFpsTask(RenderLoopApp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.overlayShown = false;
    }
}
