/*
 * A Signal that, when waited on from the scheduler thread, calls the action scheduler's update
 * between short waits. This lets queued actions still run while that thread blocks. Other threads
 * wait as a plain Signal does.
 */
package com.braririx.yabs;

public class FrameSignal extends Signal {

	public FrameSignal() {
		super(false);
	}

	public FrameSignal(boolean initialState) {
		super(initialState);
	}

	/**
	 * On the action scheduler's thread, this waits in frameMillis slices and updates that
	 * scheduler with the seconds elapsed after each slice that ends unsignalled.
	 */
	@Override
	public void await(boolean resetOnSignal) {
		if (!GlobalServices.isOnSchedulerThread()) {
			awaitFor(0, resetOnSignal);
			return;
		}

		long time = System.nanoTime();
		while (!super.awaitFor(frameMillis, resetOnSignal)) {
			long frameTime = System.nanoTime();
			GlobalServices.getActionScheduler().update(
				TimeUtil.nanosToSeconds(frameTime - time));
			time = frameTime;
		}
	}

	@Override
	public boolean awaitFor(long timeout, boolean resetOnSignal) {
		if (!GlobalServices.isOnSchedulerThread()) {
			return super.awaitFor(timeout, resetOnSignal);
		}

		long time = System.nanoTime();
		long remaining = timeout;
		// Waits in slices of at most frameMillis, which is 16 ms. A 40 ms timeout gives slices of
		// about 16, 16 and 8 ms, each followed by an update with the elapsed seconds.
		while (!super.awaitFor(Math.min(frameMillis, remaining), resetOnSignal)) {
			long frameTime = System.nanoTime();
			long elapsed = frameTime - time;
			GlobalServices.getActionScheduler().update(
				TimeUtil.nanosToSeconds(elapsed));
			remaining -= TimeUtil.nanosToMillis(elapsed);
			if (remaining <= 0) {
				return false;
			}
			time = frameTime;
		}

		return true;
	}

	private static float frameSeconds = 1.0f / 60.0f;
	private static int frameMillis = (int)(frameSeconds * 1000);
}
