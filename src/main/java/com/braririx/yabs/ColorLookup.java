/*
 * Maps an integer key to a palette color: keys 256, 512, 768, 1024 and 1792 each return a fixed
 * color, the blue and purple entries being computed once at class load by ColorUtil.lerp with
 * Color.NEUTRAL, and any other key returns Color.NEUTRAL.
 */
package com.braririx.yabs;

public class ColorLookup {
    private static Color bluePalette = ColorUtil.lerp(Game.blue, Color.NEUTRAL, 0.3f);
    private static Color brownPalette = ColorUtil.lerp(Game.brown, Color.NEUTRAL, 0.2f);
    private static Color purplePalette = ColorUtil.lerp(Game.purple, Color.NEUTRAL, 0.2f);

    public static Color getPalette(int key) {
        switch(key) {
            case 256:
                return bluePalette;
            case 512:
                return Game.green;
            case 768:
                return Game.gold;
            case 1024:
                return Game.red;
            case 1792:
                return purplePalette;
            default:
                return Color.NEUTRAL;
        }
    }
}
