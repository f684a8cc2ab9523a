/*
 * forCapacity stores a size, and each obtain clears and returns the calling thread's buffer of
 * that capacity, so repeated obtains on one thread hand back that same buffer.
 */
package com.braririx.yabs;

/**
 * Hands out this thread's shared buffer (ThreadBuffers), emptied; each buffer must be used up
 * before the next obtain().
 */
public class TextBufferPool {
  private final int capacity;

  private TextBufferPool(int capacity) {
    this.capacity = capacity;
  }

  public static TextBufferPool forCapacity(int capacity) {
    return new TextBufferPool(capacity);
  }

  public TextBuffer obtain() {
    return ThreadBuffers.bufferFor(capacity).clear();
  }
}
