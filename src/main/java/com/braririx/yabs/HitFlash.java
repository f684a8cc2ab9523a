package com.braririx.yabs;

public class HitFlash extends TimedEffect {

	private float x, y;
	private final OffsetSprite sprite = OffsetSprite.createSprite(Game.gameData.ballWhiteRegion, Game.screenLayout.frameHeight);

	public HitFlash() {
		sprite.setColor(Color.WHITE);
	}

	/**
	 * Restarts a 0.2 second flash at (x, y); the sprite fades linearly from opaque to clear
	 * over it.
	 */
	public void show(float x, float y) {
		start(0.2f);
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(HudRenderer g) {
		float scale = 1 + elapsed;
		float alpha = 1 - elapsed / duration;
		if (alpha > 0) {
			Batch batch = g.beginBatch();
			sprite.setProgress(scale);
			sprite.drawAtScaled(batch, x, y, alpha);
		}
	}
}
