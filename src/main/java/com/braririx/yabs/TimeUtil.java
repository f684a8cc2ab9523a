/*
 * Converts System.nanoTime differences to float seconds or milliseconds; secondsSince takes an
 * earlier nanoTime reading.
 */
package com.braririx.yabs;

public class TimeUtil {
	public static float nanosToSeconds(long nanosTime) {
		return nanosTime / 1_000_000_000.0f;
	}

	public static float nanosToMillis(long nanosTime) {
		return nanosTime / 1_000_000.0f;
	}

	public static float secondsSince(long nanoTime) {
		return nanosToSeconds(
			System.nanoTime() - nanoTime);
	}
}
