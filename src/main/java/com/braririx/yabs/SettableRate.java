package com.braririx.yabs;

/**
 * Keeps the latest reported rate in a volatile field for other threads to read.
 */
public class SettableRate extends RateMeter {

	public final float getValue() {
		return value;
	}

	@Override
	public void onRate(float rate) {
		value = rate;
	}

	private volatile float value;
}
