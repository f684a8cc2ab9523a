/*
 * Clock that runs from 0 up to its total length and tells each Interval where it stands. Intervals
 * can be placed back to back, at an offset after another interval, or open-ended. start resets the
 * time and runs the clock. advance moves time forward while running and stops at the total length.
 */
package com.braririx.yabs;

import java.util.ArrayList;

public class Timeline {
	private float time;
	private final ArrayList intervals = new ArrayList(10);
	private float totalLength;
	private boolean running;

	public Interval addInterval(float duration) {
		assert !Float.isInfinite(totalLength);
		// Appends after all current intervals: addInterval(1) then addInterval(2) gives [0,1] and
		// [1,3], with a total of 3.
		Interval interval = new Interval(this, totalLength, totalLength + duration);
		totalLength += duration;
		intervals.add(interval);
		return interval;
	}

	public Interval addIntervalAfter(Interval interval, float delay) {
		assert !Float.isInfinite(totalLength);
		// Open-ended: the total becomes infinite, so advance never stops the timeline, and any
		// later add fails its assert.
		Interval newInterval = new Interval(this, interval.end + delay, Float.POSITIVE_INFINITY);
		totalLength = Float.POSITIVE_INFINITY;
		intervals.add(newInterval);
		return newInterval;
	}

	public Interval addIntervalAt(Interval interval, float delay, float length) {
		assert !Float.isInfinite(totalLength);
		float intervalStart = interval.end + delay;
		float intervalEnd = intervalStart + length;
		Interval newInterval = new Interval(this, intervalStart, intervalEnd);
		// Example: with a total of 3, placing 4 units at 0.5 after [0,1] gives [1.5,5.5] and a
		// total of 5.5.
		totalLength = Math.max(totalLength, intervalEnd);
		intervals.add(newInterval);
		return newInterval;
	}

	public float getTime() {
		return time;
	}

	public void start() {
		time = 0;
		running = true;
	}

	public void stop() {
		time = 0;
		running = false;
	}

	public void advance(float deltaTime) {
		if (!running) {
			return;
		}
		// Clamped at the total length; reaching it stops the timeline without resetting the time.
		time = Math.min(time + deltaTime, totalLength);
		if (time >= totalLength) {
			running = false;
		}
	}

	public Timeline() {
	}
}
