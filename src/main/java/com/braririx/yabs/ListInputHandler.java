/*
 * Turns touch gestures into ScrollableList changes. Pans and flings scroll the list, touch-down
 * records the pressed row and stops a fling, a tap sends an item click, and touch-up toggles
 * selection. It writes the list's package-private fields directly. Before any hit test it converts
 * screen coordinates with the screen layout's virtual and flipped-Y conversions.
 */
package com.braririx.yabs;

class ListInputHandler implements TouchGestureListener {
	final ScrollableList list;

	ListInputHandler(ScrollableList list) {
		this.list = list;
	}

	@Override
	public boolean onFling(float velocityX, float velocityY) {
		list.pressedIndex = -1;
		// Flings of speed 50 or less are ignored; a faster one restarts the full countdown, with
		// the velocity negated to match the pan direction.
		if (Math.abs(velocityY) > 50) {
			list.flingRemaining = list.flingDuration;
			list.scrollVelocity = -velocityY;
		}
		// Reports the gesture as handled while any fling is running, including one started
		// earlier.
		return list.flingRemaining > 0;
	}

	@Override
	public boolean onTap(int x, int y) {
		assert GlobalServices.isOnSchedulerThread();
		if (Math.abs(list.flingStep()) > 50) { // Prevent clicks during extreme flinging
			return false;
		}
		else {
			// A hit needs both a row under the point and the point inside the list's content
			// bounds.
			int itemX = Game.screenLayout.toVirtualInt(x);
			int itemY = Game.screenLayout.toFlippedYInt(y);
			int index = list.indexAt(itemX, itemY);
			if (index != -1 && list.contains(itemX, itemY)) {
				ListItem item = ((ListItem[]) list.items.elements)[index];
				// Taps on disabled rows are still consumed, but they are not reported.
				if (item.state != ItemState.DISABLED) {
					list.onItemClicked(item.item);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchDown(int x, int y, int pointer) {
		int itemX = Game.screenLayout.toVirtualInt(x);
		int itemY = Game.screenLayout.toFlippedYInt(y);
		if (!list.contains(itemX, itemY)) {
			return false;
		}

		// Touching the list stops any fling; pressedIndex becomes -1 if the touch lands in a gap
		// between rows.
		list.flingRemaining = 0;
		list.pressedIndex = list.indexAt(itemX, itemY);
		return true;
	}

	@Override
	public boolean onPan(int x, int y, int dx, int dy) {
		list.pressedIndex = -1;
		list.setScrollOffset(list.scrollOffset - dy);
		return true;
	}

	@Override
	public boolean onZoom(float initialDistance, float distance) {
		// Pinch gestures are left unconsumed.
		return false;
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer) {
		assert GlobalServices.isOnSchedulerThread();
		if (Math.abs(list.flingStep()) > 50) { // Prevent clicks during extreme flinging
			return false;
		}
		else {
			int itemX = Game.screenLayout.toVirtualInt(x);
			int itemY = Game.screenLayout.toFlippedYInt(y);
			int index = list.indexAt(itemX, itemY);
			if (index != -1 && list.contains(itemX, itemY)) {
				ListItem item = ((ListItem[]) list.items.elements)[index];
				if (item.state == ItemState.DISABLED) {
					return true;
				}
				// The selection hook receives item objects: a null current means nothing is
				// selected, and a null clicked means this touch deselects the selected row.
				Object currentSelection = list.selectedIndex == -1 ? null :
						((ListItem[]) list.items.elements)[list.selectedIndex].item;
				Object clicked = (list.selectedIndex == index) ? null : item.item;
				if (list.isSelectionAllowed(currentSelection, clicked)) {
					// Touching the selected row clears the selection; any other row becomes
					// selected. The click sound plays at 0.5 only when the change is allowed.
					list.selectedIndex = (list.selectedIndex == index) ? -1 : index;
					Game.gameData.clickSound.play(0.5f);
				}
				return true;
			}
		}
		return false;
	}
}
