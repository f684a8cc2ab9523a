package com.braririx.yabs;

/**
 * Fixed-width character codes for strings in bit streams.
 **/
public abstract class CharCodec {
    // Three basic character codes (put into the appropriate table)
    public static final CharCodec
            BYTE = new Char8Codec(0, 8), // standard byte for each char
    SEVEN_BIT = new Char7Codec(1, 7),  // ASCII
    SIX_BIT = new CharCodeTable(2, 6);
    /**
     * Six-bit codes are the default.
     */
    public static final CharCodec DEFAULT = SIX_BIT;
    
    /**
     * 2-bit id written ahead of coded strings; forCode must map it back to this codec.
     */
    final int code;
    /**
     * Fixed number of bits per character.
     */
    final int bitWidth;

    CharCodec(int code, int bitWidth) {
        this.code = code;
        this.bitWidth = bitWidth;
    }

    // gets the proper character codec for the given identifier, or null
    static CharCodec forCode(int code) {
        // Must match the ids passed to the constructors above.
        final CharCodec returned;
        switch (code) {
            case 0:
                returned = BYTE;
                break;
            case 1:
                returned = SEVEN_BIT;
                break;
            case 2:
                returned = SIX_BIT;
                break;
            // Id 3 and any other value return null; readCodedString throws on it.
            default:
                // invalid code point
                returned = null;
                break;
        }

        return returned;
    }

    // Turns a unicode code point into whatever this character set has to offer
    protected abstract int encode(int unicodePoint);

    // Turns something from this character set to a unicode code point
    protected abstract int decode(int representation);
}
