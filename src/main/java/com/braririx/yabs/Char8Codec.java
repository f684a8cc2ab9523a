/*
 * Eight-bit code that passes values through both ways; writing keeps only the low eight bits.
 */
package com.braririx.yabs;

final class Char8Codec extends CharCodec {
  Char8Codec(int code, int bitWidth) {
    super(code, bitWidth);
  }

  @Override
  protected int encode(int unicodePoint) {
    return unicodePoint;
  }

  @Override
  protected int decode(int representation) {
    return representation;
  }
}
