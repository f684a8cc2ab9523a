/*
 * Maps type codes 0 to 2048 in steps of 256 to fixed game colors; 0 returns the shared
 * defaultColor object and any other code returns null.
 */
package com.braririx.yabs;

final class DefaultPalette extends ColorPalette {

    @Override
    public Color colorFor(int type) {
        switch (type) {
            case 0:
                // TrackRenderer compares against this exact object.
                return defaultColor;
            case 256:
                return Game.blue;
            case 512:
                return Game.green;
            case 768:
                return Game.gold;
            case 1024:
                return Game.red;
            case 1280:
                return Game.silver;
            case 1536:
                return Game.brown;
            case 1792:
                return Game.purple;
            case 2048:
                return Game.nearBlack;
            default:
                return null;
        }
    }
}
