/*
 * Wraps a WorldStepper fixed at construction and answers isStuck straight from the stepper's
 * isReady. It adds no logic of its own.
 */
package com.braririx.yabs;

/**
 * Watches the game screen's stepper for GameScreen's wait loop.
 */
public class GameRenderer {
	private final WorldStepper stepper;
	SwipeListener swipeListener;

	public GameRenderer(WorldStepper stepper) {
		this.stepper = stepper;
	}

	/**
	 * True while the stepper is in a turn: the level is being played, so GameScreen keeps waiting
	 * (and a back press pauses) instead of waiting for the next pass.
	 */
	public boolean isStuck() {
		return stepper.isReady();
	}
}
