/*
 * Each entry the queue expires is cast to WorldListener and handed this board through
 * onWorldChanged.
 */
package com.braririx.yabs;

class WorldEventHandler extends EventQueue
{
    final GameBoard world;
    
    WorldEventHandler(GameBoard world) {
        this.world = world;
    }
    
    @Override
    protected void onExpire(Object v)
    {
        handleEvent((WorldListener) v);
    }
    
    protected void handleEvent(WorldListener e)
    {
        e.onWorldChanged(world);
    }
}
