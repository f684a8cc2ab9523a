/*
 * Callback receiving a board and a body through onRemoved.
 */
package com.braririx.yabs;

interface ReleaseListener
{
    public abstract void onRemoved(GameBoard slab, Component body);
}
