/*
 * Pairs a screen with a signal and records, under the owner's lock, how many render tasks existed
 * when the command was built. execute waits under the same lock for renders up to that index, then
 * raises the signal after releasing the lock.
 */
package com.braririx.yabs;

class EventCommand
{
    final RenderLoopApp owner;
    final Signal signal;
    final Screen task;
    final SwipeListener swipeListener;
    final int index;
    
    EventCommand(final RenderLoopApp owner, final Screen task) {
        super();
        this.owner = owner;
        this.signal = new FrameSignal(true);
        this.signal.reset();
        this.task = task;
        this.swipeListener = ((task instanceof SwipeListener) ? ((SwipeListener)task) : null);
        synchronized (owner.lock) {
            this.index = owner.renderTasks.size;
        }
    }
    
    void execute() {
        synchronized (this.owner.lock) {
            this.owner.waitForRenders(this.index);
        }
        this.signal.signal();
    }
}
