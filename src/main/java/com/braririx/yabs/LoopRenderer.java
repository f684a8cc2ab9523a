package com.braririx.yabs;

/**
 * HudRenderer that defers callbacks to the stage. It draws the overlay only when it exists and
 * drawing is enabled.
 */
class LoopRenderer extends HudRenderer {
    final RenderLoopApp owner;

    LoopRenderer(RenderLoopApp owner) {
        this.owner = owner;
    }

    @Override
    public void runLater(Task processor) {
        owner.stage.executeLater(processor);
    }

    @Override
    public void draw() {
        if (owner.renderTimer != null && owner.overlayShown) {
            owner.renderTimer.draw(this);
            // This tells render() to advance the overlay timer for this frame.
            owner.renderedFlag = true;
        }
    }
}
