/*
 * Runs at the top of every processJob pass to start the current level afresh. It clears goals and
 * status, re-enables the launch button, zeroes the result-panel bonuses and resets the HUD and
 * stepper. It also resets the meter spin and gravity timer.
 */
package com.braririx.yabs;

class RestartGameAction implements Task {
    final GameScreen owner;

    RestartGameAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.goals = null;
        owner.resumeGame();
        owner.launchButton.setEnabled(true);
        owner.status.reset();
        owner.resultPanel.setNewRecord(false);
        owner.resultPanel.setEconomyRate(0);
        owner.resultPanel.setLevelBonus(0);
        owner.unlockBanner.setStage(null);
        owner.hud.setScale(1.0f);
        owner.hud.reset();
        owner.stepper.reset();
        // This counts a new attempt in bestScore and zeroes the per-run bestTime and bestCount.
        // revertLastRun takes back the increment if no body is removed.
        if (owner.currentRecord != null) {
            owner.currentRecord.bestScore++;
            owner.currentRecord.bestTime = 0;
            owner.currentRecord.bestCount = 0;
        }
        // The hints are hidden or disabled first, so the tap hint shows only on level index 0 and
        // the flip hint only on index 1.
        owner.tapHint.hide();
        if (owner.levelRunner.getLevelIndex() == 0) {
            owner.tapHint.show();
        }
        owner.flipHint.disable();
        if (owner.levelRunner.getLevelIndex() == 1) {
            owner.flipHint.enable();
        }
        owner.scoreMeter.resetSpin();
        owner.gravityHint.resetTimer();
    }
}
