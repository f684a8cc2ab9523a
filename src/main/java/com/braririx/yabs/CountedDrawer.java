/*
 * Puts a positive count into a reused buffer created with size 10 and hands it to the inherited
 * floating-text setup with the given position, offsets, colour and time.
 */
package com.braririx.yabs;

public class CountedDrawer extends FloatingText {

	private final TextBuffer buffer;

	public CountedDrawer() {
		buffer = new TextBuffer(10);
	}

	public void drawCounted(int count, float x, float y, float dx, float dy,
							Color color, float timeLeft) {
		assert count > 0;
		buffer.clear();
		buffer.appendInt(count);
		super.setupText(buffer, x, y, dx, dy, color, timeLeft);
	}
}
