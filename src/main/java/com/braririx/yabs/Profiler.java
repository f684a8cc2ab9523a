/*
 * Measures elapsed time with System.nanoTime and logs it in whole microseconds, so start must be
 * called before stop.
 */
package com.braririx.yabs;

/**
 * Times a stretch of code between start and stop, and logs how long it took.
 */
public class Profiler {
	private long startTime;

	public void start() {
		startTime = System.nanoTime();
	}

	public void stop() {
		Game.logInfo("Profiler: " + (System.nanoTime() - startTime) / 1000 + " us");
	}
}
