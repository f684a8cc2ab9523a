package com.braririx.yabs;

/**
 * Timed visual that is advanced by update and then drawn.
 */
public interface Effect {
	/**
	 * Updates the effect.
	 * @param elapsed the amount of time that elapsed since last call
	 */
	void update(float elapsed);

	void draw(HudRenderer g);

	/**
	 * True while the effect still runs (or is shown), so callers keep, move and draw it; false once
	 * it is done.
	 */
	boolean isRunning();
}
