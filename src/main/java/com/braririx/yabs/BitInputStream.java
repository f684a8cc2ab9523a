/*
 * Turns a byte InputStream into a bit reader: every BitReader call goes to a StreamBitReader that
 * reads and updates this object's currentByte and bitsUsed, and pulls the next source byte through
 * loadByte when the current one runs out. As an InputStream, read returns the next eight bits,
 * which need not line up with source bytes.
 */
package com.braririx.yabs;

import java.io.IOException;
import java.io.InputStream;

public class BitInputStream extends InputStream implements BitReader {
  int currentByte;
  private final BitReader bitReader = new StreamBitReader(this);
  private final InputStream source;
  /**
   * Counts the high bits of currentByte already consumed; 8 means the byte is exhausted, so the
   * constructor's 8 makes the first read load a byte.
   */
  int bitsUsed;

  public BitInputStream(InputStream source) {
    this.source = source;
    bitsUsed = 8;
  }

  @Override
  public float readScaled(int bits, float quantum) {
    return bitReader.readScaled(bits, quantum);
  }

  @Override
  public int readBits(int bits) {
    return bitReader.readBits(bits);
  }

  @Override
  public String readString(int widthBits, int charBits, char add) {
    return bitReader.readString(widthBits, charBits, add);
  }

  @Override
  public boolean readBoolean() {
    return bitReader.readBoolean();
  }

  @Override
  public int readSignedBits(int bits) {
    return bitReader.readSignedBits(bits);
  }

  @Override
  public String readCodedString() {
    return bitReader.readCodedString();
  }

  @Override
  public int readInt() {
    return bitReader.readInt();
  }

  @Override
  public int readSegmentedBits(int perSegment) {
    return bitReader.readSegmentedBits(perSegment);
  }

  @Override
  public void close() throws IOException {
    source.close();

  }

  @Override
  public long readLong() {
    return bitReader.readLong();
  }

  public void loadByte() {
    try {
      currentByte = source.read();
    } catch (final IOException e) {
      throw new BitStreamException(e);
    }
    // The end of the source surfaces as EndOfStreamException, which read converts to -1.
    if (currentByte == -1) {
      throw new EndOfStreamException();
    }
    bitsUsed = 0;
  }

  @Override
  public void skipBits(int bits) {
    bitReader.skipBits(bits);
  }

  @Override
  public int read() {
    int returned;
    try {
      returned = readBits(8);
    } catch (final EndOfStreamException eos) {
      returned = -1;
    }
    return returned;
  }
}
