/*
 * Owns two Segment instances; both setters copy x, y and slope into them, so callers keep their
 * arguments and may reuse them.
 */
package com.braririx.yabs;

/** Holds a pair of segments. */
public class SegmentPair {
    public final Segment first = new Segment();
    public final Segment second = new Segment();

    public void copyFrom(SegmentPair other) {
        first.copyFrom(other.first);
        second.copyFrom(other.second);
    }

    public void setSegments(Segment a, Segment b) {
        first.copyFrom(a);
        second.copyFrom(b);
    }
}
