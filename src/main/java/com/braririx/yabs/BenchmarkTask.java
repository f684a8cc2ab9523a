package com.braririx.yabs;

import java.util.concurrent.atomic.AtomicInteger;

public class BenchmarkTask implements TaskScheduler {

	@Override
	public void processJob(GameContext context) {
		context.setCamera(listener);
		GameBoard world = target.board;
		world.render(batch,
			Viewport.DEFAULT_VIEWPORT.getHeight(),
			new ThreadBoundScheduler());
		world.show();

		long startTime = System.nanoTime();
		int n = 0;
		// Runs at least 1000 fixed 1/60 s steps and for at least one second.
		for (int i = 0; i < 1000 || TimeUtil.secondsSince(startTime) < 1.0f; i++) {
			if (context.isRunning() || Thread.currentThread().isInterrupted()) {
				return;
			}
			++n;
			if (!world.isReady()) {
				world.show();
			}
			world.step(1.0f / 60.0f, sink);
			// Holds the smaller of the step index and the elapsed milliseconds.
			lastRate.set(Math.min(i, (int)(1000 * TimeUtil.secondsSince(startTime))));
		}

		// Steps per second: 1500 steps in 1.25 s gives level 1200.
		float rate = n / TimeUtil.secondsSince(startTime);
		int level = MathUtil.toInt(rate);
		context.setLevel(level);

		Game.logInfo("Device rate: " + level);
	}

	@Override
	public void cancelJob(GameContext context) {
		context.refresh();
	}

	final AtomicInteger lastRate = new AtomicInteger();
	private final Widget listener = new LoadingOverlay(this);
	private final GameWorld target = Game.gameData.levelInput;
	private final BonusRules batch = new BonusRules(target);
	private final InputListener sink = new InputAdapter();
}
