// Stands in for the engine's bitmap font under its short name (all of it is in BitmapFont).
package com.braririx.yabs;

public class agj extends BitmapFont {
    public agj(agk data, agx region, boolean flip) {
        super(data, region, flip);
    }
}
