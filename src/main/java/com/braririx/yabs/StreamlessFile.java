/*
 * Internal-type ResourceFile with a path but no content: openStream always throws
 * UnsupportedOperationException.
 */
package com.braririx.yabs;

import java.io.InputStream;

class StreamlessFile extends ResourceFile {
    StreamlessFile(String path) {
        super(path, FileType.Internal);
    }

    @Override
    public InputStream openStream() {
        throw new UnsupportedOperationException();
    }
}
