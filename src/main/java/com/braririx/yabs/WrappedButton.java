/*
 * Clickable wrapper sized by its ButtonContent, which it activates on click. Its draw renders
 * nothing and only processes touch input.
 */
package com.braririx.yabs;

public class WrappedButton extends ClickableWidget {
	private final ButtonContent content;

	public WrappedButton(ButtonContent widget) {
		content = widget;
		setClickListener(new ButtonAction(this, widget));
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		handleInput(hudRenderer);
	}

	@Override
	public float getWidth() {
		return content.getWidth();
	}

	@Override
	public float getHeight() {
		return content.getHeight();
	}
}
