// Stands in for the engine's growable, optionally typed array (items is made with the element type).
package com.braririx.yabs;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;

public class TargetBuffer implements Iterable {
	public Object[] items;
	public int count;
	/** Ordered buffers keep the order on removal; others move the last item into the gap. */
	private final boolean ordered;

	public TargetBuffer(boolean ordered, int capacity, Class type) {
		this.ordered = ordered;
		this.items = (Object[]) Array.newInstance(type, capacity);
	}

	public TargetBuffer(int capacity) {
		this(true, capacity, Object.class);
	}

	public TargetBuffer(Class type) {
		this(true, 16, type);
	}

	public void add(Object value) {
		if (count == items.length) {
			items = Arrays.copyOf(items, Math.max(8, count * 2));
		}
		items[count++] = value;
	}

	public void push(Object value) {
		add(value);
	}

	public Object get(int index) {
		if (index >= count) {
			throw new IndexOutOfBoundsException(index);
		}
		return items[index];
	}

	public Object removeAt(int index) {
		Object value = get(index);
		count--;
		if (ordered) {
			System.arraycopy(items, index + 1, items, index, count - index);
		} else {
			items[index] = items[count];
		}
		items[count] = null;
		return value;
	}

	/** The last item. */
	public Object peek() {
		return items[count - 1];
	}

	/** Removes and returns the last item. */
	public Object pop() {
		Object value = items[--count];
		items[count] = null;
		return value;
	}

	/** With identity true compares with ==, else with equals. */
	public boolean contains(Object value, boolean identity) {
		for (int i = 0; i < count; i++) {
			if (identity ? items[i] == value : value != null && value.equals(items[i])) {
				return true;
			}
		}
		return false;
	}

	public void clear() {
		Arrays.fill(items, 0, count, null);
		count = 0;
	}

	public void reset() {
		clear();
	}

	@Override
	public Iterator iterator() {
		return Arrays.asList(items).subList(0, count).iterator();
	}
}
