/*
 * Button of fixed size whose draw first handles input, then fills the box according to the pressed
 * state. It then frames the box in the button's colour and draws the text in that colour, or in
 * gray when disabled.
 */
package com.braririx.yabs;

/**
 * Text button: a framed box of a fixed size with its text centred. The text is kept by reference,
 * so a buffer changed later shows its new contents.
 */
public class TextButton extends ClickableWidget {
	private final float width;
	private final float height;
	private final CharSequence text;
	private final Color color = new Color();

	public TextButton(float width, float height, CharSequence text) {
		// Uses Color.DEFAULT for both the border and the text.
		this(width, height, text, Color.DEFAULT);
	}

	public TextButton(float width, float height, CharSequence text, Color color) {
		this.width = width;
		this.height = height;
		this.text = text;
		this.color.set(color);
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		// Input is handled before drawing, so the fill shows a press from this same frame.
		handleInput(hudRenderer);
		// A pressed button is filled light, otherwise dark.
		hudRenderer.fillRect(0f, 0f, width, height, isPressed() ? Game.whiteTranslucent : Game.blackTranslucent);
		hudRenderer.drawBorder(0f, 0f, width, height, color);
		hudRenderer.setColor(isEnabled() ? color : Game.gray);
		hudRenderer.drawTextAlignedY(text, Alignment.CENTER, VerticalAlignment.MIDDLE);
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
