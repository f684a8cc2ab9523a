package com.braririx.yabs;

/**
 * Writes MSB first into the stream's bytes, keeping neighbouring bits of each byte.
 */
class BufferBitWriter extends AbstractBitWriter {
  final BitStream stream;

  BufferBitWriter(BitStream stream) {
    this.stream = stream;
  }

  @Override
  public void writeBits(int bits, int value) {
    int available = 8 - (stream.position & 7);
    // Low `bits` ones, used to cut value to the field width.
    int lowest = (int) ~(0xffffffffL << bits);
    int position = stream.offset + (stream.position >> 3);

    while (true) {
      // Read-modify-write: bits outside the field keep their old values.
      final int preserve = stream.getByte(position);
      final int diff = available - bits;
      if (diff == 0.0f) {
        // will be full
        stream.position += bits;
        stream.setByte(position, (lowest & value) | (preserve & ~lowest));
        break;
      } else if (diff > 0.0f) {
        stream.position += bits;
        // Field ends inside this byte, so shift it up by the diff bits left below it.
        stream.setByte(position, (preserve & ~(lowest << diff)) | (((value & lowest) << diff)));
        break;
      } else {
        // this writes the most significant `available` bits of the remaining value
        stream.position += available;
        // Field spills over, so the top `available` bits go in the low bits of this byte.
        stream.setByte(position, (preserve & ~(lowest >>> -diff)) | (((value & lowest)) >>> -diff));
        
        // Advance the array position
        ++position;

        // narrow the mask to the leftover bits and update the remaining amount needed
        lowest >>>= available;
        bits -= available;
        available = 8;
      }
    }
  }
}
