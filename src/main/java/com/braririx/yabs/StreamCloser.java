/*
 * Closeable whose close only sets the closed flag on its StreamBackedFile, which makes that file's
 * openStream throw; close does not use the bundle.
 */
package com.braririx.yabs;

import java.io.Closeable;

class StreamCloser implements Closeable {
    final StreamBackedFile file;
    final BinaryResourceBundle bundle;

    StreamCloser(StreamBackedFile owner, BinaryResourceBundle archive) {
        file = owner;
        bundle = archive;
    }

    @Override
    public void close() {
        file.closed = true;
    }
}
