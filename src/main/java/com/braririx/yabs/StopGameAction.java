package com.braririx.yabs;

class StopGameAction implements Task {
    final GameScreen owner;

    StopGameAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Resumes the game; processJob queues it on interrupt while paused.
        owner.resumeGame();
    }
}
