/*
 * Drives a libGDX application around two stacks. pendingWork holds an EventCommand for each screen
 * running inside setScreen; renderTasks holds widgets, and render() draws and updates the top one.
 * runNextTask cancels the top screen by interrupting the script thread and can wait on its signal.
 * dispose() repeats that until no screen is pending, then joins the script thread and frees
 * resources. pushRenderTask and popRenderTask also save and restore the input processor, so a
 * change to the widget stack changes input handling too.
 */
package com.braririx.yabs;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.utils.Array;

public abstract class RenderLoopApp implements ApplicationListener, GameContext, SwipeListener {
    /**
     * Written only by dispose(); volatile, so reads in setScreen and isShuttingDown see that write
     * from any thread.
     */
    volatile boolean shuttingDown = false;

    /**
     * Guarded by the monitor on this; its top entry is the screen that runNextTask cancels and
     * that onSwipe feeds.
     */
    private final Array pendingWork = new Array(true, 5, EventCommand.class);
    /**
     * Guards renderTasks and the input-state stack. It is separate from the monitor on this, which
     * guards pendingWork.
     */
    final Object lock = new Object();
    final Array renderTasks = new Array(true, 10, Widget.class);
    private final int scaleFactor = Math.round(31.496063f);
    private final TaskQueue taskQueue = new TaskQueue(this);
    private final Array stateStack = new Array(true, 5, InputProcessor.class);
    ActionScheduler stage;
    private OrthographicCamera viewport;
    private ServiceLocator assets;
    private PlayResources resources;
    private CircleRenderer postProcessor;
    private HudRenderer renderer;
    Preferences preferences;
    private volatile String username;
    private boolean wasPaused;
    boolean overlayShown = false;
    private volatile Object userData;
    private int frameRate = -1;
    private final Runnable showOverlayTask = new ShowFpsTask(this);
    private final Runnable hideOverlayTask = new HideFpsTask(this);
    private final Class scriptClass;
    FpsCounter renderTimer;
    boolean renderedFlag;
    private Thread scriptThread;

    protected RenderLoopApp(Class scriptClass) {
        assert scriptClass != null;

        this.scriptClass = scriptClass;
    }

    /**
     * Pops render tasks until only zeroRef remain, restoring one input processor per pop. For
     * example, with size 5 and zeroRef 3 it pops twice.
     */
    void waitForRenders(int zeroRef) {
        assert zeroRef <= renderTasks.size;

        while (zeroRef < renderTasks.size) {
            popRenderTask();
        }
    }

