/*
 * Task that reapplies the level list's disabled states and scrolls the list to the returned index.
 */
package com.braririx.yabs;

class ScrollAction implements Task {
	final LevelController owner;

	ScrollAction(LevelController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int index = owner.computeSelectionHeight();
		owner.levelList.scrollToItem(index);
	}
}
