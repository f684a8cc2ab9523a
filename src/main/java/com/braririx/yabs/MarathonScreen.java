/*
 * Lists the marathon entry and every stage, then runs a job loop that blocks on an event queue and
 * switches screens by signal: 61 for a chosen stage, 63 for the marathon, 62 for leaving.
 * StageList puts signals 61 and 63 and cancelJob puts 62. Small tasks refresh row states, the best
 * score and the saved scroll position around each screen change.
 */
package com.braririx.yabs;

public class MarathonScreen implements Screen {
	
	// stage selected, marathon selected, leave
	private static final int[] SIGNALS = {61, 63, 62};
	
	/**
	 * Shared by the list's selection callback and the job thread; take blocks until a value in
	 * SIGNALS arrives.
	 */
	final BlockingIntQueue events;
	final StageEntry marathonEntry;
	final RecordTable stageSet;
	final GameScreen game;
	final ScrollableList stageList;
	
	private final Widget titleBar;
	private final Task refreshStages;
	private final Task saveTask;
	private final Task refreshTask;
	private final Storage saveStore;
	private final LevelController levelController;
	private final DisplayUpdater stageScroller;
	
	/**
	 * Volatile because StageList writes it when a row is selected and the job thread reads it; it
	 * is -1 until a stage is chosen.
	 */
	volatile int pendingStage;
	/**
	 * Written by SetBestTask and read by StageRowRenderer for the marathon row.
	 */
	int bestScore;
	
	/**
	 * Tag left by the level controller when the follow-up screen is to be shown.
	 */
	public static final Object FINISH_TOKEN = LevelController.NO_VALUE;
		
	public MarathonScreen() {
		this.events = new BlockingIntQueue();
		this.marathonEntry = new StageEntry(this, "Marathon");
		ColorLevelPack levelPack = Game.gameData.levelPack;
		this.titleBar = new TitleScreen(this);
		this.refreshStages = new RefreshStagesTask(this);
		this.saveTask = new SaveProgressTask(this);
		this.refreshTask = new RefreshTask(this);
		this.saveStore = ServiceLocator.get(Storage.class);
		this.stageSet = new RecordTable(saveStore, levelPack);
		this.game = new GameScreen(stageSet);
		this.levelController = new LevelController(game);
		this.stageList = new StageList(this,
				Game.screenLayout.listWidth, titleBar.getHeight() - Game.screenLayout.thumbSize,
				Game.screenLayout.rowPitch, Game.screenLayout.badgeSize, 3,
				new StageRowRenderer(this, true, Game.lightGray));
		assert GlobalServices.isOnSchedulerThread();
		this.stageScroller = new DisplayUpdater(stageList);
		stageList.addItem(marathonEntry);
		boolean first = true;
		// Walks from the highest index down; with 5 stages the rows are Marathon, Final stage
		// (index 4), Stage 4, Stage 3, Stage 2, Stage 1.
		for (int stageIndex = stageSet.getLevelList().size() - 1; stageIndex >= 0; stageIndex--) {
			String label;
			if (first) {
				first = false;
				label = "Final stage";
				} else {
					label = new StringBuilder()
						.append("Stage ").append(stageIndex + 1)
						.toString();
					}
			stageList.addItem(new StageEntry(this, stageIndex, label));
			}
		return;
		}
	
	/**
	 * Disables locked stage rows, and disables the marathon row (index -1) while the last level's
	 * record count is zero, then returns stageSet.getFirstOpenLevel().
	 */
	final int refreshStageStates() {
		assert GlobalServices.isOnSchedulerThread();
		for (int i = stageList.getItemCount() - 1; i >= 0; i--) {
			StageEntry stageEntry = (StageEntry) stageList.getItem(i);
			if (stageEntry.index >= 0) {
				ItemState state = stageEntry.stage.isLocked() ? ItemState.DISABLED : null;
				stageList.setItemState(i, state);
				} else {
					LevelRecord record = stageSet.getRecord(stageSet.getLastIndex());
					ItemState state = record.getCount() == 0 ? ItemState.DISABLED : null;
					stageList.setItemState(i, state);
					}
			}
		return stageSet.getFirstOpenLevel();
		}
	
	/**
	 * Loads the record on the calling thread and passes it to SetBestTask, so bestScore is set by
	 * the executed task.
	 */
	private void refreshBest() {
		int best = MarathonRules.loadRecord(saveStore);
		GlobalServices.executeLater(new SetBestTask(this, best));
		return;
		}
	
	@Override
	public void processJob(GameContext context) throws InterruptedException {
		refreshBest();
		context.execute(refreshStages);
		try {
			// Drops signals left over from an earlier run before waiting.
			events.clear();
			pendingStage = -1;
			context.pushRenderTask(titleBar);
			while (true) {
				context.setFpsShown(true);
				stageScroller.setRefreshing(false);
				int signal = events.take(SIGNALS);
				switch (signal) {
					case 61: {
						Thread.sleep(200L);
						levelController.selectStage(pendingStage);
						stageScroller.finish();
						// The tag is cleared before the level controller runs, so a FINISH_TOKEN
						// seen afterwards comes from that run.
						context.setTag(null);
						context.setScreen(levelController);
						try {
							// FINISH_TOKEN from the level controller leads to the follow-up screen,
							// and the job returns unless that screen tags CONTINUE. The finally
							// block clears the tag on every path.
							if (context.getTag() == FINISH_TOKEN) {
								context.setTag(null);
								context.setScreen(new FollowUpScreen());
								if (context.getTag() != FollowUpScreen.CONTINUE) {
									return;
									}
								}
						} finally {
							context.setTag(null);
							}
						// Re-applies row states after play, since progress may have unlocked
						// stages.
						context.execute(refreshTask);
					} break;
				case 62:
					// Leaving runs the outer finally, which saves the scroll offset.
					return;
				case 63: {
					Thread.sleep(200L);
					MarathonMode mode = new MarathonMode(saveStore);
					context.execute(new LaunchStageTask(this, mode));
					stageScroller.finish();
					context.setScreen(game);
					// A marathon run can change the record, so the best score is loaded again.
					context.execute(refreshTask);
					refreshBest();
				} break;
				default:
					break;
					}
				}
		} finally {
			GlobalServices.execute(saveTask);
			}
		}
	
	@Override
	public void cancelJob(GameContext context) {
		// Wakes the blocked take with the leave signal so processJob returns through its finally.
		events.put(62);
		return;
		}
	
	}
