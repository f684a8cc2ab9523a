/*
 * Sums ticked values and, once more than a second has passed, reports them per second: 90 over
 * 1500 ms gives 60. The first tick only starts the clock.
 */
package com.braririx.yabs;

public abstract class RateMeter {

	public void tick(float value) {
		long time = System.currentTimeMillis();
		if (lastTime == 0) {
			lastTime = time;
			return;
		}

		accumulated += value;

		if (time - lastTime > 1000) {
			onRate(1000 * accumulated / (time - lastTime));
			accumulated = 0;
			lastTime = time;
		}
	}

	public abstract void onRate(float rate);

	private long lastTime;
	private float accumulated;
}
