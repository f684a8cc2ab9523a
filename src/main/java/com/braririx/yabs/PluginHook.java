/*
 * Attach hook that gives the implementer the board and the controller to register with.
 */
package com.braririx.yabs;

public interface PluginHook
{
    public abstract void onAttach(GameBoard slab, GameController controller);
}
