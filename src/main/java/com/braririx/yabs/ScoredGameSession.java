package com.braririx.yabs;

class ScoredGameSession extends GameController {
    final GameScreen owner;

    ScoredGameSession(GameScreen owner, RecordTable host, InputSink handler) {
        super(host, handler);
        this.owner = owner;
    }

    @Override
    public void onBodyRemoved(GameBoard world, Component entity) {
        super.onBodyRemoved(world, entity);
        Game.gameData.popSound.play();
        // Each removal adds one to bestTime. bestCount keeps the highest shot count minus shots
        // left; both hints are hidden afterwards.
        if (owner.currentRecord != null) {
            owner.currentRecord.bestTime++;
            owner.currentRecord.bestCount = Math.max(owner.currentRecord.bestCount,
                                                     owner.levelRunner.getShotCount() -
                                                     world.getShotsLeft());
        }
        owner.tapHint.hide();
        owner.flipHint.disable();
    }
}
