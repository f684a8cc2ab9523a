package com.braririx.yabs;

interface PairListener
{
    /**
     * Callback that receives two bodies together with their world.
     */
    public abstract void onPair(GameBoard slab, Component a, Component b);
}
