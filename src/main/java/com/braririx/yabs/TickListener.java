/*
 * Callback receiving the board and the step length dt on each tick.
 */
package com.braririx.yabs;

interface TickListener
{
    public abstract void onTick(GameBoard world, float dt);
}
