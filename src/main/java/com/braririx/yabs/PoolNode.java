/*
 * Holds one effect and the indices of its neighbours; -1 means none.
 */
package com.braririx.yabs;

class PoolNode {
	Object value;
	int prev = -1, next = -1;
}
