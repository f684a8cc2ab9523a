/*
 * Draws the game title in the thin font, centred; its size is measured once at construction.
 */
package com.braririx.yabs;

public class TitleLabel implements Widget {
	private final String text = Game.gameData.strings.gameTitle;
	private float alpha = 1.0f;
	private final Color color = new Color(Color.WHITE);
	private final float width;
	private final float height;

	public TitleLabel() {
		TextMetrics metrics = FontType.THIN.measure(text);
		width = metrics.width;
		// Two row heights are added to the measured text height as vertical room.
		height = metrics.height + Game.screenLayout.rowHeight + Game.screenLayout.rowHeight;
	}

	@Override
	public void update(float elapsed) {
	}

	@Override
	public void draw(HudRenderer g) {
		// alpha stays 1 here, so the text is opaque.
		color.alpha = alpha;
		g.setStyle(FontType.THIN);
		g.setColor(color);
		g.drawTextAlignedY(text, Alignment.CENTER, VerticalAlignment.MIDDLE);
		g.popStyle();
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
