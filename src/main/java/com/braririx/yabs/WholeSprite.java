/*
 * OffsetSprite for regions whose height equals the frame count; it adds no behavior.
 */
package com.braririx.yabs;

final class WholeSprite extends OffsetSprite {
	WholeSprite(TextureRegion sprite, boolean centered) {
		super(sprite, centered);
	}
}
