/*
 * On click, runs the level runner's explosion update on the world board with argument 5.0, starts
 * the score meter spin with the delay it returns, and sets the gravity hint timer to 5.0.
 */
package com.braririx.yabs;

class DifficultyUpdater implements ClickListener {
    final GameWorld settings;
    final GameScreen owner;

    DifficultyUpdater(GameScreen owner, GameWorld settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public void onClick() {
        float gravityDelay = owner.levelRunner.updateExplosion(settings.board,
                                                          5.0f);
        owner.scoreMeter.startSpin(gravityDelay);
        owner.gravityHint.setGravityTimer(5.0f);
    }
}
