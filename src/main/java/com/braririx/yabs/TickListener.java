package com.braririx.yabs;

interface TickListener
{
    /**
     * Called on each step with the elapsed time dt.
     */
    public abstract void onTick(GameWorld2 world, float dt);
}
