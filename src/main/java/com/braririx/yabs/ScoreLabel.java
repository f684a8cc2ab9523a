/*
 * Widget that keeps the score as an int. On each draw it formats the score into a reused
 * TextBuffer and draws it in gold at the top right of a fixed box. update does nothing.
 */
package com.braririx.yabs;

/**
 * Shows a number, the current score, right-aligned in the score font.
 */
public class ScoreLabel implements Widget {
	private final FontType font = FontType.SCORES;
	private final TextBuffer text = new TextBuffer(16);
	/**
	 * Sized for a six-digit number, so the width stays fixed as the number grows.
	 */
	private final float width = font.measure("000000").width;
	private final float height = font.lineHeight();
	private int value;

	public void setScore(float score) {
		// The cast drops the fraction toward zero, so 12.9 shows as 12.
		value = (int) score;
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		hudRenderer.setStyle(font);
		hudRenderer.setColor(Game.gold);
		hudRenderer.drawTextAlignedY(text.clear().append(value), Alignment.RIGHT, VerticalAlignment.TOP);
		hudRenderer.popStyle();
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
