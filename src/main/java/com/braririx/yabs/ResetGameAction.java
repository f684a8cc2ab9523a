/*
 * Runs once at the start of each processJob. It clears goals, header progress, meter scale,
 * result-panel bonuses and the unlock banner, and it resumes the game. It then attaches the
 * stepper to the level runner with the level viewport height and scheduler, and sets the HUD to
 * layer 0, paused, mode 0 on the world board.
 */
package com.braririx.yabs;

class ResetGameAction implements Task {
    final GameScreen owner;

    ResetGameAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.goals = null;
        owner.headerPanel.setProgress(0.0f);
        owner.scoreMeter.setScale(0.0f);
        owner.resultPanel.setNewRecord(false);
        owner.resultPanel.setEconomyRate(0);
        owner.resultPanel.setLevelBonus(0);
        owner.unlockBanner.setStage(null);
        owner.resumeGame();
        owner.stepper.attach(owner.levelRunner,
                Game.gameData.levelInput.viewport.getHeight(),
                GlobalServices.getScheduler());
        owner.hud.setLayer(0);
        owner.hud.setPaused(true);
        owner.hud.setGame(owner.board, Game.gameData.levelInput.board);
        owner.hud.setMode(0);
    }
}
