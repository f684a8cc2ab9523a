package com.braririx.yabs;

interface EventListener
{
    /**
     * Callback that takes the world and a Snapshot observer.
     */
    public abstract void onEvent(GameBoard slab, Snapshot observer);
}
