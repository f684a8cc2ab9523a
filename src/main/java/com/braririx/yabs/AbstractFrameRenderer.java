/*
 * Subclasses supply only drawContent, and draw wraps it between clipTo and popClip. Because of
 * that clip, the fill, the border and the content all use coordinates relative to the row's
 * top-left corner, which is why they start at 0, 0.
 */
package com.braririx.yabs;

/**
 * Draws a list row: clips to the row, draws its backdrop and border, then the subclass's content.
 * Style bits as ScrollableList gives them: 1 highlighted, 2 disabled, 4 selected or pressed.
 */
public abstract class AbstractFrameRenderer implements Renderable {
	private final boolean drawBorder;
	protected final Color borderColor;

	protected AbstractFrameRenderer(boolean drawBorder, Color focusColor) {
		this.drawBorder = drawBorder;
		// focusColor is kept as borderColor and used only for rows with style bit 4 set; every
		// other bordered row uses Color.DEFAULT.
		this.borderColor = focusColor;
	}

	protected boolean isFocused(int style) {
		return (style & 4) != 0;
	}

	protected abstract void drawContent(Object item, int style, HudRenderer hudRenderer);

	@Override
	public void draw(float x, float y, float width, float height, int style, Object item, HudRenderer hudRenderer) {
		hudRenderer.clipTo(x, y, width, height);
		// Highlighted and focused rows get the same translucent fill, and a row with style 5 is
		// filled only once.
		if (isFocused(style) || (style & 1) != 0) {
			hudRenderer.fillRect(0f, 0f, width, height, Game.whiteTranslucent);
		}
		if (drawBorder) {
			hudRenderer.drawBorder(0f, 0f, width, height, isFocused(style) ? borderColor : Color.DEFAULT);
		}
		// Disabled rows are drawn dimmed and grey.
		boolean disabled = (style & 2) != 0;
		if (disabled) {
			// The grade covers everything drawContent draws and is reset before popClip, so rows
			// drawn later are not dimmed.
			hudRenderer.setColorGrade(0.5f, 1f);
		}
		drawContent(item, style, hudRenderer);
		if (disabled) {
			hudRenderer.resetColorGrade();
		}
		hudRenderer.popClip();
	}
}
