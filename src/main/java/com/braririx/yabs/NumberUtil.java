/*
 * Small numeric and text helpers, several built on a table whose entry i is 10^(i+1) - 1.
 */
package com.braririx.yabs;

public class NumberUtil {

	public static int digitCount(int value) {
		if (value < 0) {
			// The minus sign counts as a digit, so -42 gives 3.
			return countDigits(-value) + 1;
		}
		return countDigits(value);
	}

	public static String formatFloat(float value, int digitCount) {
		return new TextBuffer(20).append(value, digitCount).toString();
	}

	public static boolean contentEquals(CharSequence a, CharSequence b) {
		if (a == b) {
			return true;
		}

		if (a == null || b == null) {
			return false;
		}

		if (a.length() != b.length()) {
			return false;
		}

		for (int i = 0, size = a.length(); i < size; i++) {
			if (a.charAt(i) != b.charAt(i)) {
				return false;
			}
		}

		return true;
	}

	public static float scaleByPowerOf10(float value, int powerOf10) {
		if (powerOf10 == 0) {
			return value;
		}

		if (powerOf10 > 0) {
			// 1 plus a threshold is a power of ten, so 1.5 with 2 gives 150. A magnitude above 10
			// indexes past the table.
			return value * (1 + digitThresholds[powerOf10 - 1]);
		}
		else {
			return value / (1 + digitThresholds[-powerOf10 - 1]);
		}
	}

	private static int countDigits(int value) {
		for (int i = 0; i < digitThresholds.length; i++) {
			// Returns the count for the first threshold at or above value; 500 passes 9 and 99 and
			// stops at 999, giving 3.
			if (value <= digitThresholds[i]) {
				return i + 1;
			}
		}

		assert false;
		return -1;
	}

	private static final int[] digitThresholds = {
		9, 99, 999, 9999, 99999,
		999999, 9999999, 99999999, 999999999,
		Integer.MAX_VALUE
	};
}
