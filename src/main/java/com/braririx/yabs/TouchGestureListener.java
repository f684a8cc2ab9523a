/*
 * A touch starts with onTouchDown. It ends in onFling after onPan moves, or in onTouchUp followed
 * by onTap when it stayed still. onZoom reports two-finger distances.
 */
package com.braririx.yabs;

/**
 * Gestures reported by a TouchGestureDetector. Coordinates are screen pixels, origin top-left;
 * each returns true when it used the event.
 */
public interface TouchGestureListener {
	boolean onTouchDown(int x, int y, int pointer);

	boolean onTap(int x, int y);

	boolean onPan(int x, int y, int deltaX, int deltaY);

	boolean onFling(float velocityX, float velocityY);

	boolean onZoom(float initialDistance, float distance);

	boolean onTouchUp(int x, int y, int pointer);
}
