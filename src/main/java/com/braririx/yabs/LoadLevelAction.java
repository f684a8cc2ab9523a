/*
 * Asks the level runner to load the selected index and passes the key it returns to
 * GameScreen.loadLevel.
 */
package com.braririx.yabs;

class LoadLevelAction implements Task {
    final GameScreen owner;

    LoadLevelAction(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadLevel(owner.levelRunner.loadLevel(owner.selectedIndex));
    }
}
