/*
 * Pool that builds QueuedEvent entries bound to one EventQueue; newObject runs whenever the pool
 * has no free entry to reuse.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.Pool;

class QueuedEventFactory extends Pool {

	final EventQueue owner;
	
	QueuedEventFactory(EventQueue owner) {
		super();
		this.owner = owner;
	}

	protected QueuedEvent create() {
        return new QueuedEvent(owner);
    }

    @Override
	protected Object newObject() {
        return create();
    }
}
