/*
 * Draws a texture window that scrolls vertically over time and fills the widget. A square region
 * of the same texture, rotated about the widget's centre, is drawn on top. setAlpha tints both
 * draws through the batch colour.
 */
package com.braririx.yabs;

public class SpinningSprite implements Widget {

	private final Vector2 scroll = new Vector2();
	private final Color tint = new Color(Color.WHITE);
	private final float width;
	private final float height;
	private final float speed;
	private final float scale;
	private final Texture texture;
	private final TextureRegion frame;
	private float angle;

	public SpinningSprite(float width, float height) {
		this(width, height, 1);
	}

	public SpinningSprite(float w, float h, float speed) {
		width = w;
		height = h;
		this.speed = speed;
		scale = Game.screenLayout.uiScale;
		this.texture = Game.gameData.spaceTexture;
		// The square's side is the widget's diagonal in unscaled pixels, so it covers the widget
		// at any angle: 300 by 400 at scale 1 gives 500.
		int side = Math.round(MathUtil.distance(0, 0, w / scale, h / scale));
		frame = new TextureRegion(texture, 0, 0, side, side);
		scroll.y = MathUtil.randomAngle(texture.getHeight());
		angle = MathUtil.randomAngle(360);
	}

	@Override
	public void update(float elapsed) {
		float amount = speed * elapsed;
		// Scroll moves 10 times as fast as the angle changes, and speed scales both.
		scroll.y -= 10 * amount;
		angle += 1 * amount;
	}


	@Override
	public void draw(HudRenderer g) {
		Batch batch = g.beginBatch();
		batch.setColor(tint);
		float invWidth = 1 / (float)texture.getWidth();
		float invHeight = 1 / (float)texture.getHeight();
		// Pixel offsets are divided by the texture size to give texture coordinates for a
		// widget-sized window that starts at scroll.
		float u1 = scroll.x * invWidth;
		float v1 = scroll.y * invHeight;
		float u2 = (scroll.x + getWidth()) * invWidth;
		float v2 = (scroll.y + getHeight()) * invHeight;
		batch.draw(texture, 0, 0, getWidth(), getHeight(), u1, v1, u2, v2);
		float side = frame.getRegionWidth() * scale;
		// An origin at half the side rotates the square about its own centre, which sits at the
		// widget's centre.
		batch.drawRotated(frame,
				(getWidth() - side) / 2, (getHeight() - side) / 2, side / 2, side / 2,
				side, side,
				1, 1, angle);
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void setAlpha(float alpha) {
		tint.alpha = alpha;
	}
}
