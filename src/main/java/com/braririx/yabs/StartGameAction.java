package com.braririx.yabs;

class StartGameAction implements Task {
    final GameScreen owner;

    StartGameAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Pauses the game; processJob queues it on interrupt while unpaused.
        owner.pauseGame();
    }
}
