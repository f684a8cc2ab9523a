package com.braririx.yabs;

/** Holds a shape vector, a density and two segment pairs. */
public class PathSegment {
    public Vector2 shape;
    public float density;
    public final SegmentPair upper = new SegmentPair();
    public final SegmentPair lower = new SegmentPair();

    public void set(Vector2 verts, float dens,
               Segment s1, Segment s2, Segment s3, Segment s4) {
        // The vector is kept by reference while the segments are copied.
        shape = verts;
        density = dens;
        // Copying means later changes to s1 to s4 do not reach this object.
        upper.setSegments(s1, s2);
        lower.setSegments(s3, s4);
    }
}
