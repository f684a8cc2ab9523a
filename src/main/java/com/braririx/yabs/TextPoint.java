/*
 * Positioned point carrying a character and its integer index, both fixed at construction.
 */
package com.braririx.yabs;

public class TextPoint extends PositionedPoint {
    public final char character;
    public final int index;

    public TextPoint(float x, float y, char character, int index) {
        super(x, y);
        this.character = character;
        this.index = index;
    }
}
