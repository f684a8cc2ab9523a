/*
 * Creates an object for a given slot index; ObjectPool's protected constructor calls it once per
 * slot.
 */
package com.braririx.yabs;

public interface IndexedFactory {
	Object create(int index);
}
