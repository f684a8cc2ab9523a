/*
 * Callback receiving a board and the Outcome reached on it.
 */
package com.braririx.yabs;

interface OutcomeListener
{
    public abstract void onOutcome(GameBoard board, Outcome outcome);
}
