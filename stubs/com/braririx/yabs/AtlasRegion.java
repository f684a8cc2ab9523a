// Stands in for the engine's atlas region: a region of an atlas page, made by AtlasResource.
package com.braririx.yabs;

public class AtlasRegion extends TextureRegion {
    AtlasRegion(Texture page, int x, int y, int width, int height, float offsetX, float offsetY) {
        super(page, x, y, width, height, offsetX, offsetY);
    }
}
