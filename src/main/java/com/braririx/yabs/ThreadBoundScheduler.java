package com.braririx.yabs;

/**
 * Only reports whether the caller is the thread that constructed it; execute and executeLater
 * throw UnsupportedOperationException.
 */
public class ThreadBoundScheduler implements Scheduler {
	@Override
	public void execute(Task task) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isOnThread() {
		return Thread.currentThread() == owner;
	}

	@Override
	public void executeLater(Task task) {
		throw new UnsupportedOperationException();
	}

	private final Thread owner = Thread.currentThread();
}
