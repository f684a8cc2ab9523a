/*
 * Reads bit fields MSB first from BitInputStream's currentByte, tracks consumption in its
 * bitsUsed, and calls loadByte only when more bits are needed than remain.
 */
package com.braririx.yabs;

class StreamBitReader extends AbstractBitReader {
  final BitInputStream stream;

  StreamBitReader(BitInputStream stream) {
    this.stream = stream;
  }

  @SuppressWarnings("boxing")
  public int readBits(int bits) {
    long out = 0;
    int used = stream.bitsUsed;
    int available = 8 - used;
    int mask;
    // Clears the already-consumed high bits, e.g. 3 used gives mask 0x1F.
    mask = 255 >> used;

    while (true) {
      final long chunk = mask & stream.currentByte;
      final int diff = available - bits;
      if (diff == 0) {
        out = out << bits | chunk;
        // Marks the byte exhausted without loading, so end of stream surfaces only on the next
        // request.
        stream.bitsUsed = 8;
        break;
      } else if (diff > 0) {
        stream.bitsUsed += bits;
        // Drops the diff unread low bits: with 2 used and 3 wanted, chunk >> 3 keeps the next
        // three bits.
        out = out << bits | (chunk >> diff);
        break;
      } else {
        // negative values here...
        bits -= available;
        out = out << available | chunk;
        stream.loadByte();
        available = 8;
        mask = 255;
      }
    }

    // if the value does not fit into a signed type... well, that's the way it is!
    return (int) out;
  }

  @Override
  public void skipBits(int bits) {

    int available = 8 - stream.bitsUsed;
    while (true) {
      final int diff = available - bits;
      if (diff == 0) {
        stream.bitsUsed = 8;
        break;
      }
      if (diff > 0) {
        stream.bitsUsed += bits;
        break;
      }
      // negative values here...
      bits -= available;
      stream.loadByte();
      available = 8;
    }
  }
}
