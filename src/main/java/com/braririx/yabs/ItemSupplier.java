/*
 * Factory that fills a ScrollableList's pool with empty ListItem objects when the pool is built.
 */
package com.braririx.yabs;

class ItemSupplier implements Factory {
	final ScrollableList owner;

	ItemSupplier(ScrollableList owner) {
		this.owner = owner;
	}

	public ListItem createItem() {
		return new ListItem();
	}

	@Override
	public Object create() {
		return createItem();
	}
}
