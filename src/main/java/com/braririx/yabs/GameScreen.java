/*
 * Owns the play screen's HUD widgets and Tasks and shares its package-private fields with the
 * helper classes that read and write them. A level is chosen by startLevel and then selectLevel,
 * which queues LoadLevelAction to set the label and load the player's record. processJob waits on
 * two signals: frameSignal starts a fresh run through restartAction, and tickSignal ends the wait
 * while the board is stuck or finished. requestExit sets the exit flag and fires both signals.
 * Per-player attempt counts live in currentRecord and reach the profile store through saveRecord.
 */
package com.braririx.yabs;

import java.util.BitSet;

/**
 * Coordinates the play screen. processJob runs the wait loop, and the Task actions it queues
 * change HUD and record state.
 */
public class GameScreen implements Screen, SwipeListener {

    /**
     * These objects matter only by identity and become the job tag: RESET_TOKEN comes from the
     * unlock banner and FINISH_TOKEN from leaving after the last level.
     */
    public static final Object RESET_TOKEN = new Object(), FINISH_TOKEN = new Object();

    final BoardView playerStats;
    final StarsPanel starsPanel;
    final ResultPanel resultPanel;
    final StepListener board;
    final PlayfieldView hud;
    final UnlockBanner unlockBanner;
    final PauseMenu pauseMenu;
    final GravityHint gravityHint;
    final ResultOverlay status;
    final BitSet metGoals;
    final HoverButton launchButton;
    final WorldStepper stepper;
    final GameController levelRunner;
    final TapHint tapHint;
    final float lineHeight;
    final FlipHint flipHint;
    final SpinnerButton scoreMeter;
    final HeaderPanel headerPanel;
    final TextBuffer textBuilder;
    final Color labelColor;
    final StatsPanel statsPanel;
    final Signal frameSignal;
    private final RecordTable recordTable;
    private final StatsStore profileStore;
    private final GameRenderer stuckChecker;
    private final DelegatingWidget gameLoop;
    private final Task resetAction, restartAction, loadLevelAction,
            pauseAction, resumeAction;
    private final BodyStateListener inputQueue;
    private final Signal tickSignal;

    /**
     * These volatile fields are written by methods that assert the scheduler thread and read by
     * processJob and onSwipe, which do not assert it.
     */
    volatile PlayerStats currentRecord;
    /**
     * The value -1 means no level is selected; together with a null currentTask, this makes isIdle
     * true.
     */
    volatile int selectedIndex;
    volatile boolean paused;
    boolean levelLoaded;
    int metGoalCount;
    Visitable[] goals;
    /**
     * This is non-null only for a marathon group. It switches the new-record test in
     * GameEventHandler and keeps the score meter disabled in GameUpdateLoop.
     */
    MarathonRules currentTask;
    private volatile String currentLevelKey;
    private volatile boolean exitRequested;
    private volatile Object exitValue;

    public GameScreen(RecordTable recordTable) {
        // Construction must happen on the scheduler thread, and widgets read Game.screenLayout and
        // Game.gameData here.
        assert GlobalServices.isOnSchedulerThread();
        lineHeight = FontType.BOLD.lineHeight();
        this.recordTable = recordTable;
        inputQueue = new BodyStateListener();
        textBuilder = new TextBuffer(30);
        labelColor = new Color();
        frameSignal = new Signal();
        tickSignal = new Signal();

        GameWorld world = Game.gameData.levelInput;

        profileStore = ServiceLocator.get(StatsStore.class);

        hud = ServiceLocator.get(PlayfieldView.class);

        starsPanel = new StarsPanel(this);
        resultPanel = ServiceLocator.get(ResultPanel.class);
        unlockBanner = new UnlockBanner(Game.screenLayout.cardHeight)
                .addAction(new ResetListener(this));
        // board, playerStats and stepper are one GameBoard object viewed through different
        // types.
        board = world.board;
        playerStats = world.board;
        stepper = world.board;
        stuckChecker = new GameRenderer(stepper);
        // The session reports through a GameEventHandler bound to this screen and the same record
        // table.
        levelRunner = new ScoredGameSession(this, recordTable, new GameEventHandler(this, recordTable));
        status = new ResultOverlay(this);
        pauseMenu = new PauseMenu(this);
        tapHint = new TapHint(playerStats);
        metGoals = new BitSet(3);
        flipHint = new FlipHint(playerStats);
        gravityHint = new GravityHint();
        launchButton = (HoverButton) new HoverButton(0.0f, 0.0f, Game.gameData.pauseIcon)
                .setSyncPressed(false)
                .setClickListener(new PauseToggle(this));
        gameLoop = new GameUpdateLoop(this);
        loadLevelAction = new LoadLevelAction(this);
        pauseAction = new PauseGameAction(this);
        resumeAction = new ResumeGameAction(this);
        resetAction = new ResetGameAction(this);
        restartAction = new RestartGameAction(this);
        scoreMeter = (SpinnerButton) new SpinnerButton()
                .setClickListener(new DifficultyUpdater(this, world));
        headerPanel = new HeaderPanel(this);
        statsPanel = new StatsPanel(this);
    }

