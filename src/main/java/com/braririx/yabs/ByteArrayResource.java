/*
 * In-memory bundle entry. The constructor decompresses the entry's bytes from the bit stream and
 * adds their count to the bundle's totalBytes. length, bytes and a new ByteArrayStream on each
 * open all serve those bytes.
 */
package com.braririx.yabs;

import java.io.InputStream;

class ByteArrayResource extends VirtualFile {

    final BinaryResourceBundle bin;
    final byte[] data;

    ByteArrayResource(BinaryResourceBundle bin, BitReader input) {
        // The path is read before the data, matching the entry's order in the stream.
        this(bin, input.readCodedString(), input);
    }

    ByteArrayResource(BinaryResourceBundle bin, String path, BitReader input) {
        super(path);
        this.bin = bin;
        this.data = Decompressor.decompress(input);
        bin.totalBytes += this.data.length;
    }

    @Override
    protected ResourceFile openChild(String subpath) {
        throw new PackStateException();
    }

    @Override
    public InputStream open() {
        return new ByteArrayStream(this);
    }

    @Override
    public long length() {
        return data.length;
    }

    @Override
    public byte[] bytes() {
        // Hands out the stored array itself.
        return data;
    }
}
