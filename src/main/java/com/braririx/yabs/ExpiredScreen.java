/*
 * Draws the close button, a WrappedButton around this panel, and then the message centred over it.
 * Tapping that button is what ends the screen.
 */
package com.braririx.yabs;

/**
 * Run instead of the title screen once the build has expired: it says so until tapped or cancelled.
 * The script thread then ends, and with it the program.
 */
public class ExpiredScreen extends ScreenPanel {
	private final ClickableWidget closeButton = new WrappedButton(this);

	@Override
	public void draw(HudRenderer g) {
		closeButton.draw(g);
		g.draw();
		g.setColor(Color.DEFAULT);
		g.drawTextAlignedY("This version has expired", Alignment.CENTER, VerticalAlignment.MIDDLE);
	}
}
