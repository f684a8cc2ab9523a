/*
 * Callback with no input or result. Any state it needs is held by the implementation.
 */
package com.braririx.yabs;

/**
 * A unit of work with no arguments, queued or run by a Scheduler.
 */
public interface Task {
	void run();
}
