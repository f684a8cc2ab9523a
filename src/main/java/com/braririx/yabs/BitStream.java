/*
 * Gives random-access bit reading and writing over byte storage that subclasses supply through
 * getByte and setByte. Every BitReader and BitWriter call goes to a BufferBitReader or a
 * BufferBitWriter. Both read and advance this object's position field and address the byte at
 * offset plus position divided by eight. wrap supplies an array-backed instance.
 */
package com.braririx.yabs;

/**
 * Window into a byte sequence for reading and writing non-aligned bit values.
 * Reads and writes share one bit position, counted from the offset.
 **/
public abstract class BitStream implements BitReader, BitWriter {
  /**
   * Bit index from offset: position 10 addresses byte offset+1, third bit from the top.
   */
  protected int position;
  private final BitReader reader = new BufferBitReader(this);
  private final BitWriter writer = new BufferBitWriter(this);
  protected final int offset;

  BitStream(int offset) {
    this.offset = offset;
  }

  /**
   * The array is kept, not copied, so writes land in the caller's array; offset is a byte index.
   */
  public static BitStream wrap(byte[] array, int offset) {
    return new ByteArrayBitStream(offset, array);
  }

  @Override
  public float readScaled(int bits, float quantum) {
    return reader.readScaled(bits, quantum);
  }

  @Override
  public int readBits(int bits) {
    return reader.readBits(bits);
  }

  @Override
  public String readString(int widthBits, int charBits, char add) {
    return reader.readString(widthBits, charBits, add);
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
  public void skipBits(int bits) {
    reader.skipBits(bits);
  }

  @Override
  public boolean readBoolean() {
    return reader.readBoolean();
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
  public int readSignedBits(int bits) {
    return reader.readSignedBits(bits);
  }

  @Override
  public int writeSegmented(int value, int segment) {
    return writer.writeSegmented(value, segment);
  }

  @Override
  public String readCodedString() {
    return reader.readCodedString();
  }

  @Override
  public int readInt() {
    return reader.readInt();
  }

  @Override
  public int readSegmentedBits(int perSegment) {
    return reader.readSegmentedBits(perSegment);
  }

  protected abstract void setByte(int absolute, int value);

  @Override
  public long readLong() {
    return reader.readLong();
  }

  /**
   * Only rewinds the position; stored bytes are left as they are.
   */
  public void reset() {
    position = 0;
  }

  public void setPosition(int bitPosition) {
    position = bitPosition;
  }

  public int getPosition() {
    return position;
  }

  /**
   * Takes an absolute byte index with offset already added; the buffer reader masks the result
   * down to eight bits.
   */
  protected abstract int getByte(int absolute);
}
