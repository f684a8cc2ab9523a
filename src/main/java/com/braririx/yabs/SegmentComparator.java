/*
 * Orders SegmentClipper entries ascending by where their lower bound projects at zero, using
 * Float.compare, so PathPlanner can merge neighbours from left to right.
 */
package com.braririx.yabs;

import java.util.Comparator;

class SegmentComparator implements Comparator
{
    final PathPlanner owner;
    
    SegmentComparator(final PathPlanner owner) {
        super();
        this.owner = owner;
    }
    
    public int compareStart(final SegmentClipper segmentClipper, final SegmentClipper segmentClipper2) {
        return Float.compare(segmentClipper.bounds.first.project(0.0f), segmentClipper2.bounds.first.project(0.0f));
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareStart((SegmentClipper)o, (SegmentClipper)o2);
    }
}
