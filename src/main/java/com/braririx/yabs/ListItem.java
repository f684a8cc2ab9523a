/*
 * One pool slot of ScrollableList: the shown object plus its display state.
 */
package com.braririx.yabs;

class ListItem {
	Object item;
	ItemState state;
}
