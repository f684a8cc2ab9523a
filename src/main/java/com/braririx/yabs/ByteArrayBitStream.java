/*
 * Stores bits in a byte array; getByte returns sign-extended bytes, and setByte keeps only the low
 * eight bits.
 */
package com.braririx.yabs;

final class ByteArrayBitStream extends BitStream {
  final byte[] bytes;

  ByteArrayBitStream(int offset, byte[] bytes) {
    super(offset);
    this.bytes = bytes;
  }

  @Override
  protected void setByte(int absolute, int value) {
    bytes[absolute] = (byte) value;
  }

  @Override
  protected int getByte(int absolute) {
    return bytes[absolute];
  }
}
