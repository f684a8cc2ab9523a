package com.braririx.yabs;

/**
 * MSB-first writer that fills BitOutputStream.currentByte and flushes each full byte.
 */
class StreamBitWriter extends AbstractBitWriter {
  final BitOutputStream stream;

  StreamBitWriter(BitOutputStream stream) {
    this.stream = stream;
  }

  @Override
  public void writeBits(int bits, int value) {
    int available = 8 - stream.bitsUsed;
    int lowest = (int) ~(0xffffffffL << bits);

    while (true) {
      final int diff = available - bits;
      if (diff == 0.0f) {
        // will be full
        stream.currentByte &= ~lowest;
        // Field ends exactly at the byte end, so the byte is complete and flushed.
        stream.currentByte |= (lowest & value);
        stream.flushByte();
        break;
      } else if (diff > 0.0f) {
        stream.bitsUsed += bits;
        // Clear the field's bits before or-ing value in at offset diff.
        stream.currentByte &= ~(lowest << diff);
        stream.currentByte |= ((value & lowest) << diff);
        break;
      } else {
        // this writes the most significant `available` bits of the remaining value
        stream.currentByte &= ~(lowest >>> -diff);
        // The top `available` bits of the value complete this byte, which is then flushed.
        stream.currentByte |= (((value & lowest)) >>> -diff);
        stream.flushByte();

        // narrow the mask to the leftover bits and update the remaining amount needed
        lowest >>>= available;
        bits -= available;
        available = 8;
      }
    }
  }
}
