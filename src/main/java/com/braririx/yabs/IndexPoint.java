/*
 * A positioned point that carries an integer value fixed at construction.
 */
package com.braririx.yabs;

public class IndexPoint extends PositionedPoint {
    public final int value;

    public IndexPoint(float x, float y, int value) {
        super(x, y);
        this.value = value;
    }
}
