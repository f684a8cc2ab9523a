/*
 * clip copies seg.upper into bounds and fills clipped from seg.lower, depending on where the lower
 * pair's project(0) values fall against the bounds. isLeftOf and isRightOf test a segment against
 * the bounds from the most recent clip, so clip must be called first.
 */
package com.braririx.yabs;

public class SegmentClipper {
    public PathSegment sourceShape;
    public PathSegment shape;
    public final SegmentPair bounds = new SegmentPair();
    public final SegmentPair clipped = new SegmentPair();

    public void clip(PathSegment seg) {
        sourceShape = seg;
        shape = seg;

        bounds.copyFrom(seg.upper);
        SegmentPair original = seg.lower;

        //If both edges fall outside the bounds on the same side, keep the nearer one
        //and push the other one far away. Otherwise, no change.

        float av1 = bounds.first.project(0f);
        float av2 = bounds.second.project(0f);
        float bv1 = original.first.project(0f);
        float bv2 = original.second.project(0f);

        // The lower pair already spans the bounds in order, so it is kept as it is.
        if (bv1 <= av1 && bv2 >= av2) {
            clipped.copyFrom(original);
        }
        else if (bv2 <= av1 && bv1 >= av2) {
            //If they're reversed, swap them.
            clipped.first.copyFrom(original.second);
            clipped.second.copyFrom(original.first);
        }
        else if (bv1 <= av1 && bv2 <= av1) {
            Segment ch = bv1 > bv2 ? original.first : original.second;

            PathSegment srcShape = seg;
            float len = srcShape.density + 14.f;

            clipped.first.copyFrom(ch);
            clipped.second.x = srcShape.shape.x - len + 10000f;
            clipped.second.slope = -10000f;
        }
        else if (bv1 >= av2 && bv2 >= av2) {
            Segment ch = bv1 < bv2 ? original.first : original.second;

            PathSegment srcShape = seg;
            float len = srcShape.density + 14.f;

            clipped.second.copyFrom(ch);
            clipped.first.x = len + srcShape.shape.x - 10000f;
            clipped.first.slope = 10000f;
        }
        else {
            clipped.copyFrom(original);
        }
    }

    public boolean isLeftOf(Segment s) {
        return s.project(0f) <= bounds.first.project(0f);
    }

    public boolean isRightOf(Segment s) {
        return s.project(0f) >= bounds.second.project(0f);
    }
}
