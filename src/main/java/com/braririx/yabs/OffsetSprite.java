/*
 * Sprite placed in UI-scaled coordinates, optionally centered on the given point by an origin
 * offset of minus half its size. The factories pick WholeSprite when the region height equals the
 * frame count and PartialSprite otherwise. Each drawAt variant moves the sprite and then draws it.
 */
package com.braririx.yabs;

public abstract class OffsetSprite extends Sprite {
	protected final TextureRegion sprite;
	protected final boolean centered;
	private float originX;
	private float originY;
	private int frameCounter;

	/**
	 * Reapplies the current rotation through the parent setter and restarts the move count.
	 */
	private void resetOffset() {
		frameCounter = 0;
		super.setRotation(getRotation());
	}

	public OffsetSprite copy() {
		// Passes the region height as the frame count, so this copy is always a WholeSprite;
		// PartialSprite overrides it.
		return createSprite(sprite, sprite.getRegionHeight(), centered);
	}

	public static OffsetSprite createFromTexture(Texture texture, int totalFrames, boolean centered) {
		return createSprite(new TextureRegion(texture), totalFrames, centered);
	}

	public static OffsetSprite createSprite(TextureRegion sprite, int totalFrames) {
		return OffsetSprite.createSprite(sprite, totalFrames, true);
	}

	public static OffsetSprite createSprite(TextureRegion sprite, int totalFrames, boolean centered) {
		// Example: a 64-high region with 16 frames becomes a PartialSprite whose scale is 0.25.
		return sprite.getRegionHeight() == totalFrames ? //
				new WholeSprite(sprite, centered) : new PartialSprite(sprite, totalFrames, centered);
	}

	public void moveTo(float x, float y) {
		float s = Game.screenLayout.uiScale;
		// Scales the point by uiScale, then adds the origin offset, which is zero for sprites that
		// are not centered.
		super.setPosition(x * s + originX, s * y + originY);
		// Every 1001st move reapplies the rotation through resetOffset.
		if (++frameCounter > 1000) {
			resetOffset();
		}
	}

	public void drawAt(Batch spriteBatch, float x, float y) {
		moveTo(x, y);
		draw(spriteBatch);
	}

	public void drawAtScaled(Batch spriteBatch, float x, float y, float s) {
		moveTo(x, y);
		draw(spriteBatch, s);
	}

	public void drawAt(Batch spriteBatch, Vector2 pos) {
		moveTo(pos.x, pos.y);
		draw(spriteBatch);
	}

	public void drawAtScaled(Batch spriteBatch, Vector2 pos, float s) {
		moveTo(pos.x, pos.y);
		draw(spriteBatch, s);
	}

	protected OffsetSprite(TextureRegion sprite, boolean centered) {
		super(sprite);
		this.sprite = sprite;
		this.centered = centered;
		if (centered) {
			originX = -getHalfWidth();
			originY = -getHalfHeight();
		}
	}
}
