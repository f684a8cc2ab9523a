/*
 * Pooled EventQueue entry holding a payload and its remaining time.
 */
package com.braririx.yabs;

class QueuedEvent {
	final EventQueue owner;
	
	Object payload;
	float time;
	
	QueuedEvent(EventQueue owner) {
		this.owner = owner;
	}
}
