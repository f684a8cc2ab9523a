package com.braririx.yabs;

/**
 * Adapts an Updatable to Runnable by calling its update.
 */
class UpdateRunnable implements Runnable {

	UpdateRunnable(Updatable updatable) {
		owner = updatable;
	}

	@Override
	public void run() {
		owner.update();
	}

	final Updatable owner;
}