    void requestExit(Object value) {
        assert GlobalServices.isOnSchedulerThread();
        this.exitValue = value;
        exitRequested = true;
        // A run is saved here only if a body was removed (bestTime above 0), and never as a new
        // best.
        if (currentRecord != null && currentRecord.bestTime > 0) {
            saveRecord(false);
        }
        // The flag and value are set first, so when either wait in processJob wakes it sees
        // exitRequested and leaves.
        tickSignal.signal();
        frameSignal.signal();
    }

    void loadLevel(String levelKey) {
        currentLevelKey = levelKey;
        loadCurrentProfile();

        int levelIndex = levelRunner.getLevelIndex();
        Scene levelScene = recordTable.getRecordLevel(levelIndex);
        // For example, levelIndex 7 in a scene whose first record is 5 and whose index is 1 gives
        // the label "2-3".
        int localIndex = levelIndex - levelScene.firstRecord();
        levelLoaded = true;
        textBuilder.clear()
                .appendInt(levelScene.index() + 1)
                .append('-')
                .appendInt(localIndex + 1);
        labelColor.set(ColorLookup.getPalette(levelScene.index()));
        // Loading a single level drops any marathon overlay and clears currentTask.
        this.hud.setOverlay(currentTask = null);
    }

    void saveRecord(boolean isNewBest) {
        PlayerStats record = currentRecord;
        if (record != null) {
            // A new best appends the run's display time, score, attempt count, bestTime and
            // bestCount to the five sample lists. It then zeroes bestScore so the next restart
            // counts attempts from 1.
            if (isNewBest) {
                record.values0.add((int) playerStats.getDisplayTime());
                record.values1.add(playerStats.getScore(1));
                record.values2.add(record.bestScore);
                record.values3.add(record.bestTime);
                record.values4.add(record.bestCount);
                record.bestScore = 0;
            }
            // Any call with a record saves it and queues the player's name for a stats update,
            // whether or not it is a new best.
            profileStore.saveStats(record);
            ServiceLocator.get(StatUpdater.class).enqueue(record.name);
        }
    }

    /**
     * When idle, an interrupt in processJob ends the job instead of toggling pause, and the final
     * music fade-out is skipped.
     */
    private boolean isIdle() {
        return selectedIndex == -1 && currentTask == null;
    }

    private void loadCurrentProfile() {
        assert GlobalServices.isOnSchedulerThread();
        // A null key leaves no record. Otherwise the record is looked up by the key and its
        // position in the level pack's name list.
        currentRecord = currentLevelKey == null ? null :
                profileStore.getStats(currentLevelKey,
                                      Game.gameData.levelPack.getNames().indexOf(currentLevelKey));
        resultPanel.setResult(currentRecord);
    }

    final void revertLastRun() {
        assert GlobalServices.isOnSchedulerThread();
        if (currentRecord != null) {
            // A run with removals is saved, while a run with none takes back the attempt that
            // RestartGameAction added. Both paths then wake processJob, which restarts the level.
            if (currentRecord.bestTime > 0) {
                saveRecord(false);
            } else {
                currentRecord.bestScore--;
            }
        }
        tickSignal.signal();
        frameSignal.signal();
    }

    final void pauseGame() {
        assert GlobalServices.isOnSchedulerThread();
        paused = true;
        hud.setScale(0.5f);
        launchButton.setPressed(true);
        // The pause menu's elapsed counter starts again from 0 each time the game pauses.
        pauseMenu.elapsed = 0;
        Game.gameData.musicFader.fadeOut();
    }

    final void resumeGame() {
        assert GlobalServices.isOnSchedulerThread();
        paused = false;
        hud.setScale(1.0f);
        launchButton.setPressed(false);
        Game.gameData.musicFader.fadeIn();
    }

    final void advanceLevel() {
        assert GlobalServices.isOnSchedulerThread();
        // On the record table's last index the job ends with FINISH_TOKEN. Otherwise a null
        // next-level name leaves the current level running without a restart.
        if (levelRunner.getLevelIndex() == recordTable.getLastIndex()) {
            requestExit(FINISH_TOKEN);
        } else {
            String levelName = levelRunner.nextLevel();
            if (levelName != null) {
                loadLevel(levelName);
                // Signalling frameSignal makes processJob run restartAction for the newly loaded
                // level.
                frameSignal.signal();
            }
        }
    }

