/*
 * A screen panel whose draw renders its WrappedButton, calls the renderer's own draw, then centres
 * the text "Game complete" in the default colour.
 */
package com.braririx.yabs;

/**
 * Shown by the title screen when a screen ends with the game finished: says so until tapped or
 * cancelled.
 */
public class GameCompleteScreen extends ScreenPanel {
	private final ClickableWidget closeButton = new WrappedButton(this);

	@Override
	public void draw(HudRenderer g) {
		closeButton.draw(g);
		g.draw();
		g.setColor(Color.DEFAULT);
		g.drawTextAlignedY("Game complete", Alignment.CENTER, VerticalAlignment.MIDDLE);
	}
}
