package com.braririx.yabs;

class ResetGameAction implements Task2 {
    final GameScreen owner;

    ResetGameAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tiles = null;
        owner.progressBar.setProgress(0.0f);
        owner.scoreMeter.setScale(0.0f);
        owner.resultPanel.setNewRecord(false);
        owner.resultPanel.setEconomyRate(0);
        owner.resultPanel.setLevelBonus(0);
        owner.levelSelect.setStage(null);
        owner.resumeGame();
        owner.stepper.render(owner.levelRunner,
                Game.gameData.levelInput.viewport.getHeight(),
                GlobalServices.getInstance());
        owner.hud.setLayer(0);
        owner.hud.setPaused(true);
        owner.hud.setGame(owner.board, Game.gameData.levelInput.board);
        owner.hud.setMode(0);
    }
}
