/*
 * Creates the SegmentClipper objects held in PathPlanner's segment pool, a new one for each create
 * call.
 */
package com.braririx.yabs;

class PathSegmentFactory implements Factory
{
    final PathPlanner owner;
    
    PathSegmentFactory(final PathPlanner owner) {
        super();
        this.owner = owner;
    }
    
    public SegmentClipper newSegment() {
        return new SegmentClipper();
    }
    
    @Override
    public Object create() {
        return this.newSegment();
    }
}
