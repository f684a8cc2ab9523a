/*
 * Blends and recolours Color values: lerp and withAlpha return new objects, while lerpInto writes
 * into one the caller supplies.
 */
package com.braririx.yabs;

public class ColorUtil {

	/** A new colour t of the way from a to b, alpha included. */
	public static Color lerp(Color a, Color b, float t) {
		Color out = new Color();
		lerpInto(a, b, t, out);
		return out;
	}

	/** Writes the blend into out; out may be a or b. */
	public static void lerpInto(Color a, Color b, float t, Color out) {
		// Each channel moves linearly; for example, a.r 0.2, b.r 1.0 and t 0.5 give 0.6. A t
		// outside 0 to 1 extrapolates beyond a or b.
		out.r = a.r + (b.r - a.r) * t;
		out.g = a.g + (b.g - a.g) * t;
		out.b = a.b + (b.b - a.b) * t;
		out.alpha = a.alpha + (b.alpha - a.alpha) * t;
	}

	/** A new copy of c with the given alpha. */
	public static Color withAlpha(Color c, float alpha) {
		Color out = new Color(c);
		out.alpha = alpha;
		return out;
	}
}
