/*
 * Base for type-to-color lookups, holding shared default and gray instances; its package-private
 * constructor keeps subclasses inside this package.
 */
package com.braririx.yabs;

public abstract class ColorPalette {

    public static final Color defaultColor = new Color(0.8F, 0.8F, 0.81F, 1);
    public static final ColorPalette defaultPalette = new DefaultPalette();
    public static final ColorPalette grayPalette = new GrayPalette();

    ColorPalette() {
    }

    /** Returns the color for a type/index. */
    public abstract Color colorFor(int type);
}
