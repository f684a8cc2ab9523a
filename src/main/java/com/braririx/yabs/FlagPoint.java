/*
 * A positioned point that carries a boolean enabled flag fixed at construction.
 */
package com.braririx.yabs;

public class FlagPoint extends PositionedPoint {
    public final boolean enabled;

    public FlagPoint(float x, float y, boolean enabled) {
        super(x, y);
        this.enabled = enabled;
    }
}
