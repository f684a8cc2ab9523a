// Stands in for the engine's sprite under the name the icon rows use (all of it is in Sprite).
package com.braririx.yabs;

public class Icon extends Sprite {
    public Icon(TextureRegion region) {
        super(region);
    }
}
