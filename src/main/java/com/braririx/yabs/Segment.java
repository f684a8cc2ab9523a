/*
 * Geometric boundary built on a point. An infinite slope stands for a vertical line at x, with its
 * sign picking which side counts as beyond. A finite slope is used through its magnitude as a
 * radius around the point, with its sign again choosing the side. The methods branch on these two
 * cases, and extend, retract and shift move the line or change the radius.
 */
package com.braririx.yabs;

/** A vector with an extra slope value; an infinite slope marks a vertical line through x. */
public class Segment extends Vector2 {
    public float slope;

    public float xAtY(float vx, float vy) {
        if(Float.isInfinite(slope))
            return x;
        // A zero distance returns x directly, which avoids dividing by zero.
        float dV = span(vx, vy);
        if(dV == 0.0F)
            return x;
        else
            return x + ((vx - x) * Math.abs(slope)) / dV;
    }

    public void shift(float delta) {
        if(Float.isInfinite(slope))
            x += delta;
        else
            slope -= delta;
    }

    /** Distance from (vx, vy) to this segment's point. */
    public float span(float vx, float vy) {
        return (float) Math.hypot(vx - x, vy - y);
    }

    public void copyFrom(Segment other) {
        set(other);
        this.slope = other.slope;
    }

    public boolean crosses(float x2, float y2,
                                  float x3, float y3) {
        if(Float.isInfinite(slope)) {
            if(slope == Float.POSITIVE_INFINITY)
                return y3 > y2;
            else
                return y3 < y2;
        } else {
            return MathUtil.crossDiff(x2 - x, y2 - y, x3 - x, y3 - y) > 0.0F;
        }
    }

    /**
     * For a finite slope this is the distance past the radius: a point 5 from the centre with
     * slope -3 gives 2.
     */
    public float distanceTo(float vx, float vy) {
        if(Float.isInfinite(slope)) {
            if(slope == Float.POSITIVE_INFINITY)
                return x - vx;
            else
                return vx - x;
        } else {
            return span(vx, vy) - Math.abs(slope);
        }
    }

    /**
     * Finite slopes grow away from zero: with delta 1, -2 becomes -3 and 2 becomes 3, and a slope
     * of 0 grows positive.
     */
    public void extend(float delta) {
        if(Float.isInfinite(slope)) {
            if(slope == Float.POSITIVE_INFINITY)
                x -= delta;
            else
                x += delta;
        } else if(slope < 0.0F)
            slope -= delta;
        else
            slope += delta;
    }

    public float signedDistance(float vx, float vy) {
        float dist;
        if(Float.isInfinite(slope))
            dist = vx - x;
        else {
            dist = span(vx, vy) - Math.abs(slope);
            // A point 5 away with slope 3 gives 2 before the flip, so -2; with slope -3 it stays
            // 2.
            if(slope >= 0.0F)
                dist = -dist;
        }
        return dist;
    }

    public void retract(float delta) {
        extend(-delta);
    }

    /**
     * With a finite slope of -2, x 10 and vx 1, this gives 10 + 2 + 1 = 13.
     */
    public float project(float vx) {
        if(Float.isInfinite(slope))
            if(slope == Float.POSITIVE_INFINITY)
                return x - vx;
            else
                return x + vx;
        return slope < 0.0F ? x - slope + vx : x - slope - vx;
    }
}
