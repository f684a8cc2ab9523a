/*
 * Reads one compressed entry from a BitReader and inflates it in memory. decompress uses a fresh
 * 2048-byte scratch buffer, while decompressTo reuses the caller's buffer and wraps the result in
 * a stream whose close is forwarded. The Inflater is ended in every case, and malformed or
 * truncated data surfaces as IllegalStateException.
 */
package com.braririx.yabs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Data of a bundle entry: a segmented(8) byte count, then that many bytes of a zlib stream
 * (java.util.zip). The whole entry is read from the reader at once, so the reader stands at the
 * next record afterwards.
 */
final class Decompressor {

    private Decompressor() {
    }

    static byte[] decompress(BitReader input) {
        return inflate(input, new byte[1 << 11]);
    }

    /**
     * The buffer is scratch space for inflating; closing the returned stream closes closer.
     */
    static InputStream decompressTo(BitReader input, byte[] buffer, final Closeable closer) {
        return new ByteArrayInputStream(inflate(input, buffer)) {
            @Override
            public void close() throws IOException {
                // ByteArrayInputStream's own close does nothing, so closer is the only resource
                // released.
                closer.close();
            }
        };
    }

    private static byte[] inflate(BitReader input, byte[] buffer) {
        // The count comes first, so the whole packed block is taken from the reader before any
        // inflating starts.
        final byte[] packed = new byte[input.readSegmentedBits(8)];
        for (int i = 0; i < packed.length; i++) {
            packed[i] = (byte) input.readBits(8);
        }
        final Inflater inflater = new Inflater();
        try {
            inflater.setInput(packed);
            final ByteArrayOutputStream out = new ByteArrayOutputStream(packed.length * 2);
            while (!inflater.finished()) {
                // Each pass yields at most buffer.length bytes; with the 2048-byte buffer, a
                // 5000-byte entry takes three passes.
                final int n = inflater.inflate(buffer);
                // All input was supplied at once, so an inflater that returns nothing while it
                // wants more input or a preset dictionary can never progress; without this check
                // the loop would spin forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalStateException("Truncated entry data");
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException ex) {
            throw new IllegalStateException(ex);
        } finally {
            // end releases the Inflater's native memory even when an exception is thrown.
            inflater.end();
        }
    }
}
