/*
 * Builds the title menu and, as a Steppable job, runs the game's sequence of screens. processJob
 * shows a benchmark screen, starts the intro overlay and the stats updater, and loads assets. It
 * then shows each screen received through eventQueue, swapping in GameCompleteScreen when a screen
 * ends carrying the marathon finish token. Stats are exported however the loop ends.
 */
package com.braririx.yabs;

public class MainMenu implements Steppable {
    /**
     * Carries the next Screen to processJob; a null ends the screen loop.
     */
    final Exchanger eventQueue = new Exchanger();
    /**
     * Both services are fetched once, when the menu is constructed.
     */
    final MarathonScreen marathonScreen = ServiceLocator.get(MarathonScreen.class);
    final ClockWidget clock = ServiceLocator.get(ClockWidget.class);
    final LabelList menu;

    public MainMenu() {
        // Menu order is Play, Credits, then the shared MenuButtons widget.
        menu = new LabelList("Yabs");
        final Label playButton = menu.addLabel("Play");
        playButton.setClickListener(new PlayButtonListener(this));
        final Label creditsButton = menu.addLabel("Credits");
        creditsButton.setClickListener(new CreditsButtonListener(this));
        menu.addItem(ServiceLocator.get(MenuButtons.class));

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
        // A context already shutting down returns here, before setFpsShown or the finally block.
        if (ctx.isShuttingDown()) return;
        ctx.setFpsShown(true);

        try {
            ctx.pushRenderTask(new IntroOverlay(this));

            StatUpdater statUpdater = ServiceLocator.get(StatUpdater.class);
            ctx.getQueue().submit(statUpdater);

            Game.gameData.assets.load();
            Screen gameScreen;
            // Each screen handed over through eventQueue is shown in turn; a null ends the loop.
            while ((gameScreen = (Screen) eventQueue.exchange(null)) != null) {
                // The tag is cleared first so the one read below was set by this screen.
                ctx.setTag(null);
                ctx.setScreen(gameScreen);
                if (ctx.isShuttingDown()) {
                    break;
                } else if (ctx.getTag() == MarathonScreen.FINISH_TOKEN) {
                    gameScreen = new GameCompleteScreen();
                    ctx.setScreen(gameScreen);
                }
                // Turned back on after every screen, including the completion screen.
                ctx.setFpsShown(true);
            }
        } finally {
            // Runs even when the exchange or a screen throws, including InterruptedException.
            ServiceLocator.get(StatsStore.class).exportAll();
        }
    }
}
