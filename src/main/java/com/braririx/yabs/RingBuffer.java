package com.braririx.yabs;

/**
 * A first-in, first-out queue over a circular array. The no-argument constructor makes it
 * growable, while a sized one makes offer return false when full.
 */
public class RingBuffer {

	public RingBuffer() {
		this(8);
		growable = true;
	}

	public RingBuffer(int capacity) {
		items = new Object[capacity];
	}

	public boolean isGrowable() {
		return growable;
	}

	public boolean offer(Object item) {
		if (count < items.length) {
			items[writeIndex++] = item;
			assert writeIndex <= items.length;
			if (writeIndex == items.length) {
				writeIndex = 0;
			}
			++count;
			return true;
		}

		if (!growable) {
			return false;
		}

		assert count == items.length;
		assert readIndex == writeIndex;

		// Growth happens only when the buffer is full and readIndex equals writeIndex. 8 slots
		// become 13, with the oldest items copied to the front in order.
		Object[] moreItems = new Object[items.length * 3 / 2 + 1];
		System.arraycopy(items, readIndex, moreItems, 0, items.length - readIndex);
		if (writeIndex > 0) {
			System.arraycopy(items, 0, moreItems, items.length - writeIndex, writeIndex);
		}

		readIndex = 0;
		// The old items now fill slots 0 to the old length minus 1, so writing resumes right after
		// them.
		writeIndex = items.length;
		items = moreItems;

		return offer(item);
	}

	public Object poll() {
		if (count > 0) {
			Object result = items[readIndex++];
			assert readIndex <= items.length;
			if (readIndex == items.length) {
				readIndex = 0;
			}
			--count;
			return result;
		}
		else {
			return null;
		}
	}

	public int size() {
		return count;
	}

	public int capacity() {
		return items.length;
	}

	private Object[] items;
	private boolean growable;
	private int count;
	private int readIndex;
	private int writeIndex;
}
