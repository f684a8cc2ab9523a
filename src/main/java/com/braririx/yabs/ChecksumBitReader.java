package com.braririx.yabs;

/**
 * Passes reads through and folds every value into a running checksum.
 */
public class ChecksumBitReader extends AbstractBitReader {
  private int checksum;
  private int bitsRead;
  private final BitReader reader;

  public ChecksumBitReader(BitReader reader) {
    this.reader = reader;
  }

  @Override
  public int readBits(int bits) {
    final int value = reader.readBits(bits);
    bitsRead += bits;
    // Hash times 31 plus value; int overflow wraps. Every composite read goes through here.
    checksum = checksum * 31 + value;
    return value;
  }

  public int getChecksum() {
    return checksum;
  }

  @Override
  public void skipBits(int bits) {
    // You cannot skip bits on this one - we need to add up the stream
    throw new UnsupportedOperationException();
  }
}
