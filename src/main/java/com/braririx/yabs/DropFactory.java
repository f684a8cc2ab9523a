/*
 * Makes new Drop objects for the drop pool that RainScreen creates.
 */
package com.braririx.yabs;

class DropFactory implements Factory {
	final RainScreen owner;

	DropFactory(RainScreen owner) {
		this.owner = owner;
	}

	public Drop newDrop() {
		return new Drop();
	}

	@Override
	public Object create() {
		return newDrop();
	}

}
