package com.braririx.yabs;

/**
 * Returns the calling thread's single TextBuffer of size 1000 and rejects larger sizes. Repeated
 * calls on a thread return the same object.
 */
public class ThreadBuffers {

	public static TextBuffer bufferFor(int size) {
		if (size > 1000) {
			throw new UnsupportedOperationException("Unsupported buffer size");
		}
		return (TextBuffer)buffers.get();
	}

	private static final ThreadLocal buffers = new BufferThreadLocal();

}
