package com.braririx.yabs;

public class TitleScreen2 implements Steppable {
    final Exchanger eventQueue = new Exchanger();
    final MarathonScreen gameState = (MarathonScreen) ServiceLocator.get(MarathonScreen.class);
    final ClockWidget sound = (ClockWidget) ServiceLocator.get(ClockWidget.class);
    final LabelList menu;

    public TitleScreen2() {
        // Menu order is Play, Credits, then the shared MenuButtons widget.
        menu = new LabelList("Yabs");
        final Label playButton = menu.addLabel("Play");
        playButton.setClickListener(new PlayButtonListener(this));
        final Label creditsButton = menu.addLabel("Credits");
        creditsButton.setClickListener(new CreditsButtonListener(this));
        menu.addItem((Widget)ServiceLocator.get(MenuButtons.class));

    }

    @Override
    public void step() {
    }

    @Override
    public void cancelJob(GameContext ctx) {
    }

    @Override
    public void processJob(GameContext ctx) throws InterruptedException {
        ctx.setScreen(new BenchmarkTask());
        // A context already running returns here, before any pause or the finally block.
        if (ctx.isRunning()) return;
        ctx.setPaused(true);

        try {
            ctx.setCamera(new IntroOverlay(this));

            StatUpdater statUpdater = (StatUpdater) ServiceLocator.get(StatUpdater.class);
            ctx.getQueue().submit(statUpdater);

            Game.gameData.assets.load();
            TaskScheduler gameScreen;
            // Each screen handed over through eventQueue is shown in turn; a null ends the loop.
            while ((gameScreen = (TaskScheduler) eventQueue.exchange(null)) != null) {
                // The tag is cleared first so the one read below was set by this screen.
                ctx.setTag(null);
                ctx.setScreen(gameScreen);
                if (ctx.isRunning()) {
                    break;
                } else if (ctx.getTag() == MarathonScreen.FINISH_TOKEN) {
                    gameScreen = new GameCompleteScreen();
                    ctx.setScreen(gameScreen);
                }
                ctx.setPaused(true);
            }
        } finally {
            ((StatsStore)ServiceLocator.get(StatsStore.class)).exportAll();
        }
    }
}
