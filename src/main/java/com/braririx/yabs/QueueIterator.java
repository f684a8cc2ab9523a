package com.braririx.yabs;

import java.util.Iterator;

/**
 * Walks a QueueView by index without removal; reset rewinds it because QueueView hands out one
 * shared instance.
 */
class QueueIterator implements Iterator {

	QueueIterator(QueueView list) {
		this.list = list;
	}

	public void reset() {
		index = 0;
	}

	@Override
	public boolean hasNext() {
		return index < list.size();
	}

	@Override
	public Object next() {
		return list.get(index++);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	final QueueView list;
	int index;
}
