package com.braririx.yabs;

/**
 * Reads bits in MSB first order into int values.
 */
public interface BitReader {
    float readScaled(int bits, float quantum);

    /**
     * bits are returned unsigned in the low end, most significant first.
     */
    int readBits(int bits);

    String readString(int widthBits, int charBits, char add);

    boolean readBoolean();

    /**
     * Like readBits, with the top bit treated as the sign.
     */
    int readSignedBits(int bits);

    String readCodedString();

    int readInt();

    int readSegmentedBits(int perSegment);

    long readLong();

    /**
     * Not every implementation supports it; ChecksumBitReader throws.
     */
    void skipBits(int bits);
}
