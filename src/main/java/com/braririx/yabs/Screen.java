/*
 * A job a screen runs through processJob and that cancelJob ends early.
 */
package com.braririx.yabs;

/**
 * processJob may block and is interruptible; cancelJob takes the same context.
 */
public interface Screen {
    void processJob(GameContext context) throws InterruptedException;
    void cancelJob(GameContext context);
}
