/*
 * Iterates a List by index and serves as its own Iterable, so reset must be called before each
 * reuse.
 */
package com.braririx.yabs;

import java.util.Iterator;

class IndexIterator implements Iterable, Iterator {

	IndexIterator(java.util.List source) {
		this.source = source;
	}

	public void reset() {
		index = nextIndex = 0;
	}

	@Override
	public Iterator iterator() {
		return this;
	}

	@Override
	public boolean hasNext() {
		return nextIndex < source.size();
	}

	@Override
	public Object next() {
		index = nextIndex;
		++nextIndex;
		return source.get(index);
	}

	@Override
	public void remove() {
		if (nextIndex == index) {
			throw new IllegalStateException();
		}
		source.remove(index);
		// Stepping back means the element that shifted into index is returned next.
		nextIndex = index;
	}

	final java.util.List source;
	int index, nextIndex;
}
