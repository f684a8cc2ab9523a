// Stands in for the engine's texture region under its short name (all of it is in TextureRegion).
package com.braririx.yabs;

public class agx extends SpriteFrames {
    public agx(Texture texture) {
        super(texture);
    }

    protected agx(Texture texture, int x, int y, int width, int height, float offsetX, float offsetY) {
        super(texture, x, y, width, height, offsetX, offsetY);
    }
}
