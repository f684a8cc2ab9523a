/*
 * Packs bit fields MSB first into a byte OutputStream: a StreamBitWriter fills this object's
 * currentByte and calls flushByte whenever eight bits are complete. flush pads any partial byte
 * with random bits before flushing the target, and close flushes and then closes the target even
 * if flushing fails.
 */
package com.braririx.yabs;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class BitOutputStream extends OutputStream implements BitWriter {
  private final static Random random = new Random();
  /**
   * Counts the bits already filled in currentByte, from the high end.
   */
  int bitsUsed;
  int currentByte;
  private int byteCount = 0;
  private final BitWriter writer = new StreamBitWriter(this);
  private final OutputStream out;

  public BitOutputStream(OutputStream out) {
    this.out = out;
  }

  final void flushByte() {
    try {
      out.write(currentByte);
    } catch (IOException e) {
      throw new BitStreamException(e);
    }
    // Counts every emitted byte, padding included, for getByteCount.
    ++byteCount;
    currentByte = 0;
    bitsUsed = 0;
  }

  public int getByteCount() {
    return byteCount;
  }

  @Override
  public void writeQuantized(int bits, float quantum, float value) {
    writer.writeQuantized(bits, quantum, value);
  }

  @Override
  public void writeBits(int bits, int value) {
    writer.writeBits(bits, value);
  }

  @Override
  public void writeLong(long value) {
    writer.writeLong(value);
  }

  @Override
  public void writeString(String value, CharCodec codec) {
    writer.writeString(value, codec);
  }

  @Override
  public void writeBoolean(boolean toSet) {
    writer.writeBoolean(toSet);
  }

  @Override
  public void writeInt(int value) {
    writer.writeInt(value);
  }

  @Override
  public int writeSegmented(int value, int segment) {
    return writer.writeSegmented(value, segment);
  }

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }
  }

  @Override
  public void flush() throws IOException {
    // pad the partial byte with random bits
    if (bitsUsed > 0) {
      // Fills the remaining low bits, e.g. 5 when bitsUsed is 3; completing the byte triggers
      // flushByte, which resets bitsUsed.
      writeBits(8 - bitsUsed, random.nextInt());
    }

    out.flush();
  }

  @Override
  public void write(int value) {
    writeBits(8, value);
  }
}
