// Stands in for the worker that carried statistics uploads; nothing is ever queued, so it runs nothing.
package com.braririx.yabs;

public class WorkQueue {
	public void start() {
	}

	public void close() {
	}
}
