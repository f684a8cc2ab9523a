/*
 * A plain mutable pair of floats; the no-argument constructor leaves both at zero until a caller
 * fills them.
 */
package com.braririx.yabs;

/**
 * Size of a measured text in HUD units: width is the advance of the whole text, height the font's
 * cap height.
 */
public class TextMetrics {
	public float width;
	public float height;

	public TextMetrics() {
	}

	public TextMetrics(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
