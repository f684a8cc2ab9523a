/*
 * processJob queues the panel for rendering, then blocks the calling thread until activate sets
 * closed and wakes it. activate is called by a click or by cancelJob, possibly from another
 * thread.
 */
package com.braririx.yabs;

/**
 * A full-screen panel run as a screen: processJob shows it and returns once it is activated (its
 * button clicked) or the job is cancelled.
 */
public abstract class ScreenPanel extends DelegatingWidget implements Screen, ButtonContent {
	private final Object lock = new Object();
	private boolean closed;

	@Override
	public void update(float deltaTime) {
		// Nothing by default
	}

	@Override
	public void processJob(GameContext context) throws InterruptedException {
		synchronized (lock) {
			// Resetting closed before the push lets the same panel be shown again after an earlier
			// close.
			closed = false;
		}
		context.pushRenderTask(this);
		synchronized (lock) {
			// The loop covers spurious wakeups, and it skips the wait entirely if activate already
			// ran.
			while (!closed) {
				lock.wait();
			}
		}
	}

	@Override
	public void cancelJob(GameContext context) {
		activate();
	}

	/**
	 * Closes the panel: the running processJob returns.
	 */
	@Override
	public void activate() {
		synchronized (lock) {
			closed = true;
			lock.notifyAll();
		}
	}
}
