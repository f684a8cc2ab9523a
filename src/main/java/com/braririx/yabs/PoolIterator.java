/*
 * Iterator over an ObjectPool's live slots that allows removal: remove swaps the last element into
 * place and steps back, so that element is visited next.
 */
package com.braririx.yabs;

import java.util.Iterator;

class PoolIterator implements Iterable, Iterator {
	final ObjectPool pool;
	int lastIndex;
	int nextIndex;

	public void reset() {
		lastIndex = 0;
		nextIndex = 0;
	}

	@Override
	public boolean hasNext() {
		return nextIndex < pool.size;
	}

	@Override
	public Iterator iterator() {
		return this;
	}

	@Override
	public Object next() {
		lastIndex = nextIndex;
		++nextIndex;
		return pool.elements[lastIndex];
	}

	@Override
	public void remove() {
		// Equal indices mean next was not called since reset or since the last remove.
		if (nextIndex == lastIndex) {
			throw new IllegalStateException();
		}
		pool.remove(lastIndex);
		nextIndex = lastIndex;
	}

	PoolIterator(ObjectPool pool) {
		this.pool = pool;
	}
}
