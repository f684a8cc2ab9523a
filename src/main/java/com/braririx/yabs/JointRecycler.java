/*
 * Takes back TimedJoint objects passed to accept() and resets each one; any other type fails the
 * cast.
 */
package com.braririx.yabs;

class JointRecycler implements
        Sink
{
    final GameBoard world;
    
    JointRecycler(GameBoard world)
    {
        this.world = world;
    }
    
    public void recycleJoint(TimedJoint v)
    {
        v.reset();
    }
    
    @Override
    public void accept(Object o)
    {
        recycleJoint((TimedJoint) o);
    }
}
