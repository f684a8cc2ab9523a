/*
 * Abstract widget whose size is whatever the screen layout's viewport reports, with the viewport
 * captured at construction.
 */
package com.braririx.yabs;

public abstract class DelegatingWidget implements Widget {
	private final Viewport delegate;

	@Override
	public float getWidth() {
		return delegate.getWidth();
	}

	@Override
	public float getHeight() {
		return delegate.getHeight();
	}

	public DelegatingWidget() {
		delegate = Game.screenLayout.viewport;
	}
}
