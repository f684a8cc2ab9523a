/*
 * Creates a fresh, empty PoolNode each time the node pool asks for one.
 */
package com.braririx.yabs;

final class EntryFactory implements Factory {

	@Override
	public PoolNode create() {
		return newNode();
	}

	public PoolNode newNode() {
		return new PoolNode();
	}
}
