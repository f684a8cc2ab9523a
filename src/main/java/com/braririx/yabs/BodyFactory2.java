package com.braririx.yabs;

/**
 * Pool factory for bodies; each new body is bound to this world.
 */
class BodyFactory2
        implements
        Factory
{
    final GameWorld2 world;
    
    BodyFactory2(GameWorld2 world)
    {
        this.world = world;
    }
    
    public Component newBody()
    {
        return new JointTask(world);
    }
    
    @Override
    public Object create()
    {
        return newBody();
    }
}
