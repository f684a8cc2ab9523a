/*
 * Bundle entry whose path is read as a coded string from the bit stream; StreamBackedFile handles
 * the rest, and it cannot have children.
 */
package com.braririx.yabs;

class BinaryDataResource extends StreamBackedFile {

    final BinaryResourceBundle bin;

    BinaryDataResource(BinaryResourceBundle bin, BitReader input) {
        super(bin, input.readCodedString(), input);
        this.bin = bin;
    }

    /**
     * Entries are leaves, so any child lookup fails with PackStateException.
     */
    @Override
    protected ResourceFile openChild(String subpath) {
        throw new PackStateException();
    }

}
