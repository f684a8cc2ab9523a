// Stands in for the engine's texture region: a rectangle of a texture in pixels (with its atlas
// offset) and the matching texture coordinates.
package com.braririx.yabs;

public class TextureRegion {
    private final Texture texture;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final float offsetX;
    private final float offsetY;

    /** The whole texture. */
    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this(texture, x, y, width, height, 0f, 0f);
    }

    /** A rectangle of the source region, from its corner. */
    public TextureRegion(TextureRegion source, int x, int y, int width, int height) {
        this(source.texture, source.x + x, source.y + y, width, height, 0f, 0f);
    }

    protected TextureRegion(Texture texture, int x, int y, int width, int height, float offsetX, float offsetY) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Texture getTexture() {
        return texture;
    }

    public int getRegionWidth() {
        // Returns the width as given, even when negative, while libGDX's TextureRegion reports its
        // absolute value and treats a negative width as a flip.
        return width;
    }

    public int getRegionHeight() {
        return height;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getU1() {
        return x / (float) texture.getWidth();
    }

    public float getV1() {
        return y / (float) texture.getHeight();
    }

    public float getU2() {
        return (x + width) / (float) texture.getWidth();
    }

    public float getV2() {
        return (y + height) / (float) texture.getHeight();
    }
}
