package com.braririx.yabs;

/**
 * Writes values MSB first; each writeBits keeps only the low `bits` of the token.
 */
public interface BitWriter {
    void writeQuantized(int bits, float quantum, float value);

    /**
     * @param token Add these bits - no scaling is done
     */
    void writeBits(int bits, int token);

    /**
     * Written as four 16-bit chunks, high first.
     */
    void writeLong(long value);

    void writeString(String value, CharCodec codec);

    void writeBoolean(boolean toSet);

    void writeInt(int value);

    /**
     * @param segment How many bits in each segments to write value
     * @return how many bits were written
     */
    int writeSegmented(int value, int segment);
}
