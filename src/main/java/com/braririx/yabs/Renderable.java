/*
 * Callback a list calls once per row. style is a bit set, so flags combine: 5 means highlighted
 * and selected.
 */
package com.braririx.yabs;

/**
 * Draws one row of a ScrollableList into the given box. style holds the row's bits: 1
 * highlighted, 2 disabled, 4 selected or pressed.
 */
public interface Renderable {
	void draw(float x, float y, float width, float height, int style, Object item, HudRenderer hudRenderer);
}
