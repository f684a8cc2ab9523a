package com.braririx.yabs;

/**
 * Watches the game screen's stepper for GameScreen's wait loop.
 */
public class GameRenderer {
	private final GameScreen2 stepper;
	RectDrawer rectDrawer;

	public GameRenderer(GameScreen2 stepper) {
		this.stepper = stepper;
	}

	/**
	 * True while the stepper has no turn running yet.
	 */
	public boolean isStuck() {
		return !stepper.isReady();
	}
}
