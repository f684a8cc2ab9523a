/*
 * Receives game-session callbacks and turns them into sounds and GameScreen HUD state. Most of the
 * work is in setFlags. It picks the status state, the new-record flag, the level bonus and the
 * unlock stage, and it disables the launch button. It then recounts met goals into owner.metGoals
 * and metGoalCount and saves the record. activity may be null, and each use checks for that.
 */
package com.braririx.yabs;

class GameEventHandler implements InputSink {
    final GameScreen owner;
    final RecordTable activity;

    GameEventHandler(GameScreen owner, RecordTable activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void start() {
        Game.gameData.clickSound.play();
    }

    @Override
    public void setLevel(int levelBonus) {
        owner.resultPanel.setEconomyRate(levelBonus);
    }

    @Override
    public void setPosition(int position, int floor) {
        Game.gameData.dripSound.play();
    }

    @Override
    public void setActive(boolean ready) {
        owner.status.setResult(ready ? LevelOutcome.Success : LevelOutcome.Failed);
    }

    @Override
    public void setFlags(boolean isTerminal, boolean isComplete,
                         int economyRate, int nextStage) {
        // State 1 means play can go on: the run is not terminal and there is no record table or
        // this is not its last level. For example, a terminal run or the last level gives state 2.
        owner.status.setState(!isTerminal && (activity == null ||
                               owner.levelRunner.getLevelIndex() !=
                               activity.getLastIndex()) ? 1 : 2);
        // In marathon mode a new record means score(1) beats the point count. Otherwise the
        // session's isComplete flag decides it.
        owner.resultPanel.setNewRecord(owner.currentTask != null ?
                (owner.playerStats.getScore(1) > owner.playerStats.getPointCount()) :
                isComplete);
        owner.resultPanel.setLevelBonus(economyRate);
        // Without a next stage (-1) or a record table, the banner is cleared.
        owner.unlockBanner.setStage(nextStage == -1 || activity == null ? null :
                activity.getLevelGroup(nextStage));
        owner.launchButton.setEnabled(false);
        owner.goals = owner.levelRunner.getGoals();
        owner.metGoals.clear();
        owner.metGoalCount = 0;
        // Goals are scanned up to the first null entry. Bit i is set for each met goal, so
        // metGoalCount equals the number of set bits.
        for (int i = 0, len = owner.goals.length; i < len; i++) {
            Visitable visitor = owner.goals[i];
            if (visitor == null) {
                break;
            }
            if (owner.levelRunner.isGoalMet(visitor)) {
                owner.metGoals.set(i);
                owner.metGoalCount++;
            }
        }
        // This reads the result that setActive stored, so only a Success outcome appends the run
        // to the record's samples.
        owner.saveRecord(owner.status.result == LevelOutcome.Success);
    }

    @Override
    public void stop() {
        Game.gameData.clickSound.play();
        owner.resultPanel.addEconomy();
    }
}
