/*
 * Shows the current frames per second, right-aligned at the top in bold white, and reuses one text
 * buffer.
 */
package com.braririx.yabs;

public class FpsCounter implements HudWidget, Widget {
	private final FontType font = FontType.BOLD;
	private final Color color = new Color(Color.WHITE);
	private final TextBuffer fpsText = new TextBuffer(16);
	/**
	 * The width is measured for a four-digit rate, so it stays fixed as the rate changes.
	 */
	private final float textWidth = font.measure("0000 fps").width;
	private final float textHeight = font.lineHeight();

	@Override
	public void update(float elapsed) {
	}

	@Override
	public void draw(HudRenderer g) {
		g.setStyle(font);
		g.setColor(color);
		g.drawTextAlignedY(fpsText.reset().append(Gdx.graphics.getFramesPerSecond()).append(" fps"), Alignment.RIGHT, VerticalAlignment.TOP);
		g.popStyle();
	}

	@Override
	public float getWidth() {
		return textWidth;
	}

	@Override
	public float getHeight() {
		return textHeight;
	}
}
