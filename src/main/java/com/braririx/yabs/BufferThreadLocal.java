/*
 * Gives each thread its own TextBuffer of size 1000, created on first get.
 */
package com.braririx.yabs;

final class BufferThreadLocal extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createBuffer();
	}

	protected TextBuffer createBuffer() {
		return new TextBuffer(1000);
	}
}
