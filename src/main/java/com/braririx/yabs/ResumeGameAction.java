package com.braririx.yabs;

class ResumeGameAction implements Task2 {
    final GameScreen owner;

    ResumeGameAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Resumes the game; processJob queues it on interrupt while paused.
        owner.resumeGame();
    }
}
