/*
 * Single-byte InputStream over a ByteArrayResource's data, with a read position of its own for
 * each stream.
 */
package com.braririx.yabs;

import java.io.InputStream;

class ByteArrayStream extends InputStream {

    final ByteArrayResource source;
    int position = 0;

    ByteArrayStream(ByteArrayResource source) {
        this.source = source;
    }

    @Override
    public int read() {
        if (position < source.data.length) {
            // Masking turns signed bytes into 0 to 255, so -1 means only end of data.
            return source.data[position++] & 0xFF;
        }

        return -1;
    }
}
