/*
 * Holds a value, a weight and an on/off flag for seven letter slots: 'A' to 'F' use slots 0 to 5,
 * 'Y' uses slot 6, and the flags share one int bitmask.
 */
package com.braririx.yabs;

import java.util.Arrays;

public class LetterSettings {

	private final int[] values;
	private final int[] weights;
	private int flags;

	public LetterSettings() {
		values = new int[7];
		weights = new int[7];
		reset();
	}

	public int getValue(char letter) {
		// Other letters index letter - 'A', so 'G' also lands in slot 6 and 'H' or later throws.
		return values[letter == 'Y' ? 6 : letter - 'A'];
	}

	/**
	 * Restores value 10, weight 1 and all flags clear; the constructor relies on this.
	 */
	public void reset() {
		Arrays.fill(values, 10);
		Arrays.fill(weights, 1);
		flags = 0;
	}

	public void setValue(char letter, int value) {
		values[letter == 'Y' ? 6 : letter - 'A'] = value;
	}

	public void setFlag(char letter, boolean value) {
		if (value)
			flags |= 1 << (letter == 'Y' ? 6 : letter - 'A');
		else
			flags &= ~(1 << (letter == 'Y' ? 6 : letter - 'A'));
	}

	public int getWeight(char letter) {
		return weights[letter == 'Y' ? 6 : letter - 'A'];
	}

	public void setWeight(char letter, int weight) {
		weights[letter == 'Y' ? 6 : letter - 'A'] = weight;
	}

}
