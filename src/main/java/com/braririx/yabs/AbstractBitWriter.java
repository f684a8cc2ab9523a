package com.braririx.yabs;

/**
 * Default implementations built on top of writeBits.
 */
abstract class AbstractBitWriter implements BitWriter {

    /**
     * Negative results are written in two's complement and must be read back with readSignedBits.
     */
    @Override
    public void writeQuantized(int bits, float quantum, float value) {
        final int rounded = Math.round(value / quantum);
        //TODO: make sure that the rounded value does not change sign
        writeBits(bits, rounded);
    }

    @Override
    public abstract void writeBits(int bits, int value);
    // the core function must be implemented

    @Override
    public void writeLong(long value) {
        // Each part is cut to 16 bits by writeBits, so 16-bit chunks go out high first.
        final int high = (int) (value >> 48);
        final int highMiddle = (int) (value >> 32);
        final int lowMiddle = (int) (value >> 16);
        final int low = (int) value;

        writeBits(16, high);
        writeBits(16, highMiddle);
        writeBits(16, lowMiddle);
        writeBits(16, low);
    }

    /**
     * value must be non-null; chars wider than codec.bitWidth lose bits in encode or writeBits.
     */
    @Override
    public void writeString(final String value, CharCodec codec) {
        // write the character coding
        writeBits(2, codec.code);
        // write the string length
        writeSegmented(value.length(), 6);
        for (int i = 0; i < value.length(); ++i) {
            writeBits(codec.bitWidth, codec.encode(value.charAt(i)));
        }
    }

    @Override
    public void writeBoolean(boolean toSet) {
        writeBits(1, toSet ? 1 : 0);
    }

    @Override
    public void writeInt(int value) {
        // Arithmetic shift is harmless: writeBits keeps only the low 16 bits of high.
        final int high = value >> 16, low = value & 0xffff;
        writeBits(16, high);
        writeBits(16, low);
    }

    /**
     * Value 100 with segment 6: 63 is too small, so write 1, widen to 12, write 0, then 12 bits;
     * returns 14.
     */
    @Override
    public int writeSegmented(int value, int segment) {
        if (value < 0) {
            throw new IllegalArgumentException("Value should be positive");
        } else if(segment > 32) {
            throw new IllegalArgumentException("Invalid segment size: " + segment);
        }

        int bits = segment;
        int count = 1; // 1 segment we already know about
        // Grow until the mask of `bits` ones holds every set bit of value.
        while (((1L << bits) - 1 & value) != value) {
            assert (bits < 32);
            // until our mask can represent the value
            bits = Math.min(32, bits + segment);
            ++count;
            writeBits(1, 1);
        }

        // ended with a 0
        writeBits(1, 0);
        writeBits(bits, value);

        return bits + count;
    }
}
