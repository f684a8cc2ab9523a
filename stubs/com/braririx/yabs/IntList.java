// Stands in for the engine's growable int array.
package com.braririx.yabs;

public class IntList {
	public int[] items = new int[16];
	public int size;

	public void add(int value) {
		if (size == items.length) {
			items = java.util.Arrays.copyOf(items, size * 2);
		}
		items[size++] = value;
	}

	public int get(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException(index);
		}
		return items[index];
	}

	public void clear() {
		size = 0;
	}
}
