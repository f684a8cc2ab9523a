package com.braririx.yabs;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Exposes an ObjectPool as a read-only List through its get and size; subList and listIterator are
 * refused.
 */
public class QueueView extends AbstractList {

	public QueueView(ObjectPool source) {
		this.source = source;
	}

	@Override
	public Object get(int index) {
		return source.get(index);
	}

	@Override
	public int size() {
		return source.size();
	}

	@Override
	public Iterator iterator() {
		// Every call returns the same iterator, so a second loop over this view, nested or on
		// another thread, resets the first loop's position.
		sharedIterator.reset();
		return sharedIterator;
	}

	@Override
	public List subList(int start, int end) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator listIterator(int index) {
		throw new UnsupportedOperationException();
	}

	private final ObjectPool source;
	private final QueueIterator sharedIterator = new QueueIterator(this);
}
