/*
 * A ClickableWidget showing one fixed string in the bold font, centred in its box and highlighted
 * while pressed.
 */
package com.braririx.yabs;

/**
 * A clickable line of text in a LabelList, sized to its text plus a margin around it.
 */
public class Label extends ClickableWidget {
	private final String text;
	private final float width;
	private final float height;

	public Label(String text) {
		this.text = text;
		float margin = Game.screenLayout.margin;
		// The size is measured once with the margin on both sides, e.g. text 100 wide with margin
		// 10 gives 120, and it is never recomputed.
		width = FontType.BOLD.measure(text).width + margin * 2f;
		height = FontType.BOLD.lineHeight() + margin * 2f;
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		handleInput(hudRenderer);
		hudRenderer.setColor(isPressed() ? Color.HIGHLIGHT : Color.DEFAULT);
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
