/*
 * Supplies a new ContactResetTask, typed as TimedJoint, each time create() is called through the
 * Factory interface.
 */
package com.braririx.yabs;

class JointFactory
        implements
        Factory
{
    final GameBoard world;
    
    JointFactory(GameBoard world)
    {
        this.world = world;
    }
    
    public TimedJoint newJoint()
    {
        return new ContactResetTask();
    }
    
    @Override
    public Object create()
    {
        return newJoint();
    }
}
