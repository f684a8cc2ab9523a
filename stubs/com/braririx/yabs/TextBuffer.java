// Stands in for the engine's mutable character buffer (the text builder the game draws from).
package com.braririx.yabs;

public class TextBuffer implements CharSequence {
	public char[] chars;
	public int count;

	public TextBuffer(int capacity) {
		chars = new char[capacity];
	}

	public TextBuffer clear() {
		count = 0;
		return this;
	}

	public TextBuffer reset() {
		return clear();
	}

	public TextBuffer append(char c) {
		if (count == chars.length) {
			char[] grown = new char[chars.length * 2 + 1];
			System.arraycopy(chars, 0, grown, 0, count);
			chars = grown;
		}
		chars[count++] = c;
		return this;
	}

	public TextBuffer append(CharSequence s) {
		if (s == null) {
			s = "null";
		}
		// Copied first, so appending a buffer to itself is safe.
		String text = s.toString();
		for (int i = 0; i < text.length(); i++) {
			append(text.charAt(i));
		}
		return this;
	}

	public TextBuffer append(String s) {
		return append((CharSequence) s);
	}

	public TextBuffer append(int value) {
		return append(Integer.toString(value));
	}

	/** Shows the whole part only, so 3.99 shows 3. */
	public TextBuffer append(float value) {
		return append((int) value);
	}

	/** Rounded to the given number of decimals: 2.345 with 2 shows 2.35, and with 0 shows 2. */
	public TextBuffer append(float value, int decimals) {
		long scale = 1;
		for (int i = 0; i < decimals; i++) {
			scale *= 10;
		}
		long scaled = Math.round(Math.abs((double) value) * scale);
		if (value < 0 && scaled != 0) {
			append('-');
		}
		append(Long.toString(scaled / scale));
		if (decimals > 0) {
			append('.');
			String frac = Long.toString(scaled % scale);
			for (int i = frac.length(); i < decimals; i++) {
				append('0');
			}
			append(frac);
		}
		return this;
	}

	public TextBuffer appendInt(int value) {
		return append(value);
	}

	public TextBuffer appendFloat(float value) {
		return append(value);
	}

	public TextBuffer appendFixed(float value, int decimals) {
		return append(value, decimals);
	}

	/** At least two digits, so 5 shows 05. */
	public TextBuffer appendNumber(int value) {
		if (value >= 0 && value < 10) {
			append('0');
		}
		return append(value);
	}

	@Override
	public int length() {
		return count;
	}

	@Override
	public char charAt(int index) {
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException(index);
		}
		return chars[index];
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return toString().substring(start, end);
	}

	@Override
	public String toString() {
		return new String(chars, 0, count);
	}
}
