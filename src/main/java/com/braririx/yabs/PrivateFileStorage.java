/*
 * Backs the Storage interface with the Android Context's app-private file calls. openInput and
 * openOutput turn a file that cannot be opened into null rather than an exception, so callers must
 * check for null. lastModified reads the file's time through getFileStreamPath.
 */
package com.braririx.yabs;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Storage the game saves through: files private to the app.
 */
public class PrivateFileStorage implements Storage {

    private final Context context;

    public PrivateFileStorage(Context context) {
        this.context = context;
    }

    @Override
    public InputStream openInput(String path) {
        try {
            return context.openFileInput(path);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public OutputStream openOutput(String path) {
        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            return context.openFileOutput(path, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * 0 when the file is missing.
     */
    @Override
    public long lastModified(String path) {
        return context.getFileStreamPath(path).lastModified();
    }
}
