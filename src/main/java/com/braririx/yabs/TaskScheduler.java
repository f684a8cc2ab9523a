package com.braririx.yabs;

/**
 * processJob may block and is interruptible; cancelJob takes the same context.
 */
public interface TaskScheduler {
    void processJob(GameContext job) throws InterruptedException;
    void cancelJob(GameContext job);
}
