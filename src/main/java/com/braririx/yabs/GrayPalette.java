/*
 * Gray form of the palette with the same type codes: 0 gives Color.BASE, 256 to 1536 give grays in
 * sevenths from 1/7 to 6/7, 1792 gives white, 2048 black and anything else null.
 */
package com.braririx.yabs;

final class GrayPalette extends ColorPalette {

    final Color base = Color.BASE;
    final Color lightest = new Color(6f / 7, 6f / 7, 6f / 7, 1f);
    final Color lighter = new Color(5f / 7, 5f / 7, 5f / 7, 1f);
    final Color light = new Color(4f / 7, 4f / 7, 4f / 7, 1f);
    final Color mid =  new Color(3f / 7, 3f / 7, 3f / 7, 1f);
    final Color dark = new Color(2f / 7, 2f / 7, 2f / 7, 1f);
    final Color darker = new Color(1f / 7, 1f / 7, 1f / 7, 1f);
    final Color white = new Color(1, 1, 1, 1);
    final Color black = Color.BLACK;

    @Override
    public Color colorFor(int type) {
        switch (type) {
            case 0:
                // Type 0 is Color.BASE, not the shared defaultColor, so identity checks against
                // defaultColor fail for it.
                return base;
            case 256:
                return mid;
            case 512:
                return light;
            case 768:
                return lighter;
            case 1024:
                return lightest;
            case 1280:
                return dark;
            case 1536:
                return darker;
            case 1792:
                return white;
            case 2048:
                return black;
            default:
                return null;
        }
    }
}
