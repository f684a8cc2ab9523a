// Stands in for the engine's sprite under the name the game's sprites extend (all of it is in Sprite).
package com.braririx.yabs;

public class SpriteBase extends Icon {
    public SpriteBase(SpriteFrames frames) {
        super(frames);
    }
}
