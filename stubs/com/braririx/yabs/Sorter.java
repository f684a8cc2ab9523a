// Stands in for the engine's array sort helper.
package com.braririx.yabs;

import com.badlogic.gdx.utils.Array;

import java.util.Arrays;
import java.util.Comparator;

public class Sorter {
	/** Stable sort of the array's items[0..size). */
	public void sort(Array array, Comparator comparator) {
		Arrays.sort(array.items, 0, array.size, comparator);
	}
}
