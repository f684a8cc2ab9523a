/*
 * Stores bits in a ByteBuffer through absolute get and put, leaving the buffer's position alone;
 * offset is zero.
 */
package com.braririx.yabs;

import java.nio.ByteBuffer;

final class ByteBufferBitStream extends BitStream {
  ByteBuffer buffer;

  @Override
  protected void setByte(int absolute, int value) {
    buffer.put(absolute, (byte) value);
  }

  @Override
  protected int getByte(int absolute) {
    return buffer.get(absolute);
  }

  protected ByteBufferBitStream() {
    super(0);
  }
}
