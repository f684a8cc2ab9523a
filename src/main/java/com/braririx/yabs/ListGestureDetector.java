/*
 * Gesture detector for ScrollableList that drops the pressed-row highlight whenever a pan occurs.
 */
package com.braririx.yabs;

class ListGestureDetector extends TouchGestureDetector {
	final ScrollableList list;

	ListGestureDetector(ScrollableList list, TouchGestureListener gestureHandler) {
		super(gestureHandler);
		this.list = list;
	}

	@Override
	public boolean onPan(int x, int y, int deltaX, int deltaY) {
		// A drag cancels the pending press before normal pan handling runs.
		list.pressedIndex = -1;
		return super.onPan(x, y, deltaX, deltaY);
	}
}
