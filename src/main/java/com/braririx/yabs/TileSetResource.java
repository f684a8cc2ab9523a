/*
 * Loads every key and value from the record's stream during construction and hands the result to
 * StringTable; the file is not read again afterwards.
 */
package com.braririx.yabs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Bundle record 7: a string table stored as "name=value" lines (java.util.Properties text).
 */
class TileSetResource extends StringTable {

    TileSetResource(ResourceFile file) {
        super(read(file));
    }

    private static Properties read(ResourceFile file) {
        final Properties values = new Properties();
        try {
            final InputStream in = file.open();
            try {
                values.load(in);
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            // Read failures become unchecked, so a record that cannot be read stops construction
            // instead of giving an empty table.
            throw new IllegalStateException(ex);
        }
        return values;
    }
}
