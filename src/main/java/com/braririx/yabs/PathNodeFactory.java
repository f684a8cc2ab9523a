/*
 * Creates the PathSegment objects held in PathPlanner's node pool, a new one for each create call.
 */
package com.braririx.yabs;

class PathNodeFactory implements Factory
{
    final PathPlanner owner;
    
    PathNodeFactory(final PathPlanner owner) {
        super();
        this.owner = owner;
    }
    
    public PathSegment newNode() {
        return new PathSegment();
    }
    
    @Override
    public Object create() {
        return this.newNode();
    }
}
