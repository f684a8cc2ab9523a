package com.braririx.yabs;

/**
 * Runs submitted tasks on one worker thread, newest first. When a lock is needed, it takes tasks
 * before lock, as TaskWorker does, so the two never deadlock.
 */
public class TaskQueue {

    final Object lock = new Object();

    final GameContext context;

    /**
     * The newest task sits at count - 1. A task stays in the array after it runs; only cancelLast
     * removes one.
     */
    final GameTask tasks[] = new GameTask[3];
    final Signal gate = new Signal(true);
    private final Thread worker;

    int count;
    GameTask current;
    volatile boolean stopped;
    /**
     * Nesting depth of pause calls. Only the outermost pause and resume take effect.
     */
    private int depth;

    public TaskQueue(GameContext context) {
        this.context = context;

        this.worker = new TaskWorker(this);
        this.worker.start();
    }

    /** Submits a task for execution. */
    public void submit(GameTask task) {
        if (task == null) throw new NullPointerException();

        // The notify wakes a worker waiting for work. Interrupting the running task lets the
        // worker pick the new newest entry.
        synchronized (tasks) {
            tasks[count++] = task;
            tasks.notify();

            synchronized (lock) {
                if (current != null) {
                    worker.interrupt();
                    current.release();
                }
            }
        }
    }

    /** Removes the most recently submitted task, cancelling it if it is running.
     * @return true if a task is currently running,
     *         false if there is no current task.
     */
    public boolean cancelLast() {
        synchronized (tasks) {
            synchronized (lock) {
                if (current != null) {
                    if (count > 0) {
                        // The newest entry is removed even when it is not the running task. Only
                        // the running one is interrupted.
                        GameTask task = tasks[--count];
                        tasks[count] = null;
                        if (task == current) {
                            worker.interrupt();
                            current.release();
                        }
                    }
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Pauses the queue. The first call cancels the running task.
     */
    public void pause() {
        // The gate is reset before taking the lock. The worker then blocks at the gate on its next
        // loop, even if the task ignores the interrupt.
        gate.reset();
        synchronized (lock) {
            if (depth++ == 0 && current != null) {
                worker.interrupt();
                current.release();
            }
        }
    }

    public void resume() {
        assert depth > 0;
        synchronized (lock) {
            if (--depth == 0)
                gate.signal();
        }
    }

    /** Interrupts pending tasks and shuts down the task queue. */
    public void shutdown() {
        // stopped must be set before the interrupt, so the worker sees it when it checks after
        // waking.
        stopped = true;
        try {
            cancelLast();
            worker.interrupt();
            worker.join();
        } catch (InterruptedException ignored) {
            // Restores the caller's interrupt flag, which the join's exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
