/*
 * Builds a new PointerTracker tied to the shared board on each create(), returned typed as
 * PieceState.
 */
package com.braririx.yabs;

class PointerFactory implements Factory
{
    final GameBoard world;
    
    PointerFactory(GameBoard world)
    {
        this.world = world;
    }
    
    public PieceState newPointer()
    {
        return new PointerTracker(world);
    }
    
    @Override
    public Object create()
    {
        return newPointer();
    }
}
