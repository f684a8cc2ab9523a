/*
 * Builds every typed read on the subclass's readBits, so booleans, signed and scaled values, 32-
 * and 64-bit integers and both string layouts consume bits in one MSB-first sequence. Multi-part
 * integers are assembled from 16-bit pieces, high part first, and both string layouts read a
 * length header before their characters.
 */
package com.braririx.yabs;

public abstract class AbstractBitReader implements BitReader {

    @Override
    public float readScaled(int bits, float quantum) {
        return readSignedBits(bits) * quantum;
    }

    @Override
    public abstract int readBits(int bits);

    @Override
    public String readString(int widthBits, int charBits, final char add) {
        final int total = readBits(widthBits);
        if (total < 0) {
            throw new BitStreamException("Invalid string length: " + total);
        }
        final String returned;
        if (total == 0)
            returned = null;
        else {
            // The length field counts one extra: zero means null, one means an empty string, and 4
            // reads three characters.
            final int chars = total - 1;
            final StringBuilder into = new StringBuilder();
            for (int i = 0; i < chars; ++i) {
                into.append((char) (readBits(charBits) + add));
            }
            returned = into.toString();
        }
        return returned;
    }

    @Override
    public boolean readBoolean() {
        return readBits(1) == 1;
    }

    @Override
    public int readSignedBits(int bits) {
        final int data = readBits(bits);
        // Sign-extends from the top field bit: with bits 4, data 0b1010 has bit 3 set, so ORing in
        // 0xFFFFFFF0 gives -6.
        return (data & (1 << (bits - 1))) == 0 ? data : (data | (int) (0xffffffffL << bits));
    }

    @Override
    public String readCodedString() {
        // The codec id is two bits; value 3 maps to no codec and is rejected.
        final CharCodec code = CharCodec.forCode(readBits(2));
        if (code == null) {
            throw new InvalidCodecException();
        }
        final int chars = readSegmentedBits(6);
        if (chars < 0) {
            throw new BitStreamException("Invalid string length: " + chars);
        }
        final String string;

        // A zero length yields null, so a string written with length zero reads back as null.
        if (chars == 0) {
            string = null;
        } else {
            final StringBuilder into = new StringBuilder();

            for (int i = 0; i < chars; ++i) {
                into.append((char) code.decode(readBits(code.bitWidth)));
            }

            string = into.toString();
        }

        return string;
    }

    @Override
    public int readInt() {
        final int high = readBits(16), low = readBits(16);
        return (high << 16) | low;
    }

    @Override
    public int readSegmentedBits(int perSegment) {
        // Each leading 1 flag widens the field by another segment, capped at 32, and a 0 ends the
        // flags; segment 6 with flags 1,0 reads 12 bits.
        int distance = perSegment;
        while (readBits(1) == 1) {
            assert (distance < 32);
            distance = Math.min(32, distance + perSegment);
        }

        // next `distance` bits are valid
        return readBits(distance);
    }

    @Override
    public long readLong() {
        long high = readBits(16);
        long highMiddle = readBits(16);
        long lowMiddle = readBits(16);
        long low = readBits(16);

        return (high << 48) | (highMiddle << 32) | (lowMiddle << 16) | low;
    }
}
