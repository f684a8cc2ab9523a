/*
 * Per-item display states for ScrollableList; an item may also carry a null state.
 */
package com.braririx.yabs;

public enum ItemState {
	HIGHLIGHT, DISABLED, TOUCHED;
}
