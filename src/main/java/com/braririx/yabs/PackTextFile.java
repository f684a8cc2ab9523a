/*
 * Bundle entry that decodes its byte array as text: readText uses the charset named by the caller
 * and readAscii uses ASCII. An unsupported charset name is rethrown as an IllegalStateException.
 */
package com.braririx.yabs;

import java.io.UnsupportedEncodingException;

class PackTextFile extends ByteArrayResource {
    final BinaryResourceBundle archive;

    PackTextFile(BinaryResourceBundle bundle, BitReader reader) {
        super(bundle, reader);
        this.archive = bundle;
    }

    @Override
    public String readText(String charset) {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String readAscii() {
        try {
            return new String(data, "ascii");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
