package com.braririx.yabs;

/**
 * A flag that threads can wait on. signal sets it and wakes all waiters, and a waiter may clear it
 * on success.
 */
public class Signal {

	public Signal() {
		this(false);
	}

	public Signal(boolean initialState) {
		signaled = initialState;
	}

	public synchronized void signal() {
		signaled = true;
		notifyAll();
	}

	public void reset() {
		signaled = false;
	}

	public void await(boolean resetOnSignal) {
		awaitFor(0, resetOnSignal);
	}

	public synchronized boolean awaitFor(long timeoutMillis, boolean resetOnSignal) {
		try {
			if (!signaled) {
				// Waits once without looping, so a timeout returns false; a timeout of 0 waits
				// until notified.
				wait(timeoutMillis);
			}

			boolean result = signaled;
			if (signaled && resetOnSignal) {
				signaled = false;
			}

			return result;
		} catch (InterruptedException ex) {
			// Reaches callers unchecked; ActionScheduler.update catches it.
			throw sneakyThrow(ex);
		}
	}

	public boolean isSignaled() {
		return signaled;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private volatile boolean signaled;
}
