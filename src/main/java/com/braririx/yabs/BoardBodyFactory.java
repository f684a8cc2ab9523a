/*
 * Makes the entries of GameBoard's body pool: create delegates to newBody, which returns a new
 * BoardBody tied to the same world and typed as Component to fit the pool.
 */
package com.braririx.yabs;

/**
 * Pool factory for bodies; each new body is bound to this world.
 */
class BoardBodyFactory
        implements
        Factory
{
    final GameBoard world;
    
    BoardBodyFactory(GameBoard world)
    {
        this.world = world;
    }
    
    public Component newBody()
    {
        return new BoardBody(world);
    }
    
    @Override
    public Object create()
    {
        return newBody();
    }
}
