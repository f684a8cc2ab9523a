/*
 * Base for HUD views that all read one ScreenState passed in at construction; subclasses override
 * reset to clear their own values.
 */
package com.braririx.yabs;

/**
 * One of the in-game HUD views. It reads the shared ScreenState each frame; reset runs when a new
 * game starts.
 */
public abstract class GameElement implements Effect {
	protected final ScreenState state;

	protected GameElement(ScreenState state) {
		this.state = state;
	}

	public void reset() {
		// Nothing by default
	}
}
