/*
 * Measures how many simulation steps per second the device manages by stepping the level's board
 * at 1/60 s with a neutral listener. It then sets the context's frame rate to that count.
 */
package com.braririx.yabs;

import java.util.concurrent.atomic.AtomicInteger;

public class BenchmarkTask implements Screen {

	@Override
	public void processJob(GameContext context) {
		context.pushRenderTask(overlay);
		GameBoard world = target.board;
		world.attach(rules,
			Viewport.DEFAULT_VIEWPORT.getHeight(),
			new ThreadBoundScheduler());
		world.reset();

		long startTime = System.nanoTime();
		int n = 0;
		// Runs at least 1000 steps and at least one second; 1500 steps in 1.25 s give a rate of
		// 1200.
		for (int i = 0; i < 1000 || TimeUtil.secondsSince(startTime) < 1.0f; i++) {
			if (context.isShuttingDown() || Thread.currentThread().isInterrupted()) {
				// Leaves without changing the frame rate.
				return;
			}
			++n;
			if (!world.isReady()) {
				world.reset();
			}
			world.step(1.0f / 60.0f, input);
			// Progress is the smaller of steps done and milliseconds elapsed.
			progress.set(Math.min(i, (int)(1000 * TimeUtil.secondsSince(startTime))));
		}

		float rate = n / TimeUtil.secondsSince(startTime);
		int level = MathUtil.toInt(rate);
		context.setFrameRate(level);

		Game.logInfo("Device rate: " + level);
	}

	@Override
	public void cancelJob(GameContext context) {
		context.exit();
	}

	final AtomicInteger progress = new AtomicInteger();
	private final Widget overlay = new LoadingOverlay(this);
	private final GameWorld target = Game.gameData.levelInput;
	private final BonusRules rules = new BonusRules(target);
	private final GameEventListener input = new GameEventAdapter();
}
