/*
 * Copies list items by index through get, without using the source's iterator.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
	public static void replaceContents(ArrayList list, List newItems) {
		// list and newItems must be different objects, or clear empties the source first.
		list.clear();
		appendAll(list, newItems);
	}

	public static void appendAll(ArrayList list, List newItems) {
		for (int i = 0, size = newItems.size(); i < size; i++) {
			list.add(newItems.get(i));
		}
	}
}
