package com.braririx.yabs;

/**
 * Uses every frame of the strip unchanged.
 */
final class WholeSprite extends OffsetSprite {
	WholeSprite(SpriteFrames sprite, boolean centered) {
		super(sprite, centered);
	}
}
