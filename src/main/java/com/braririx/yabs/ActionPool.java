/*
 * Supplies the scheduler's action pool with new PendingAction objects, each bound to the
 * ActionScheduler given at construction.
 */
package com.braririx.yabs;

class ActionPool extends BlockingPool {

	ActionPool(ActionScheduler owner) {
		scheduler = owner;
	}

	@Override
	protected Object create() {
		return newAction();
	}

	protected PendingAction newAction() {
		return new PendingAction(scheduler);
	}

	final ActionScheduler scheduler;
}
