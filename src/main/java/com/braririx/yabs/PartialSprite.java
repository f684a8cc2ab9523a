/*
 * Sprite that shows a fraction of its region, where the fraction is frameCount divided by the
 * region height. It shrinks its reported size and every progress value by that fraction.
 */
package com.braririx.yabs;

class PartialSprite extends OffsetSprite {
	private final int frameCount;
	private final float scale;

	@Override
	public OffsetSprite copy() {
		return createSprite(sprite, frameCount, centered);
	}

	@Override
	public void setProgress(float progress) {
		super.setProgress(scale * progress);
	}

	@Override
	public float getWidth() {
		return scale * super.getWidth();
	}

	@Override
	public float getHeight() {
		return scale * super.getHeight();
	}

	public PartialSprite(TextureRegion sprite, int frameCount, boolean centered) {
		super(sprite, centered);
		this.frameCount = frameCount;
		scale = ((float) frameCount) / sprite.getRegionHeight();
		// Sets the starting progress directly to the scale, bypassing the override's
		// multiplication.
		super.setProgress(scale);
	}
}
