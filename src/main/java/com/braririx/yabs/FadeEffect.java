/*
 * Draws a brief expanding, fading shape at a point. inverted chooses between the filled-rectangle
 * and frame sprites and the white-ball and ring icons. setup starts the timer and stores the
 * position and color, and draw derives size and opacity from elapsed time each frame. The stroke
 * keeps the default color.
 */
package com.braririx.yabs;

public class FadeEffect extends TimedEffect {

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	public void setup(float x, float y, Color color,  boolean inverted) {
		super.start(0.2f);
		this.x = x;
		this.y = y;
		this.color = color;
		this.inverted = inverted;
	}

	@Override
	public void draw(HudRenderer hud) {
		// With duration 0.2 and elapsed 0.1, scale is 1.1 and alpha 0.5; nothing is drawn once
		// alpha reaches 0.
		float scale = 1 + elapsed;
		float alpha = 1 - (elapsed / duration);

		if (alpha > 0) {
			Batch batch = hud.beginBatch();

			OffsetSprite fill = inverted
				? invertedFill
				: normalFill;
			fill.setProgress(scale);
			fill.setColor(color);
			fill.drawAtScaled(batch, x, y, alpha);

			OffsetSprite stroke = inverted
				? invertedStroke
				: normalStroke;
			stroke.setProgress(scale);
			stroke.drawAtScaled(batch, x, y, alpha);
		}
	}

	private float x;
	private float y;
	private Color color;
	private boolean inverted;

	private final OffsetSprite normalFill = OffsetSprite.createSprite(
		Game.gameData.rectRegion, Game.screenLayout.frameWidth);

	private final OffsetSprite normalStroke = OffsetSprite.createSprite(
		Game.gameData.buttonFrameRegion, Game.screenLayout.frameWidth);

	private final OffsetSprite invertedFill = Game.gameData.ballWhiteIcon.copy();

	private final OffsetSprite invertedStroke = Game.gameData.ringIcon.copy();

	public FadeEffect() {
		normalStroke.setColor(Color.DEFAULT);
	}
}
