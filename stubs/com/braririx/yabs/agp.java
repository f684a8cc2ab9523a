// Stands in for the engine's sprite under its short name (all of it is in Sprite).
package com.braririx.yabs;

public class agp extends SpriteBase {
    public agp(SpriteFrames frames) {
        super(frames);
    }
}
