/*
 * Shows a "Game time" label and the game time, floored at zero. update makes the display active
 * only while the shared state's countdown is above zero.
 */
package com.braririx.yabs;

public class GameTimeHud extends Overlay {
	private boolean visible;

	public GameTimeHud(ScreenState state) {
		super(state);
	}

	@Override
	public void update(float elapsed) {
		visible = state.countdown > 0;
	}

	@Override
	public void draw(HudRenderer g) {
		g.setStyle(font);
		g.drawTextAlignedBox("Game time", Alignment.LEFT, VerticalAlignment.TOP, 4);
		g.newLine(2);
		g.setColor(Color.WHITE);
		g.drawTextAligned(textBuilder.reset().append(Math.max(0, state.gameTime)), Alignment.LEFT, 5);
	}

	@Override
	public boolean isActive() {
		return visible;
	}
}
