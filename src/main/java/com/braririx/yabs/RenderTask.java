package com.braririx.yabs;

/**
 * Forwards the stored mode and rectangle to the renderer's swipe listener. run is synchronized on
 * this task.
 */
class RenderTask implements Task {

    final GameRenderer renderer;
    int mode;
    float left;
    float top;
    float right;
    float bottom;

    RenderTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public synchronized void run() {
        renderer.swipeListener.onSwipe(mode, left, top, right, bottom);
    }
}
