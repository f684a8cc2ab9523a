/*
 * Task that reapplies the level list's disabled states and discards the computed scroll index.
 */
package com.braririx.yabs;

class RefreshAction implements Task {
	final LevelController owner;

	RefreshAction(LevelController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.computeSelectionHeight();
	}
}
