/*
 * Vector2 with a package-private constructor, used as the common base of the point types.
 */
package com.braririx.yabs;

public class PositionedPoint extends Vector2 {
    PositionedPoint(float x, float y) {
        super(x, y);
    }
}
