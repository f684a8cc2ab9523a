package com.braririx.yabs;

/**
 * A single update hook that takes no time step.
 */
interface Updatable {
	void update();
}
