/*
 * Draws the pre-level countdown over the play area below state.top. Once started, while countdown
 * or levelTime is still zero, it shows "Starting" with dots animated by the wall clock; after that
 * it shows the remaining count and then a fading "GO!". Every value is read from the shared
 * ScreenState each frame, so update does nothing.
 */
package com.braririx.yabs;

public class CountdownOverlay extends Overlay {
	/**
	 * Reused for the fading GO! text, so no Color is allocated per frame.
	 */
	private final Color countdownColor = new Color();

	public CountdownOverlay(ScreenState state) {
		super(state);
	}

	@Override
	public void update(float elapsed) {
	}

	@Override
	public void draw(HudRenderer g) {
		Viewport camera = Game.screenLayout.camera;
		float top = state.top;
		float countdown = state.countdown;
		float countdownTimer = state.countdownTimer;
		if (state.started && (countdown == 0 || state.levelTime == 0)) {
			g.clipTo(0, top, camera.getWidth(), camera.getHeight() - top);
			g.drawTextAlignedY("Starting", Alignment.CENTER, VerticalAlignment.MIDDLE);
			g.drawDots(System.currentTimeMillis());
			g.popClip();
		} else if (countdown > 0 && countdownTimer > -1f) {
			g.setStyle(FontType.SCORES);
			g.clipTo(0, top, camera.getWidth(), camera.getHeight() - top);
			if (countdownTimer > 0) {
				g.setColor(Color.WHITE);
				g.drawTextAlignedY(textBuilder.reset().append(MathUtil.formatCount(countdownTimer)), Alignment.CENTER, VerticalAlignment.MIDDLE);
			} else {
				countdownColor.set(Color.WHITE);
				// Alpha follows the negative timer: -0.25 gives 0.75, and alpha reaches 0 at -1,
				// where this branch stops drawing.
				countdownColor.alpha = MathUtil.clampFloat(1 + countdownTimer, 0, 1);
				g.setColor(countdownColor);
				g.drawTextAlignedY("GO!", Alignment.CENTER, VerticalAlignment.MIDDLE);
			}
			g.popClip();
			// Pairs with setStyle above; the Starting branch sets no style, so it pops none.
			g.popStyle();
		}
	}

	@Override
	public boolean isActive() {
		return !state.paused && !state.gameOver;
	}
}
