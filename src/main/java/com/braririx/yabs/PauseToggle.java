/*
 * Launch-button listener that resumes a paused game or pauses a running one, based on
 * owner.paused.
 */
package com.braririx.yabs;

class PauseToggle implements ClickListener {
    final GameScreen owner;

    PauseToggle(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        if (owner.paused) {
            owner.resumeGame();
        } else {
            owner.pauseGame();
        }
    }
}
