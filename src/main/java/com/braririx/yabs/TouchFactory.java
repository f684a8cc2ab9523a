/*
 * Builds a new TouchTracker bound to the shared board on each create(), returned typed as
 * BaseBody.
 */
package com.braririx.yabs;

class TouchFactory
        implements Factory
{
    final GameBoard world;
    
    TouchFactory(GameBoard world) {
        this.world = world;
    }
    
    public BaseBody newTouch()
    {
        return new TouchTracker(world);
    }
    
    @Override
    public Object create()
    {
        return newTouch();
    }
}
