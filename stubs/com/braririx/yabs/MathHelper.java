// Stands in for the engine's static maths utilities (MathUtil extends it).
package com.braririx.yabs;

import java.util.Random;

public class MathHelper {
	/** The shared random source. */
	public static Random random = new Random();

	/** Radians. */
	public static float sin(float radians) {
		// Uses Math.sin exactly, whereas libGDX's MathUtils.sin reads a lookup table, so results
		// can differ slightly.
		return (float) Math.sin(radians);
	}

	/** Radians. */
	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	/** Uniform in [0, max). */
	public static float random(float max) {
		return random.nextFloat() * max;
	}

	/** Uniform in [a, b], both ends included. */
	public static int random(int a, int b) {
		return a + random.nextInt(b - a + 1);
	}

	/** Uniform in [a, b). */
	public static float randomRange(float a, float b) {
		return a + random.nextFloat() * (b - a);
	}

	/** Uniform in [0, n], both ends included. */
	public static int randomAngle(int n) {
		return random.nextInt(n + 1);
	}

	public static int round(float x) {
		return Math.round(x);
	}

	/** Rounds down, so -0.5 gives -1. */
	public static int toInt(float x) {
		return (int) Math.floor(x);
	}

	/** atan2(y, x) in radians. */
	public static float angleOf(float y, float x) {
		return (float) Math.atan2(y, x);
	}

	/** The per-frame share at 60 frames a second, so 60 gives 1. */
	public static float perSecond(float x) {
		return x / 60f;
	}

	/** The countdown figure shown for t seconds left: 2.3 shows 3. */
	public static int formatCount(float t) {
		return (int) Math.ceil(t);
	}

	/** The distance between (x1, y1) and (x2, y2). */
	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1, dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
