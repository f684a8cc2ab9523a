package com.braririx.yabs;

interface EventListener
{
    /**
     * Callback that takes the world and a TimedJoint observer.
     */
    public abstract void onEvent(GameBoard world, TimedJoint observer);
}
