/*
 * Represents one named entry of a BinaryResourceBundle. The entry's name is read from the reader
 * at construction. Child lookups either return a stream-less placeholder, or read a record header,
 * check its type and name, and wrap the bytes that follow in a ByteArrayResource.
 */
package com.braririx.yabs;

class PackEntryFile extends StreamBackedFile {
    final BinaryResourceBundle archive;
    private boolean stub;

    PackEntryFile(BinaryResourceBundle archive, BitReader reader, boolean textFile) {
        // The name is read before the super constructor hands the reader to the decompressor, so
        // the reader must start at the entry's coded name.
        super(archive, reader.readCodedString(), reader);
        this.archive = archive;
        stub = textFile;
    }

    @Override
    protected ResourceFile openChild(String path) {
        // When the object was built with textFile true, nothing more is read from entry and the
        // child has no stream.
        if (stub) {
            return new StreamlessFile(path);
        } else {
            int recordType = BinaryResourceBundle.readType(entry);
            // Record type 4 marks a file header
            if (recordType != 4) {
                throw new IllegalStateException("Unexpected record type: " + recordType);
            }

            String innerName = entry.readCodedString();
            // The name in the header must match the requested path exactly, for example "a/b.txt"
            // and not "a\b.txt".
            if (!path.equals(innerName)) {
                throw new IllegalStateException("Invalid pack format");
            }

            return new ByteArrayResource(archive, path, entry);
        }
    }
}
