package com.braririx.yabs;

class RefreshAction implements Task2 {
	final LevelController owner;

	RefreshAction(LevelController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The result is ignored; only the item states are refreshed.
		owner.computeSelectionHeight();
	}
}
