// Stands in for the engine's array sort helper.
package com.braririx.yabs;

import java.util.Arrays;
import java.util.Comparator;

public class Sorter {
	/** Stable sort of the buffer's items[0..count). */
	public void sort(TargetBuffer buffer, Comparator comparator) {
		Arrays.sort(buffer.items, 0, buffer.count, comparator);
	}
}
