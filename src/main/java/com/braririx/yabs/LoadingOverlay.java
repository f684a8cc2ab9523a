/*
 * Draws a centred loading box for a BenchmarkTask: a white border, an inner bar whose width
 * follows the task's progress, and a "Loading..." caption.
 */
package com.braririx.yabs;

class LoadingOverlay implements Widget {
	final BenchmarkTask owner;
	final float padding;
	final float doublePadding;
	final float width;
	final float height;

	LoadingOverlay(BenchmarkTask owner) {
		this.owner = owner;
		ScreenLayout layout = Game.screenLayout;
		// Padding is at least 2. With a padding of 4, the box is panelWidth + 8 wide and 12 tall,
		// which is three paddings.
		padding = Math.max(layout.cellSpan, 2);
		doublePadding = padding + padding;
		width = layout.panelWidth + doublePadding;
		height = doublePadding + padding;
	}

	@Override
	public void update(float elapsed) {
	}


	@Override
	public void draw(HudRenderer g) {
		g.draw();
		g.clipToAlignedXY(Alignment.CENTER, VerticalAlignment.MIDDLE, getWidth(), getHeight());
		g.drawBorder(0, 0, getWidth(), getHeight(), Color.WHITE);
		// Fill width scales progress against 1000, so a progress of 500 fills half the inner width.
		g.drawFrame(padding, padding, owner.progress.get() * (getWidth() - doublePadding) / 1000, getHeight() - doublePadding, Color.WHITE);
		g.drawTextFlush("Loading...", Alignment.CENTER, Game.screenLayout.fontSize);
		g.popClip();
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
