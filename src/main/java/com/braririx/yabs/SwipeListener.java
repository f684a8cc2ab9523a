package com.braririx.yabs;

/**
 * Receives a swipe from the render loop as its two end points, in screen units, and its duration.
 */
public interface SwipeListener {
	void onSwipe(float x1, float y1, float x2, float y2, float duration);
}
