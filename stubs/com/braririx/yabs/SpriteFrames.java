// Stands in for the engine's texture region as the sprites take it (all of it is in TextureRegion).
package com.braririx.yabs;

public class SpriteFrames extends TextureRegion {
    /** The whole texture. */
    public SpriteFrames(Texture texture) {
        super(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    protected SpriteFrames(Texture texture, int x, int y, int width, int height, float offsetX, float offsetY) {
        super(texture, x, y, width, height, offsetX, offsetY);
    }

    /** The region's height in pixels, the size the sprites scale against. */
    public int getFrameCount() {
        return getRegionHeight();
    }
}
