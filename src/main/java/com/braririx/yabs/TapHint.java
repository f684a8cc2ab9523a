/*
 * Draws a pulsing "tap here / to shoot" hint around a touch icon in the centre column. It appears
 * only after show() and while the board view has preview enabled.
 */
package com.braririx.yabs;

public class TapHint implements Widget {
	private boolean visible;
	private final OffsetSprite tapIcon = Game.gameData.touchButton;
	private final Color tint = new Color(Color.WHITE);
	private final BoardView controller;
	private final float width;
	private final float height;


	public TapHint(BoardView view) {
		controller = view;
		width = tapIcon.getWidth();
		height = Game.screenLayout.scaleValue(63f);
	}

	private boolean isShowing() {
		return visible && controller.isPreviewEnabled();
	}

	@Override
	public void update(float elapsed) {
	}

	@Override
	public void draw(HudRenderer g) {
		if (isShowing()) {
			g.clipToColumn(Alignment.CENTER, 0);
			float halfWidth = width / 2;
			// Alpha pulses from 0.3 to 1.0 as the sine swings from -1 to 1, at four times the
			// view's display time.
			float alpha = 0.35f * (1 + MathUtil.sin(controller.getDisplayTime() * 4)) + 0.3f;
			// Dark gray for player mode 0, white for any other mode.
			tint.set(controller.getPlayerMode() == 0 ? Game.darkGray : Color.WHITE);
			tint.alpha = alpha;
			tapIcon.setColor(tint);
			g.drawAt(tapIcon, -halfWidth, height / 2 + Game.screenLayout.labelSpan - tapIcon.getHeight());
			g.setColor(tint);
			g.drawTextAlignedBox("tap here", Alignment.RIGHT, VerticalAlignment.MIDDLE, halfWidth / 2);
			g.drawTextAlignedBox("to shoot", Alignment.LEFT, VerticalAlignment.MIDDLE, halfWidth / 2);
			g.popClip();
		}
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}
}
