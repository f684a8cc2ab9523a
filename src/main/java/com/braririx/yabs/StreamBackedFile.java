/*
 * Base for bundle entries whose content is one InputStream, created at construction by
 * Decompressor.decompressTo with a StreamCloser whose close sets closed. openStream returns that
 * same stream on every call until closed is set, and then throws. size reports stream.available(),
 * and an IOException from that call is rethrown unchecked.
 */
package com.braririx.yabs;

import java.io.IOException;
import java.io.InputStream;

abstract class StreamBackedFile extends VirtualFile {
    boolean closed;
    final BinaryResourceBundle owner;
    final BitReader entry;
    final InputStream stream;

    StreamBackedFile(BinaryResourceBundle archive, String identifier, BitReader entry) {
        super(identifier);
        this.owner = archive;
        this.entry = entry;
        this.stream = Decompressor.decompressTo(entry, archive.buffer, new StreamCloser(this, archive));
    }

    @Override
    public InputStream openStream() {
        if (closed) throw new IllegalStateException();
        return stream;
    }

    @Override
    public long size() {
        try {
            return stream.available();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
