package com.braririx.yabs;

/**
 * Computes two Segment values (x, y = baseline, slope) bounding the path between two circles of
 * given radii. solve chooses among three cases. Equal radii use the solveSingle line, copied into
 * both segments and shifted by ±radius. Unequal radii solve for the radius difference and then
 * extend or retract each segment by the smaller radius. Results are sorted so a.project(0) ≤
 * b.project(0).
 */
public class TangentSolver {
    /**
     * Horizontal reference line: every segment gets it as y, and the tangent equations measure
     * heights from it. Set it before solving.
     */
    public float baseline;

    /**
     * Scratch segment shared by every sortByValue call on this instance.
     */
    private final Segment swap = new Segment();

    /**
     * Works in a frame where the start is at x 0 and the end at x width (width ≥ 0), so the x
     * values it returns are relative to the start.
     */
    private void solveTangents(float startY, float width, float endY, float range, Segment upper, Segment lower) {
        float D = MathUtil.distance(0f, startY, width, endY);

        // Keeps range below the point distance; example: D 5 with range 6 becomes 4.99.
        if (D <= range) {
            range = D - 0.01f;
        }

        // When |width| equals |range|, dh² would equal range² and make qDiv zero, so width is
        // nudged by 0.01.
        float dh = (Math.abs(width) == Math.abs(range)) ? width + 0.01f : width;

        float sqH1 = dh * dh;
        float sqH2 = range * range;
        float sqD1 = (startY - baseline) * (startY - baseline);
        float sqD2 = (endY - baseline) * (endY - baseline);

        float qA = sqH1 + sqD1;
        float qB = sqH2 - sqD2;

        float det = (float) (Math.sqrt(((sqH1 - sqD1) * sqD2 - qA * sqH2) * 2f + (qB * qB + qA * qA)) * range);
        float bSign = dh * (sqH1 - sqH2 - sqD1 + sqD2);
        float qDiv = 2f * (sqH1 - sqH2);

        // upper and lower are the two roots (bSign ± det) / qDiv of the tangent condition.
        upper.x = (bSign + det) / qDiv;
        lower.x = (bSign - det) / qDiv;

        fillCurveParams(upper, 0, startY, width, endY);
        fillCurveParams(lower, 0, startY, width, endY);
    }

    private void fillCurveParams(
            Segment seg,
            float x1, float y1,
            float x2, float y2
    ) {
        seg.y = baseline;

        // An infinite x, for example from solveSingle with x_start equal to x_end, turns into a
        // signed infinite slope placed at the midpoint x.
        if (Float.isInfinite(seg.x)) {
            seg.slope = seg.x * (y1 - y2);
            seg.x = (x1 + x2) / 2f;
        } else {
            // Otherwise slope is the mean of span to both endpoints, negated when the segment
            // crosses the chord between them.
            seg.slope = 0.5f * (seg.span(x1, y1)
                    + seg.span(x2, y2));

            if (seg.crosses(x1, y1, x2, y2)) {
                seg.slope = -seg.slope;
            }
        }
    }

    /**
     * Retracts when the segment is nearer the first point and extends otherwise, by amt in both
     * cases.
     */
    private void adjustSegment(Segment seg, float x1, float y1, float x2, float y2, float amt) {
        if (seg.distanceTo(x1, y1) < seg.distanceTo(x2, y2)) {
            seg.retract(amt);
        } else {
            seg.extend(amt);
        }
    }

    private void sortByValue(Segment first, Segment second) {
        float a1 = first.project(0f);
        float b1 = second.project(0f);

        if (a1 > b1) {
            swap.copyFrom(first);
            first.copyFrom(second);
            second.copyFrom(swap);
        }
    }

    public void solve(
            float x_start, float y_start,
            float x_end, float y_end,
            float radius_start, float radius_end,
            Segment a, Segment b
    ) {
        // Both radii must be positive; equal radii take the shift branch, which does not shrink.
        assert(radius_start > 0f);
        assert(radius_end > 0f);

        if (radius_start == radius_end) {
            //It's a rectangle and can't shrink.
            solveSingle(x_start, y_start, x_end, y_end, a);
            b.copyFrom(a);
            a.shift(-radius_start);
            b.shift(radius_start);
        }
        else {
            if (radius_start > radius_end) {
                //It's a convex Quad from the start pin.
                solveShifted(x_start, y_start, x_end, y_end, radius_start - radius_end, 0, a, b);

                //Extend the far edges to ensure they cleared the tangents.

                if (a.distanceTo(x_start, y_start) > 0f) {
                    a.retract(radius_end);
                }
                else {
                    a.extend(radius_end);
                }

                if (b.distanceTo(x_start, y_start) > 0f) {
                    b.retract(radius_end);
                }
                else {
                    b.extend(radius_end);
                }
            }
            else {
                //It's a convex Quad from the end (far) pin.
                solveShifted(x_start, y_start, x_end, y_end, 0, radius_end - radius_start, a, b);

                //Extend the far edges to ensure they cleared the tangents.

                if (a.distanceTo(x_end, y_end) > 0f) {
                    a.retract(radius_start);
                }
                else {
                    a.extend(radius_start);
                }

                if (b.distanceTo(x_end, y_end) > 0f) {
                    b.retract(radius_start);
                }
                else {
                    b.extend(radius_start);
                }
            }

            sortByValue(a, b);
        }
    }

    public void solveSingle(
            float x_start, float y_start,
            float x_end, float y_end,
            Segment seg
    ) {
        // Sets x where the perpendicular bisector of the two points meets y = baseline, so x is
        // equally far from both. Example: (0,0) and (2,2) with baseline 0 give x = 1 + 2·1/2 = 2.
        seg.x = (x_start + x_end) / 2f + (y_end - y_start) * ((y_start + y_end) / 2f - baseline) / (x_end - x_start);
        fillCurveParams(seg, x_start, y_start, x_end, y_end);
    }

    public void solveShifted(
            float x_start, float y_start,
            float x_end, float y_end,
            float radius_start, float radius_end,
            Segment upper, Segment lower
    ) {
        assert(radius_start >= 0f);
        assert(radius_end >= 0f);

        float width = x_end - x_start;
        float range = radius_start + radius_end;

        // For a negative width it solves the mirrored case, then reflects x about x_start and
        // negates the slopes.
        if (width >= 0f) {
            solveTangents(y_start, width, y_end, range, upper, lower);
            upper.x += x_start;
            lower.x += x_start;
        }
        else {
            solveTangents(y_start, -width, y_end, range, upper, lower);
            upper.x = x_start - upper.x;
            lower.x = x_start - lower.x;
            upper.slope = -upper.slope;
            lower.slope = -lower.slope;
        }

        //Extend them back along the same params

        if (radius_start != radius_end) {
            // The offset equals (radius_end − radius_start) / 2; example: 4 and 0 give −2.
            float symm_offset = range / 2f - radius_start;
            adjustSegment(upper, x_start, y_start, x_end, y_end, symm_offset);
            adjustSegment(lower, x_start, y_start, x_end, y_end, symm_offset);
        }

        sortByValue(upper, lower);
    }
}
