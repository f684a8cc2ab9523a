/*
 * Six callbacks an observer receives when a game starts or ends, and when it reports hits, shots,
 * scores and block hits with positions and values.
 */
package com.braririx.yabs;

/** Callbacks that observe game events. */
public interface GameEventListener {
    void onStart();
    /**
     * The score comes last here but the player first in the other callbacks.
     */
    void onHit(float x, float y, int score);
    void onShot(int player, float x);
    void onScore(int player, float x, float y, int score);
    void onEnd();
    void onBlockHit(int player, float x, float y, int flags);
}
