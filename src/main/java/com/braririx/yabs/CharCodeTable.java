/*
 * Maps characters to and from six-bit codes through one fixed string, so encode and decode are
 * inverses for its 64 symbols.
 */
package com.braririx.yabs;

/**
 * Table codec: each code is an index into SYMBOLS, so the six-bit table holds 64 characters.
 */
final class CharCodeTable extends CharCodec {
  private static final String SYMBOLS =
      "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_";

  CharCodeTable(int code, int bitWidth) {
    super(code, bitWidth);
  }

  /**
   * A character outside the table is written as the last one, '_'.
   */
  @Override
  protected int encode(int unicodePoint) {
    int index = SYMBOLS.indexOf(unicodePoint);
    return index < 0 ? SYMBOLS.length() - 1 : index;
  }

  @Override
  protected int decode(int representation) {
    // A code outside 0 to 63 makes charAt throw StringIndexOutOfBoundsException. For example,
    // encode('c') gives 2 and decode(2) gives 'c', while encode('!') gives 63, which decodes back
    // as '_'.
    return SYMBOLS.charAt(representation);
  }
}