    final void clearExit() {
        // The job ends with a null tag, and the run is saved the same way as on any other exit.
        requestExit(null);
    }

    public RecordTable getRecordTable() {
        return recordTable;
    }

    @Override
    public void onSwipe(float x1, float y1, float x2, float y2, float duration) {
        // Swipes are forwarded only while unpaused.
        if (!paused) {
            inputQueue.onSwipe(x1, y1, x2, y2, duration);
        }
    }

    @Override
    public void processJob(GameContext gameContext) {
        // startStage makes pushRenderTask happen only on the first pass.
        int startStage = 0;
        exitValue = null;
        exitRequested = false;
        gameContext.setFpsShown(true);
        Game.gameData.musicFader.fadeIn();
        try {
            // resetAction runs once per job, while restartAction runs at the top of every pass.
            gameContext.execute(resetAction);
            mainLoop:
            while (!Thread.currentThread().isInterrupted() && !exitRequested) {
                gameContext.execute(restartAction);
                if (startStage == 0) {
                    gameContext.pushRenderTask(gameLoop);
                    startStage = 1;
                }
                // The signals are cleared after restartAction, so only signals fired during this
                // run wake the waits below.
                frameSignal.reset();
                tickSignal.reset();
                while (true) {
                    if (gameContext.isShuttingDown()) { return; }
                    // The tick wait is entered only while the board is stuck or the session has
                    // finished; otherwise control drops straight to the frame wait.
                    if (!stuckChecker.isStuck() && !levelRunner.isFinished()) { break; }
                    try {
                        // awaitFor rethrows an interrupt without declaring it; this keeps the
                        // handler valid
                        if (false) {
                            throw new InterruptedException();
                        }
                        // The short timeout lets each turn recheck shutdown and the stuck or
                        // finished state, and a true result ends the wait.
                        if (tickSignal.awaitFor(10L, false)) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt toggles pause while a level or task is active: resumeAction
                        // resumes and pauseAction pauses. When idle, it ends the job.
                        if (!isIdle()) {
                            gameContext.execute(paused ? resumeAction : pauseAction);
                        } else {
                            exitRequested = true;
                            break;
                        }
                    }
                }
                // An exit set by the interrupt handler or by requestExit stops here, before the
                // frame wait.
                if (exitRequested) { break; }
                do {
                    // A frame signal starts the next pass, where the loop condition also checks
                    // for exit. This loop ends otherwise only on shutdown, which returns without
                    // setting the tag.
                    if (frameSignal.awaitFor(10L, false)) {
                        continue mainLoop;
                    }
                } while (!gameContext.isShuttingDown());
                return;
            }
            // The tag is set only when the loop was left by an exit request, not when the thread's
            // interrupt flag stopped the outer condition.
            if (exitRequested) {
                gameContext.setTag(exitValue);
            }
        } finally {
            // The shutdown returns above also pass through here, and music fades out only if a
            // level or marathon is still active.
            if (!isIdle()) { Game.gameData.musicFader.fadeOut(); }
        }

    }

    public void startLevel(NamedGroup levelGroup, String key, int flags) {
        assert GlobalServices.isOnSchedulerThread();
        // Clearing the selection makes the screen idle unless this is a marathon, and the level
        // counts as unloaded until loadLevel runs.
        selectedIndex = -1;
        levelRunner.setLevel(levelGroup);
        levelLoaded = false;

        // The label shows the group key until loadLevel replaces it with the scene and level
        // number.
        textBuilder.clear().append(key);

        this.labelColor.set(Color.HIGHLIGHT);
        // bit 0 marks a marathon group
        if ((flags & 1) == 0) {
            this.hud.setOverlay(currentTask = null);
        } else {
            // The marathon flag assumes levelGroup is a MarathonMode whose parent is
            // MarathonRules; any other type makes the cast throw ClassCastException.
            currentTask = (MarathonRules) ((MarathonMode) levelGroup).parent;
            this.hud.setOverlay(currentTask);
        }
    }

    public boolean selectLevel(int levelIndex) {
        selectedIndex = levelIndex;
        GlobalServices.execute(loadLevelAction);
        // The result is read right after queuing the load, from currentLevelKey as it stands at
        // that moment.
        return currentLevelKey != null;
    }

    @Override public void cancelJob(GameContext context) {
    }
}
