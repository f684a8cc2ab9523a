/*
 * A Task holding a GameScreen that calls its pauseGame when run.
 */
package com.braririx.yabs;

class PauseGameAction implements Task {
    final GameScreen owner;

    PauseGameAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Pauses the game; processJob queues it on interrupt while unpaused.
        owner.pauseGame();
    }
}
