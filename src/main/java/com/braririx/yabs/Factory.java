/*
 * Supplies new objects to a pool; EntryFactory returns PoolNode instances.
 */
package com.braririx.yabs;

public interface Factory {
	Object create();
}
