/*
 * Runs tasks on one owner thread. Calls made on that thread run at once, while other threads take
 * a PendingAction from the pool and block until the owner's update runs it. update walks active
 * under lock, runs the due actions and returns them to the pool, then rebuilds active from the
 * rest. Actions scheduled during a pass go to deferred, so they do not change the list being
 * walked.
 */
package com.braririx.yabs;

import java.util.ArrayList;

public class ActionScheduler implements Scheduler {

	public ActionScheduler() {
		this(Thread.currentThread());
	}

	public ActionScheduler(Thread owner) {
		this.thread = owner;
	}

	@Override
	public void execute(Task task) {
		if (isOnThread()) {
			task.run();
		}
		else {
			PendingAction action = schedule(0, task);
			action.awaitSignal();
		}
	}

	@Override
	public boolean isOnThread() {
		return Thread.currentThread() == thread;
	}

	/**
	 * Must be called on the owner thread; returns whether any action ran.
	 */
	public boolean update(float delta) {
		if (!isOnThread()) {
			throw new IllegalStateException("Invalid thread");
		}

		synchronized (lock) {
			updating = true;
			try {
				deferred.clear();
				boolean executed = false;
				int i = 0;

				try {
					for (int size = active.size(); i < size; i++) {
						final PendingAction action = (PendingAction) active.get(i);
						final boolean runNow;
						// A zero delay means due now. A 0.5 s delay with delta 0.2 runs on the
						// third pass, when remaining reaches -0.1.
						if (action.remaining == 0) {
							runNow = true;
						}
						else {
							action.remaining -= delta;
							runNow = action.remaining <= 0;
						}

						if (runNow) {
							action.run();
							pool.release(action);
							executed = true;
						}
						else {
							deferred.add(action);
						}
					}
				}
				catch (Exception ex) {
					// An InterruptedException may arrive undeclared from a task
					if (!(ex instanceof InterruptedException)) {
						throw ex;
					}
					// The action at index i, whose task threw, is neither kept nor returned to the
					// pool.
					Thread.currentThread().interrupt();
					// The actions after the one that threw wait for the next pass.
					ListUtil.appendAll(deferred, active.subList(i + 1, active.size()));
				}

				ListUtil.replaceContents(
					active, deferred);
				deferred.clear();
				return executed;
			} finally {
				updating = false;
			}
		}
	}

	@Override
	public void executeLater(Task task) {
		schedule(0, task);
	}

	private PendingAction schedule(float delta, Task task) {
		synchronized (lock) {
			final PendingAction action;
			try {
				assert pool.available() < 20;
				action = (PendingAction) pool.poll();
			} catch (InterruptedException ex) {
				throw new IllegalStateException();
			}

			action.init(delta, task);
			// Adding to active during a pass would change the list that update is walking.
			if (updating) {
				deferred.add(action);
			}
			else {
				active.add(action);
			}

			return action;
		}
	}

	private final BlockingPool pool = new ActionPool(this);
	private final Object lock = new Object();
	private final ArrayList active = new ArrayList(2);
	private final ArrayList deferred = new ArrayList(2);
	private boolean updating = false;
	private final Thread thread;
}
