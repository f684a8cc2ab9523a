/*
 * Runs the level-select screen as a job. processJob shows a header with the stage's level list,
 * then blocks on an int queue. Code 61 loads selectedLevel into the game screen, and code 62,
 * posted by cancelJob, ends the job. Stage changes go through LoadStagesAction, which refills the
 * list, while ScrollAction and RefreshAction recompute which rows are disabled on the scheduler
 * thread.
 */
package com.braririx.yabs;

import lombok.SneakyThrows;

public class LevelController implements Screen {

	public static final Object NO_VALUE = GameScreen.FINISH_TOKEN;
	// 61: a level was selected, 62: the job was cancelled
	private static final int[] stateCodes = {61, 62};

	/**
	 * volatile so the value set for a 61 code is visible to the job loop thread.
	 */
	volatile int selectedLevel;
	int currentStage;
	final BlockingIntQueue stateMachine = new BlockingIntQueue();
	final Sprite hudFont = Game.gameData.starSmallIcon;
	final StarRating stars = new StarRating(this);

	final RecordTable levels;
	final ScrollableList levelList;
	private final DisplayUpdater levelListUpdater;
	private final Widget header = new StageHeader(this);
	private final Task resetAction = new ScrollAction(this);
	private final Task retryAction = new RefreshAction(this);
	private final GameScreen levelSource;

	public LevelController(GameScreen src) {
		levelSource = src;
		levels = src.getRecordTable();
		// Field initializers run before this body, so header already exists and its height can
		// size the list.
		levelList = new LevelScrollList(this,
				Game.screenLayout.listWidth,
				header.getHeight() - Game.screenLayout.thumbSize,
				Game.screenLayout.rowPitch,
				Game.screenLayout.badgeSize,
				3,
				new LevelRowRenderer(this, true, Game.lightGray));
		assert GlobalServices.isOnSchedulerThread();
		levelListUpdater = new DisplayUpdater(levelList);
	}


	/**
	 * Disables locked rows and clears the state of the rest, then returns the current stage
	 * group's lastRecord minus firstEmpty, floored at 0. An empty list returns 0; lastRecord 9 and
	 * firstEmpty 4 give 5.
	 */
	final int computeSelectionHeight() {
		assert GlobalServices.isOnSchedulerThread();
		int count = levelList.getItemCount();
		int val;
		if (count == 0) {
			val = 0;
		} else {
			int len = count - 1;
			for (int i = len; i >= 0; i--) {
				LevelRecord level = (LevelRecord)levelList.getItem(i);
				ItemState state = level.isLocked() ? ItemState.DISABLED : null;
				levelList.setItemState(i, state);
			}
			Scene nodes = levels.getLevelGroup(currentStage);
			val = Math.max(0, nodes.lastRecord() - nodes.firstEmpty());
		}
		return val;
	}

	public void selectStage(int stageNumber) {
		GlobalServices.execute(new LoadStagesAction(this, stageNumber));
	}

	@Override
	@SneakyThrows
	public void processJob(GameContext scheduler) {
		// Scrolls the list to the computed row before waiting. Clearing the queue drops codes left
		// over from an earlier run.
		scheduler.execute(resetAction);
		stateMachine.clear();
		selectedLevel = 0;
		scheduler.pushRenderTask(header);
		while (true) {
			scheduler.setFpsShown(true);
			levelListUpdater.setRefreshing(false);
			switch (stateMachine.take(stateCodes)) {
				case 61:
					Thread.sleep(200);
					boolean loaded = levelSource.selectLevel(selectedLevel);
					levelListUpdater.finish();
					if (loaded) {
						scheduler.setTag(null);
						// The tag is cleared before switching, so a non-null tag after setScreen
						// returns ends this job. Otherwise the list's row states are refreshed and
						// the loop waits again.
						scheduler.setScreen(levelSource);
						if (scheduler.getTag() != null) {
							return;
						}
						scheduler.execute(retryAction);
					}
					break;
				case 62:
					return;
			}
		}
	}

	@Override
	public void cancelJob(GameContext scheduler) {
		stateMachine.put(62);
	}

}
