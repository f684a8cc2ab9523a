package com.braririx.yabs;

/**
 * Fits seg.lower's edge pair against seg.upper's bounds. All comparisons use projections at 0.
 */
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

        float av1 = bounds.left.project(0f);
        float av2 = bounds.right.project(0f);
        float bv1 = original.left.project(0f);
        float bv2 = original.right.project(0f);

        // The lower pair already spans the bounds, so it is kept unchanged.
        if (bv1 <= av1 && bv2 >= av2) {
            clipped.copyFrom(original);
        }
        else if (bv2 <= av1 && bv1 >= av2) {
            //If they're reversed, swap them.
            clipped.left.copyFrom(original.right);
            clipped.right.copyFrom(original.left);
        }
        else if (bv1 <= av1 && bv2 <= av1) {
            // Keeps the edge with the larger projection. The other edge is replaced by one pushed
            // 10000 units away with a steep slope.
            Segment ch = bv1 > bv2 ? original.left : original.right;

            PathSegment srcShape = seg;
            float len = srcShape.density + 14.f;

            clipped.left.copyFrom(ch);
            clipped.right.anchor = srcShape.shape.anchor - len + 10000f;
            clipped.right.slope = -10000f;
        }
        else if (bv1 >= av2 && bv2 >= av2) {
            // This mirrors the case above. The edge with the smaller projection is kept and the
            // left edge is pushed away.
            Segment ch = bv1 < bv2 ? original.left : original.right;

            PathSegment srcShape = seg;
            float len = srcShape.density + 14.f;

            clipped.right.copyFrom(ch);
            clipped.left.anchor = len + srcShape.shape.anchor - 10000f;
            clipped.left.slope = 10000f;
        }
        else {
            clipped.copyFrom(original);
        }
    }

    /**
     * Inclusive comparison, so a segment exactly on the bound counts as outside.
     */
    public boolean isLeftOf(Segment s) {
        return s.project(0f) <= bounds.left.project(0f);
    }

    public boolean isRightOf(Segment s) {
        return s.project(0f) >= bounds.right.project(0f);
    }
}
