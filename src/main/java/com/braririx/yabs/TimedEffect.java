/*
 * Base effect timed by duration, with an optional start delay. Subclasses call start and read
 * elapsed or progress when drawing.
 */
package com.braririx.yabs;

abstract class TimedEffect implements Effect {
	float duration;
	float elapsed;
	float delay;

	float maxDistance(Vector2 origin) {
		return Float.MAX_VALUE;
	}

	@Override
	public void update(float elapsed) {
		if (delay > 0) {
			delay -= elapsed;
			if (delay <= 0) {
				// Overshoot past the delay counts as run time: a delay of 0.05 and a step of 0.2
				// give elapsed 0.15.
				this.elapsed -= delay;
				delay = 0;
			}
		} else {
			this.elapsed += elapsed;
		}
	}

	@Override
	public boolean isRunning() {
		return elapsed < duration;
	}

	float remaining() {
		return Math.max(0, delay + duration - elapsed);
	}

	void start(float duration) {
		this.duration = duration;
		elapsed = 0;
		delay = 0;
	}

	protected final float progress() {
		return delay > 0 ? 0 : 1 - elapsed / duration;
	}
}
