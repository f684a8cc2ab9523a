package com.braririx.yabs;

interface TargetListener
{
    /**
     * Receives the newly targeted body; TargetTracker follows it each tick.
     */
    public abstract void onTarget(GameBoard board, Component body);
}
