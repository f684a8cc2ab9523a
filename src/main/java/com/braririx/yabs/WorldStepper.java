package com.braririx.yabs;

/**
 * The world as GameScreen drives it: attached, reset and cleared.
 */
public interface WorldStepper extends Loop {
	
	// ==== LIFECYCLE INTERFACE =====================================================
	
	/** Resets the world for a new game, at once on the scheduler thread, otherwise queued onto it. */
	void reset();
	
	/**
	 * Attaches the world to its rules and scheduler, sizes it and clears it.
	 *
	 * @param callbacks Rules that the world reports to.
	 * @param height    Height the world is sized to.
	 * @param ctx       Scheduler whose thread the world runs on.
	 */
	void attach(GameListener callbacks, float height, Scheduler ctx);

	/** Clears the world's bodies, contacts, sensors, touches, pointers and joints. */
	void clear();
	
	// ==== ACCESSORS ===============================================================
	
	boolean isReady();
	
}
