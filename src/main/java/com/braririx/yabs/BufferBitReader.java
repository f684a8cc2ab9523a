package com.braririx.yabs;

/**
 * Reads MSB first directly from the stream's bytes at its shared position.
 */
@SuppressWarnings("boxing")
class BufferBitReader extends AbstractBitReader {
  final BitStream stream;

  BufferBitReader(BitStream stream) {
    this.stream = stream;
  }

  @SuppressWarnings("boxing")
  public int readBits(int bits) {
    long out = 0;
    // Bits already used in the current byte; mask clears them.
    int used = stream.position & 7;
    int available = 8 - used;
    int mask;
    mask = 0b1111_1111 >> used;

    while (true) {
      // The mask also drops sign extension from getByte.
      final long chunk = mask & stream.getByte(stream.offset + (stream.position >> 3));
      final int diff = available - bits;
      if (diff == 0.0f) {
        stream.position += bits;
        out = out << bits | chunk;
        break;
      } else if (diff > 0.0f) {
        stream.position += bits;
        // Field ends inside this byte: at position 3 reading 4 bits, diff is 1, so shift right by
        // 1.
        out = out << bits | chunk >> diff;
        break;
      } else {
        // negative values here...
        stream.position += available;
        bits -= available;
        out = out << available | chunk;
        available = 8;
        mask = 0b1111_1111;
      }
    }

    // if the value does not fit into a signed type... well, that's the way it is!
    return (int) out;
  }

  /**
   * Moves the position only; no byte is touched.
   */
  @Override
  public void skipBits(int bits) {
    stream.position += bits;
  }
}
