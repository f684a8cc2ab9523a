/*
 * A span on a Timeline whose start and end are compared against the timeline's current time.
 */
package com.braririx.yabs;

public class Interval {
	public final float start;
	public final float end;
	public final Timeline timeline;

	public boolean isReached() {
		return timeline.getTime() >= start;
	}

	/**
	 * Position of the current time between start and end, computed by MathUtil.clampedInverseLerp.
	 */
	public float getProgress() {
		return MathUtil.clampedInverseLerp(timeline.getTime(), start, end);
	}

	public Interval(Timeline timeline, float start, float end) {
		this.timeline = timeline;
		this.start = start;
		this.end = end;
	}
}
