/*
 * Callback receiving a board and two components together.
 */
package com.braririx.yabs;

interface PairListener
{
    public abstract void onPair(GameBoard board, Component a, Component b);
}
