// Stands in for the engine's file handle: a path of a kind (Internal = app assets, read through
// Assets; External = a real file), read and written for real.
package com.braririx.yabs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceFile {
    protected final File file;
    protected final FileType type;

    public ResourceFile(String path, FileType type) {
        this.file = new File(path);
        this.type = type;
    }

    /** The path with '/' separators. */
    public String getPath() {
        return file.getPath().replace('\\', '/');
    }

    public InputStream open() {
        return openStream();
    }

    public InputStream openStream() {
        if (type == FileType.Internal) {
            return Gdx.files.openInternal(getPath());
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("Cannot read " + getPath(), e);
        }
    }

    public OutputStream openOutput(boolean append) {
        if (type == FileType.Internal) {
            // Throws IllegalStateException here, while libGDX's FileHandle throws its
            // GdxRuntimeException when writing an internal file.
            throw new IllegalStateException("Cannot write an internal file: " + getPath());
        }
        try {
            return new FileOutputStream(file, append);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("Cannot write " + getPath(), e);
        }
    }

    public ResourceFile child(String name) {
        final String path = getPath();
        return new ResourceFile(path.length() == 0 ? name : path + "/" + name, type);
    }

    public ResourceFile parent() {
        final String parent = file.getParent();
        return new ResourceFile(parent == null ? "" : parent, type);
    }

    public void mkdirs() {
        // Internal paths are not rejected here, whereas libGDX's FileHandle.mkdirs throws for
        // internal files.
        file.mkdirs();
    }

    public long size() {
        return type == FileType.Internal ? bytes().length : file.length();
    }

    public long length() {
        return size();
    }

    /** The whole content. */
    public byte[] bytes() {
        final InputStream in = open();
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + getPath(), e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public String readText(String charset) {
        try {
            return new String(bytes(), charset);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String readAscii() {
        return readText("US-ASCII");
    }

    /** The whole file as text. */
    public String readString() {
        return readText("UTF-8");
    }
}
