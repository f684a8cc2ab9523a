/*
 * Base for HUD views whose running state is exactly their visibility. Subclasses decide visibility
 * and share a text buffer of capacity 32.
 */
package com.braririx.yabs;

/**
 * HUD view drawn only while visible.
 */
public abstract class ScreenElement extends GameElement {
	protected final TextBuffer text = new TextBuffer(32);

	protected ScreenElement(ScreenState state) {
		super(state);
	}

	public abstract boolean isVisible();

	@Override
	public boolean isRunning() {
		return isVisible();
	}
}
