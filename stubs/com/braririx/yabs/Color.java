// Stands in for the engine's RGBA colour type (float channels 0..1; `alpha` is the engine's `a`).
package com.braririx.yabs;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	/** Text and border colour. */
	public static final Color DEFAULT = new Color(0.9f, 0.9f, 0.9f, 1);
	public static final Color HIGHLIGHT = new Color(1, 0.85f, 0.2f, 1);
	public static final Color BASE = new Color(0.6f, 0.6f, 0.6f, 1);
	public static final Color ACTIVE = new Color(1, 1, 1, 1);
	public static final Color INACTIVE = new Color(0.4f, 0.4f, 0.4f, 1);
	public static final Color TINT = new Color(1, 1, 1, 1);
	/** Magenta (Game.translucentMagenta is this at half alpha). */
	public static final Color NEUTRAL = new Color(1, 0, 1, 1);

	public float r, g, b, alpha;

	public Color() {
	}

	/**
	 * No clamping to 0..1 here or in mul, unlike libGDX's Color, which clamps in both.
	 */
	public Color(float r, float g, float b, float alpha) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = alpha;
	}

	public Color(Color c) {
		set(c);
	}

	public Color set(Color c) {
		r = c.r;
		g = c.g;
		b = c.b;
		alpha = c.alpha;
		return this;
	}

	/** Multiplies channel by channel. */
	public Color mul(Color c) {
		r *= c.r;
		g *= c.g;
		b *= c.b;
		alpha *= c.alpha;
		return this;
	}

	/** The channels as bytes in one float: alpha in the high byte, then blue, green, red. */
	public float toPackedFloat() {
		int bits = (int) (255 * alpha) << 24 | (int) (255 * b) << 16 | (int) (255 * g) << 8 | (int) (255 * r);
		// The lowest alpha bit is dropped so the bits never form a NaN.
		return Float.intBitsToFloat(bits & 0xfeffffff);
	}
}
