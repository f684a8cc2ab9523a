/*
 * A HUD clock showing local hours and minutes, with a separator that blinks every second. update
 * reads the wall clock into three fields. draw formats them into one reused buffer. The size is
 * fixed at construction from the bold font.
 */
package com.braririx.yabs;

import java.util.TimeZone;

public class ClockWidget implements HudWidget, Widget {
	private static final FontType font = FontType.BOLD;

	private final TextBuffer textBuilder = new TextBuffer(6);
	private final Color color = new Color(Color.DEFAULT);

	private final float textWidth;
	private final float textHeight;
	private int hours;
	private int minutes;
	private int seconds;

	@Override
	public void update(float deltaTime) {
		long millis = System.currentTimeMillis();
		// Adds the default time zone's offset for this instant, so daylight saving is included.
		// Example: totalSeconds 3725 gives 5 s, 2 min and 1 h.
		long totalSeconds = (millis + TimeZone.getDefault().getOffset(millis)) / 1000;
		seconds = (int) (totalSeconds % 60);
		long totalMinutes = totalSeconds / 60;
		minutes = (int) (totalMinutes % 60);
		hours = (int) (totalMinutes / 60 % 24);
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		hudRenderer.setStyle(font);
		hudRenderer.setColor(color);
		hudRenderer.drawTextXY(formatTime(), 0, 0);
		hudRenderer.popStyle();
	}

	@Override
	public float getWidth() {
		return textWidth;
	}

	@Override
	public float getHeight() {
		return textHeight;
	}

	/**
	 * Returns the shared buffer, which the next call overwrites; the separator is a colon on even
	 * seconds and a space on odd ones.
	 */
	public CharSequence formatTime() {
		return textBuilder.clear().appendNumber(hours) //
				.append(seconds % 2 == 0 ? ':' : ' ') //
				.appendNumber(minutes);
	}

	public ClockWidget() {
		// Measured once from a sample time string, so the width does not change from frame to
		// frame.
		textWidth = font.measure("00:00").width;
		textHeight = font.lineHeight();
	}
}
