package com.braririx.yabs;

/**
 * Runs tasks on a thread now or later, and reports whether the caller is on that thread.
 */
public interface Scheduler {
	void execute(Task task);
	boolean isOnThread();
	void executeLater(Task task);
}
