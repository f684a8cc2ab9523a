// Stands in for the engine's texture: reads its PNG's size from the header and keeps the settings
// made on it; uploads and draws nothing.
package com.braririx.yabs;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture implements Disposable {
    private static int nextHandle = 1;

    public final int handle;
    private final int width;
    private final int height;
    private TextureWrap wrapU = TextureWrap.ClampToEdge;
    private TextureWrap wrapV = TextureWrap.ClampToEdge;

    /** Reads width and height from the PNG header (IHDR, bytes 16 to 23). */
    public Texture(ResourceFile file) {
        // Only the PNG header is read, while libGDX's Texture decodes the whole image and also
        // accepts JPEG and BMP.
        final byte[] header = new byte[24];
        final InputStream in = file.open();
        try {
            new DataInputStream(in).readFully(header);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file.getPath(), e);
        }
        width = readInt(header, 16);
        height = readInt(header, 20);
        synchronized (Texture.class) {
            handle = nextHandle++;
        }
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public TextureWrap getWrapU() {
        return wrapU;
    }

    public TextureWrap getWrapV() {
        return wrapV;
    }

    /**
     * Filters are dropped, so there is nothing to get back, unlike libGDX's Texture.
     */
    public void setFilter(TextureFilter min, TextureFilter mag) {
    }

    /** Sets the wrap modes. */
    public void setWrap(TextureWrap u, TextureWrap v) {
        wrapU = u;
        wrapV = v;
    }

    public void bind() {
    }

    public void bind(int unit) {
    }

    /** Disposes. */
    @Override
    public void a() {
    }
}
