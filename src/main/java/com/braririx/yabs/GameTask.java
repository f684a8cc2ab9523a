package com.braririx.yabs;

/**
 * The queue's worker thread calls run; release may be called from another thread while run is
 * still executing.
 */
public interface GameTask {

    /** Executes the task. */
    void run(GameContext context) throws InterruptedException;

    /** Signals that the task is terminating abruptly. */
    void release();
}
