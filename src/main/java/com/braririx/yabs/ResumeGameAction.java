/*
 * Task that wraps a single call to the owning GameScreen's resumeGame, so a resume can be queued
 * and run later.
 */
package com.braririx.yabs;

class ResumeGameAction implements Task {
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
