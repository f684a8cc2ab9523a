/*
 * Seven-bit code: encode keeps the low seven bits, so 233 becomes 105, and decode returns values
 * unchanged.
 */
package com.braririx.yabs;

final class Char7Codec extends CharCodec {
  Char7Codec(int code, int bitWidth) {
    super(code, bitWidth);
  }

  @Override
  protected int encode(int unicodePoint) {
    return unicodePoint & ((1 << 7) - 1);
  }

  @Override
  protected int decode(int representation) {
    return representation;
  }
}
