/*
 * One reusable scheduled task. init arms it with a delay and callback, and run executes the
 * callback on the owner thread. Its signal starts set, and lets a waiting thread block until the
 * run ends.
 */
package com.braririx.yabs;

class PendingAction implements Task {

	PendingAction(ActionScheduler scheduler) {
		owner = scheduler;
		signal = new Signal(true);
	}

	@Override
	public void run() {
		assert owner.isOnThread();
		assert !signal.isSignaled();
		try {
			callback.run();
		} finally {
			signal.signal();
		}
	}

	void awaitSignal() {
		signal.await(false);
	}

	PendingAction init(float delay, Task task) {
		assert signal.isSignaled();
		signal.reset();
		callback = task;
		remaining = delay;
		return this;
	}

	final ActionScheduler owner;
	final Signal signal;
	Task callback;
	float remaining;
}
