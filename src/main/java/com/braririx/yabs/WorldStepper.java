package com.braririx.yabs;

/**
 * A screen of the game that is shown, rendered and hidden.
 */
public interface WorldStepper extends Loop {
	
	// ==== LIFECYCLE INTERFACE =====================================================
	
	/** Shows the screen. */
	void show();
	
	/**
	 * Renders the screen.
	 *
	 * @param callbacks Listener passed to the screen.
	 * @param delta     Time value passed to the screen.
	 * @param ctx       Render context.
	 */
	void render(GameListener callbacks, float delta, Scheduler ctx);

	/** Hides the screen. */
	void hide();
	
	// ==== ACCESSORS ===============================================================
	
	boolean isReady();
	
}
