/*
 * Base for HUD overlays whose isRunning simply mirrors isActive; each one gets the bold font and a
 * TextBuffer made with 32.
 */
package com.braririx.yabs;

/**
 * HUD view drawn only while active.
 */
public abstract class Overlay extends GameElement {
	protected final FontType font = FontType.BOLD;
	protected final TextBuffer textBuilder = new TextBuffer(32);

	protected Overlay(ScreenState state) {
		super(state);
	}

	public abstract boolean isActive();

	@Override
	public boolean isRunning() {
		return isActive();
	}
}
