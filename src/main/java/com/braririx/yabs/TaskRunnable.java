package com.braririx.yabs;

/**
 * Adapts a scheduled task to Task. The task must also implement Steppable, or run() throws
 * ClassCastException.
 */
class TaskRunnable implements Task
{
    final RenderLoopApp owner;
    final Screen task;
    
    TaskRunnable(final RenderLoopApp owner, final Screen task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void run() {
        ((Steppable)this.task).step();
    }
}
