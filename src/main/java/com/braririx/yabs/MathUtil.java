package com.braririx.yabs;

public class MathUtil extends MathHelper {

	/**
	 * The multiple of y that x / y truncates to, not the remainder: 12.5 and 5 give 10.
	 * MarathonRules rounds its speed bonus down to a multiple of 5 with it.
	 */
	public static float truncateToMultiple(float x, float y) {
		return toInt(x / y) * y;
	}

	public static float clampFloat(float value, float min, float max) {
		return Math.max(min, Math.min(value, max));
	}

	/**
	 * This is the negated 2D cross product: a=(1,0), b=(0,1) gives -1.
	 */
	public static float crossDiff(float ax, float ay, float bx, float by) {
		return -ax * by + ay * bx;
	}

	public static int clampInt(int value, int min, int max) {
		return Math.max(min, Math.min(value, max));
	}

	public static float maxFloat(float a, float b, float c) {
		 return Math.max(a, Math.max(b, c));
	}

	public static int minInt(int a, int b, int c) {
		 return Math.min(a, Math.min(b, c));
	}

	/**
	 * This also works when a > b: value 8 with a=10, b=0 gives 0.2.
	 */
	public static float clampedInverseLerp(float value, float a, float b) {
		if (a < b) {
			if (value <= a) {
				return 0.0f;
			}
			if (value >= b) {
				return 1.0f;
			}
		}
		else {
			if (value >= a) {
				return 0.0f;
			}
			if (value <= b) {
				return 1.0f;
			}
		}

		return MathUtil.inverseLerp(value, a, b);
	}

	/**
	 * Equal a and b divide by zero and give infinity or NaN.
	 */
	public static float inverseLerp(float value, float a, float b) {
		return (value - a) / (b - a);
	}

	// Oscillates between 1 - amplitude and 1.
	public static float cosineLoop(float angle, float frequency, float amplitude) {
		float halfAmplitude = 0.5f * amplitude;
		// 6.2831855 is 2π, so there is one full cycle per 1/frequency of angle.
		return 1.0f + cos(6.2831855f * angle * frequency) * halfAmplitude - halfAmplitude;
	}
}
