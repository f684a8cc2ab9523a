/*
 * Fixed-capacity list backed by a preallocated array whose first size slots are live, while
 * objects past size stay for reuse. obtain hands out the next slot. Removals swap with the last
 * live slot, so nothing is freed. Lookups compare by identity. The array is created with the given
 * component type so callers can cast it, as ScrollableList does with ListItem[].
 */
package com.braririx.yabs;

import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ObjectPool extends AbstractList {
	/**
	 * One iterator is shared by every iterator() call, so starting a new iteration resets any
	 * iteration in progress.
	 */
	private final PoolIterator poolIterator = new PoolIterator(this);
	public int size;
	public final Object[] elements;

	@Override
	public Iterator iterator() {
		poolIterator.reset();
		return poolIterator;
	}

	@Override
	public ListIterator listIterator(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int indexOf(Object object) {
		for (int i = 0; i < size; i++) {
			if (elements[i] == object) {
				return i;
			}
		}

		return -1;
	}

	public void consumeAll(Sink recycler) {
		if (recycler == null) {
			// With no recycler, the live count is just dropped and the objects stay in place.
			clear();
		}
		else {
			// Hands elements to the recycler from last to first, decrementing size after each one.
			for (int i = size - 1; i >= 0; --i, --size) {
				recycler.accept(elements[i]);
			}

			assert size == 0;
		}
	}

	@Override
	public Object remove(int index) {
		// Swap-with-last removal: on [A,B,C,D], remove(1) leaves A, D, C live and B parked at
		// index 3 for the next obtain; element order is not kept.
		--size;
		Object object = elements[index];
		Object last = elements[size];
		elements[index] = last;
		elements[size] = object;
		return object;
	}

	@Override
	public void clear() {
		// Objects remain in the array and are handed out again by later obtain calls.
		size = 0;
	}

	@Override
	public boolean remove(Object object) {
		boolean removed = false;
		for (int i = 0; i < size; i++) {
			if (elements[i] == object) {
				remove(i);
				removed = true;
				break;
			}
		}
		return removed;
	}

	@Override
	public Object get(int index) {
		return elements[index];
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public List subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException();
	}

	public final int remainingCapacity() {
		return elements.length - size;
	}

	/**
	 * There is no bounds check: on a full pool this throws ArrayIndexOutOfBoundsException, so
	 * callers check remainingCapacity first.
	 */
	public Object obtain() {
		return elements[size++];
	}

	protected ObjectPool(int capacity, Class type, IndexedFactory factory) {
		elements = (Object[]) Array.newInstance(type, capacity);
		for (int i = 0; i < capacity; i++) {
			elements[i] = factory.create(i);
		}
	}

	public ObjectPool(int capacity, Class componentType, Factory factory) {
		elements = (Object[]) Array.newInstance(componentType, capacity);
		// Without a factory every slot stays null, and obtain returns null.
		if (factory != null) {
			for (int i = 0; i < capacity; i++) {
				elements[i] = factory.create();
			}
		}
	}

	public ObjectPool(int capacity, Class componentType) {
		elements = (Object[]) Array.newInstance(componentType, capacity);
		int i = 0;
		try {
			while (i < capacity) {
				// Needs an accessible no-argument constructor; any failure is rethrown as
				// IllegalStateException.
				elements[i] = componentType.newInstance();
				++i;
			}
		}
		catch (Exception exc) {
			throw new IllegalStateException(exc);
		}
	}

}
