package com.braririx.yabs;

/**
 * Size of the logical viewport.
 */
public interface Viewport {
	
	/**
	 * A shared instance with a fixed 320 by 480 size.
	 */
	public static final Viewport DEFAULT_VIEWPORT = new DefaultViewport();
	
	public float getWidth();
	public float getHeight();

}
