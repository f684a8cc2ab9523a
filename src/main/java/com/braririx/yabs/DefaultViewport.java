/*
 * Supplies the fixed 320 by 480 size behind Viewport.DEFAULT_VIEWPORT.
 */
package com.braririx.yabs;

final class DefaultViewport implements Viewport {

	@Override
	public float getWidth() {
		return 320;
	}

	@Override
	public float getHeight() {
		return 480;
	}

}
