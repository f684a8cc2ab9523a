/*
 * Draws a pulsing "flip to spin" prompt beside the flip button sprite along the bottom of the HUD.
 * It is visible only after enable() and while the board view reports ready. RestartGameAction
 * enables it on level index 1, and ScoredGameSession disables it on the first removed body. Its
 * size is fixed when it is built: the camera width and a scaled height of 63.
 */
package com.braririx.yabs;

public class FlipHint implements Widget {

	private boolean enabled;
	private final float width, height;
	private final BoardView stats;
	private final OffsetSprite flipButton = Game.gameData.flipButton;
	/**
	 * This is a separate Color instance, so setting its alpha each frame leaves the shared
	 * HIGHLIGHT constant unchanged.
	 */
	private final Color flipColor = new Color(Color.HIGHLIGHT);

	public FlipHint(BoardView stats) {
		this.stats = stats;
		this.width = Game.screenLayout.camera.getWidth();
		ScreenLayout screenLayout = Game.screenLayout;
		height = screenLayout.scaleValue(63.0f);
	}

	private boolean isFlipReady() {
		return this.enabled && this.stats.isReady();
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void draw(HudRenderer hud) {
		if (!isFlipReady()) {
			return;
		}
		hud.clipToColumn(Alignment.LEFT, Game.screenLayout.scaleValue(120.0f));
		float half = flipButton.getWidth()/2.0f;
		// sin runs from -1 to 1, so alpha runs from 0.3 to 1.0. For example, sin 0 gives
		// 0.35*1+0.3 = 0.65.
		float alpha = 0.35f*(1.0f + MathUtil.sin(4.0f*stats.getDisplayTime())) + 0.3f;
		// Player mode 0 tints the prompt dark gray, and any other mode tints it with the highlight
		// colour.
		flipColor.set(stats.getPlayerMode() == 0 ? Game.darkGray : Color.HIGHLIGHT);
		flipColor.alpha = alpha;
		flipButton.setColor(flipColor);
		hud.drawAligned(flipButton, Alignment.CENTER, height/2.0f +
						Game.screenLayout.labelSpan - flipButton.getHeight(),
						0.0f);
		hud.setColor(flipColor);
		hud.clipToColumn(Alignment.CENTER, 0.0f);
		// "flip" is right-aligned at a quarter of the button width and "to spin" is left-aligned
		// past half the width plus cellSpan, so the two words sit on either side of the centred
		// button.
		hud.drawTextAlignedBox("flip", Alignment.RIGHT, VerticalAlignment.MIDDLE,
									   half/2.0f);
		hud.drawTextAlignedBox("to spin", Alignment.LEFT, VerticalAlignment.MIDDLE,
									   half + Game.screenLayout.cellSpan);
		// One pop for each clipToColumn call above.
		hud.popClip();
		hud.popClip();
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void enable() {
		this.enabled = true;
	}

	public void disable() {
		this.enabled = false;
	}
}
