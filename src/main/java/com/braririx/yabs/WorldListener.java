/*
 * Callback receiving the GameBoard whose world has changed.
 */
package com.braririx.yabs;

public interface WorldListener {
    public abstract void onWorldChanged(GameBoard world);
}
