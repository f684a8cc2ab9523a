/*
 * Looks up the BitmapFont for each style in the shared PlayResources on every call. The fonts must
 * therefore be loaded before any method here runs, and all measures and metrics follow whatever
 * font is currently loaded.
 */
package com.braririx.yabs;

/**
 * The game's fonts, as loaded by PlayResources: BOLD is the base HUD style, THIN the title, SCORES
 * the score digits, NUM the piece numbers and MARK the counters.
 */
public enum FontType {
	BOLD, THIN, SCORES, NUM, MARK;

	public BitmapFont getFont() {
		PlayResources resources = Game.gameData;
		switch (this) {
			case THIN:
				return resources.thinFont;
			case SCORES:
				return resources.scoreFont;
			case NUM:
				return resources.numFont;
			case MARK:
				return resources.markFont;
			// BOLD has no case of its own and takes ballsFont through default.
			default:
				return resources.ballsFont;
		}
	}

	public TextMetrics measure(CharSequence text) {
		return getFont().measure(text);
	}

	/**
	 * Distance between two lines of text.
	 */
	public float lineHeight() {
		return getFont().getLineHeight();
	}

	/**
	 * Height of the capitals above the baseline. HudRenderer draws text this far above its y.
	 */
	public float getAscent() {
		return getFont().getCapHeight();
	}

	public float getDescent() {
		return getFont().getDescent();
	}
}
