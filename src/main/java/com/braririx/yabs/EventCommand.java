package com.braririx.yabs;

/**
 * Marks the render-task count at creation. execute() truncates the render tasks back to that mark
 * under the owner's lock, then fires the signal.
 */
class EventCommand
{
    final RenderLoopApp owner;
    final Signal updater;
    final TaskScheduler task;
    final RectDrawer listener;
    final int index;
    
    EventCommand(final RenderLoopApp owner, final TaskScheduler task) {
        super();
        this.owner = owner;
        this.updater = new FrameSignal(true);
        this.updater.reset();
        this.task = task;
        this.listener = ((task instanceof RectDrawer) ? ((RectDrawer)task) : null);
        synchronized (owner.lock) {
            this.index = owner.renderTasks.size;
        }
    }
    
    void execute() {
        synchronized (this.owner.lock) {
            this.owner.waitForRenders(this.index);
        }
        this.updater.signal();
    }
}