    /**
     * Under the monitor, peeks the top screen, schedules a step on the stage if it is Steppable,
     * interrupts the script thread and calls cancelJob. Returns false when nothing is pending or
     * when not blocking. Otherwise it waits on that command's signal and returns true, or false if
     * the wait is interrupted.
     */
    private boolean runNextTask(boolean blocking) {
        final Signal signal;
        synchronized (this) {
            if (pendingWork.size == 0) {
                return false;
            }

            final EventCommand command = (EventCommand) pendingWork.peek();
            signal = command.signal;
            final Screen active = command.task;
            if (active instanceof Steppable) {
                try {
                    // keeps the InterruptedException handler valid for the compiler
                    if (false) {
                        throw new InterruptedException();
                    }
                    // The screen's step() runs later on the stage, outside this lock.
                    stage.executeLater(new TaskRunnable(this, active));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            scriptThread.interrupt();
            active.cancelJob(this);
        }

        if (!blocking) {
            return false;
        }

        try {
            // await rethrows an interrupt without declaring it; this keeps the handler valid
            if (false) {
                throw new InterruptedException();
            }
            // The signal is awaited outside the monitor, because setScreen needs that same monitor
            // to pop the entry.
            signal.await(false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();

            return false;
        }

        return true;
    }

    /**
     * Pushes the current input processor and clears it. Each push pairs with one pop in
     * restoreInputState, through pushRenderTask and popRenderTask.
     */
    private void saveInputState() {
        stateStack.add(Gdx.input.getInputProcessor());

        Gdx.input.setInputProcessor(null);
    }

    /**
     * Reinstalls the processor saved by the matching saveInputState; with an empty stack the
     * lookup throws.
     */
    private void restoreInputState() {
        final int index = stateStack.size - 1;
        final InputProcessor savedState = (InputProcessor) stateStack.get(index);
        stateStack.removeIndex(index);

        Gdx.input.setInputProcessor(savedState);
    }

    /**
     * Returns the stored "username" trimmed, or null when it is blank or absent, since
     * Preferences.getString defaults to an empty string.
     */
    private String readUsername() {
        String value = preferences.getString("username").trim();
        if (value.equals("")) {
            value = null;
        }

        return value;
    }

    @Override
    public Object getTag() {
        return userData;
    }

    @Override
    public final synchronized void onSwipe(float x1, float y1, float x2, float y2, float duration) {
        if (pendingWork.size > 0) {
            final SwipeListener listener = ((EventCommand) pendingWork.peek()).swipeListener;
            if (listener != null) {
                final ScreenLayout l = Game.screenLayout;
                listener.onSwipe(l.toScreenSize(x1), l.toScreenSize(y1), l.toScreenSize(x2), l.toScreenSize(y2), duration);
            }
        }
    }

    @Override
    public void setFrameRate(int rate) {
        frameRate = rate;
    }

    @Override
    public void resize(int width, int height) {
        viewport.setToOrtho(false, width, height);
        renderer.applyViewport(viewport);
    }

    @Override
    public void setScreen(Screen runnable) {
        final EventCommand work;
        // Pushing under the monitor orders this entry with runNextTask and onSwipe, which both
        // peek at it.
        synchronized (this) {
            work = new EventCommand(this, runnable);
            pendingWork.add(work);
        }

        Game.logInfo(runnable.getClass().getSimpleName() + ": running...");
        try {
            runnable.processJob(this);
        } catch (InterruptedException e) {
            Game.logInfo(runnable.getClass().getSimpleName() + ": completed");
            synchronized (this) {
                pendingWork.pop();
                work.execute();
            }

            if (shuttingDown) {
                Thread.currentThread().interrupt();
            } else {
                Thread.interrupted();
            }

            return;
        } catch (Throwable e) {
            Game.logInfo(runnable.getClass().getSimpleName() + ": completed");
            synchronized (this) {
                pendingWork.pop();
                work.execute();
            }

            if (shuttingDown) {
                Thread.currentThread().interrupt();
            } else {
                Thread.interrupted();
            }

            throw e;
        }
        Game.logInfo(runnable.getClass().getSimpleName() + ": completed");
        synchronized (this) {
            pendingWork.pop();
            work.execute();
        }
        if (shuttingDown) {
            Thread.currentThread().interrupt();
        } else {
            Thread.interrupted();
        }
    }

    @Override
    public void pushRenderTask(Widget group) {
        // Uses the same lock that render() holds while reading the top entry, so a frame never sees the
        // stack half-updated.
        synchronized (lock) {
            renderTasks.add(group);
            saveInputState();
        }
    }

    @Override
    public void execute(Task task) {
        stage.execute(task);
    }

    @Override
    public void setTag(Object label) {
        userData = label;
    }

    @Override
    public void setFpsShown(boolean shown) {
        // true hands over the task that enables the frame overlay (ShowFpsTask); false hands over
        // the one that disables it (HideFpsTask).
        if (shown) {
            Gdx.app.postRunnable(showOverlayTask);
        } else {
            Gdx.app.postRunnable(hideOverlayTask);
        }
    }

    @Override
    public TaskQueue getQueue() {
        return taskQueue;
    }

    @Override
    public abstract Storage getStorage();

    @Override
    public void exit() {
        Gdx.app.exit();
    }

    /**
     * Returns shuttingDown, which is true once dispose() has begun.
     */
    @Override
    public boolean isShuttingDown() {
        return shuttingDown;
    }

    @Override
    public void create() {
        try {
            viewport = new OrthographicCamera();
            viewport.setToOrtho(false);

            ShaderProgram.pedantic = false;

            stage = new ActionScheduler();
            GlobalServices.setScheduler(stage);

            preferences = Gdx.app.getPreferences("yabs");

            // Game.gameData must be set by this point, because the desktop branch and the expiry
            // check below read it.
            resources = Game.initialize(new AudioSettings(this));
            assets = ServiceLocator.create();

            initGame();

            username = readUsername();

            renderer = new LoopRenderer(this);

            // The circle overlay exists only on desktop; elsewhere postProcessor stays null and
            // applyPostProcess draws nothing.
            if (Gdx.app.getType() == ApplicationType.Desktop) {
                postProcessor = new CircleRenderer(Game.gameData.line2Texture);
                postProcessor.setColor(Color.WHITE);
            } else {
                postProcessor = null;
            }

            ServiceLocator.registerAs(Storage.class, getStorage());
            ServiceLocator.registerAs(StatsStore.class,
                    new StatsStore(getStorage(), new ErrorLogger(this)));

            final Screen initScreen;
            // A non-numeric expiry makes Long.parseLong throw, which the catch below handles like
            // any other startup failure. A value of 0 or less disables the check; for example,
            // expiry "0" always starts the screen that ServiceLocator returns for scriptClass.
            final long timestamp = Long.parseLong(Game.gameData.strings.expiry);
            if (timestamp > 0L && System.currentTimeMillis() > timestamp) {
                initScreen = new ExpiredScreen();
            } else {
                initScreen = (Screen) ServiceLocator.get(scriptClass);
            }

            scriptThread = new LoopThread(this, "Script thread", initScreen);
            scriptThread.start();
        } catch (Exception e) {
            Game.logErrorWithException("Render loop", e);
            // Cancels any pending screen and waits for it before the process exits with status 1;
            // with nothing pending this returns at once.
            runNextTask(true);

            System.exit(1);
        }
    }

    /**
     * Subclass hook that runs after resources and the service locator exist and before the
     * username is read.
     */
    protected void initGame() {
        return;
    }

    @Override
    public void render() {
        try {
            // The trigger is edge-based: runNextTask fires once when the key goes down, not on
            // every frame it stays held, because wasPaused remembers the previous frame.
            if (Gdx.app.getInput().isKeyPressed(131)) {
                if (!wasPaused) {
                    wasPaused = true;
                    runNextTask(false);
                }
            } else {
                wasPaused = false;
            }

            final Graphics graphics = Gdx.graphics;
            final GL20 gl = Gdx.gl;
            float delta = graphics.getDeltaTime();
            // Clamps long frames, so a 0.2 s hitch advances the stage and the widget by only 0.05
            // s.
            if (delta > 0.05f) {
                delta = 0.05f;
            }

            stage.update(delta);
            gl.glClear(16384);

            Widget effect = null;
            // Only the lookup holds the lock and drawing happens after it is released, so a
            // concurrent push or pop waits only for the lookup.
            synchronized (lock) {
                final int index = renderTasks.size - 1;
                if (index >= 0) {
                    effect = ((Widget[]) renderTasks.items)[index];
                }
            }

            if (effect != null) {
                renderer.begin();
                // Cleared before drawing, so renderTimer advances only on frames where
                // LoopRenderer drew the overlay.
                renderedFlag = false;
                effect.draw(renderer);
                applyPostProcess();
                renderer.flush();
                afterDraw();
                if (renderTimer != null && renderedFlag) {
                    renderTimer.update(delta);
                }

                effect.update(delta);
            }
        } catch (Exception e) {
            // A failing frame is logged and then treated like the key press, sharing the wasPaused
            // guard.
            Game.logErrorWithException("Render loop", e);

            if (!wasPaused) {
                wasPaused = true;
                runNextTask(false);
            }
        }
    }

    protected void afterDraw() {
        return;
    }

    protected void applyPostProcess() {
        if (postProcessor != null) {
            final float cx = Game.screenLayout.getScaledMouseX();
            final float cy = Game.screenLayout.getScaledMouseY();
            final Batch batch = renderer.beginBatch();

            postProcessor.drawCircle(batch, cx, cy, scaleFactor);
        }
    }

    /**
     * Must run on the scheduler thread; it asks the top screen to stop without waiting and always
     * returns true.
     */
    public boolean requestExit() {
        assert GlobalServices.isOnSchedulerThread();

        runNextTask(false);

        return true;
    }

    @Override
    public void pause() {
        getQueue().pause();
    }

    @Override
    public void resume() {
        // Points the globals back at this app's scheduler, resources and asset locator before the
        // queue resumes.
        GlobalServices.setScheduler(stage);
        resources.makeCurrent();
        assets.makeCurrent();

        getQueue().resume();
    }

    @Override
    public void dispose() {
        Game.logInfo("Shutting down");

        shuttingDown = true;
        // Each pass cancels the top screen and waits for it; the loop ends when pendingWork is
        // empty or a wait is interrupted.
        while (runNextTask(true)) {
            //Keep running until all tasks are complete
        }

        taskQueue.shutdown();
        try {
            scriptThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // Reached even if the join is interrupted, so assets and resources are still freed;
            // disposeAll also clears Game.gameData while this app's resources are current.
            assets.releaseAll();
            resources.disposeAll();
            GlobalServices.reset();
        }
    }

    public void popRenderTask() {
        synchronized (lock) {
            // The assertion keeps pops from going below the top screen's EventCommand index. The
            // vacated slot is then nulled, so the backing array no longer holds the widget.
            assert renderTasks.size > (pendingWork.size == 0 ? 0 : ((EventCommand) pendingWork.peek()).index);

            ((Widget[]) renderTasks.items)[renderTasks.size - 1] = null;
            renderTasks.size--;
            restoreInputState();
        }
    }
}
