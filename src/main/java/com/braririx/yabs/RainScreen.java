/*
 * Plays short rain showers over the region from y 0 to state.top. update starts a shower when its
 * timing rules allow. spawnRain then fills the spark pool with random source points and the drop
 * pool with drops that start under random sparks. draw moves each drop by the shower's elapsed
 * time and fades drops near the bottom and at the end of the shower.
 */
package com.braririx.yabs;

public class RainScreen extends Overlay {

	private final ObjectPool drops;
	private final ObjectPool sparks;
	private boolean active;
	private float elapsed;
	private float lastStageTime;
	private final Rect clipRect;

	public RainScreen(ScreenState state) {
		super(state);
		drops = new ObjectPool(20, Drop.class, new DropFactory(this));
		sparks = new ObjectPool(5, Spark.class, new SparkFactory(this));
		active = false;
		elapsed = 0;
		lastStageTime = 0;
		clipRect = new Rect();
	}

	private void spawnRain() {
		Profiler profiler = Game.gameData.profiler;

		profiler.start();
		lastStageTime = state.levelTime;

		float screenHeight = state.top;
		float halfHeight = screenHeight * 0.5f;
		sparks.clear();
		// Fills the pool until no capacity remains, placing sparks inset 3 from each side in the
		// top half.
		while (sparks.remainingCapacity() > 0) {
			Spark spark = (Spark)sparks.obtain();
			spark.x = 3 + (Viewport.DEFAULT_VIEWPORT.getWidth() - 6) * MathUtil.random.nextFloat();
			spark.y = MathUtil.random.nextFloat() * halfHeight;
			spark.phase = 0;
		}

		drops.clear();
		while (drops.remainingCapacity() > 0) {
			// Each drop starts under a random spark. That spark's phase then grows by 0.1 to 0.3,
			// so drops from one spark start staggered.
			Spark source = ((Spark[])sparks.elements)[MathUtil.random.nextInt(sparks.size)];
			Drop drop = (Drop)drops.obtain();
			drop.set(source.x, 0);
			drop.startTime = source.phase;
			drop.period = 10 + 90 * MathUtil.random.nextFloat();
			// drift runs from -2 to 2 and sets how far the drop sways sideways.
			drop.drift = ((2 * MathUtil.random.nextFloat()) - 1f) * 2;
			// drop.y is 0 here, so amplitude is screenHeight times a factor of 0.6 to 0.8. With
			// top 100, a drop falls 60 to 80 per unit of elapsed time.
			drop.amplitude = (screenHeight - drop.y) / 2 * MathUtil.randomRange(0.6f, 0.8f) * 2;
			source.phase += MathUtil.randomRange(0.1f, 0.3f);
		}

		profiler.stop();
	}

	@Override
	public void update(float elapsed) {
		// A 2 second shower starts once shots were used and either none has run yet or more than
		// 10 units passed since the latest of lastEventTime, lastHitTime and the last shower.
		if (!active) {
			// Requires shotsLeft above zero. A lastStageTime of 0 means no shower has run since
			// reset.
			if (state.shotsLeft > 0)
			if (lastStageTime == 0 || state.levelTime - MathUtil.maxFloat(state.lastEventTime, state.lastHitTime, lastStageTime) > 10) {
				active = true;
				this.elapsed = 0;
				spawnRain();
			}
		} else {
			this.elapsed += elapsed;
			if (this.elapsed > 2) {
				active = false;
				// Stamping the end time makes the 10-unit gap count from when the shower stops.
				lastStageTime = state.levelTime;
			}
		}
	}

	@Override
	public void draw(HudRenderer g) {
		clipRect.set(Game.screenLayout.viewport);
		clipRect.height = Game.screenLayout.scaleValue(state.top);
		g.clipToRect(clipRect);
		Batch batch = g.beginBatch();
		OffsetSprite sparkSprite = Game.gameData.ballWhiteIcon;
		// Fades all drops out as elapsed goes from 1.5 to 2, the end of the shower.
		float globalFade = 1 - MathUtil.clampedInverseLerp(elapsed, 1.5f, 2.0f);

		int count = drops.size;
		for (int i = 0; i < count; i++) {
			Drop drop = (Drop)drops.get(i);
			// A drop waits until the shower reaches its start time.
			if (drop.startTime > elapsed)
				continue;
			// Example: amplitude 70 at 0.5 past startTime puts the drop 35 down, and x sways by
			// drift times the sine of offset·π/period.
			float offset = drop.amplitude * (elapsed - drop.startTime);
			float y = drop.y + offset;
			float x = drop.x + drop.drift * MathUtil.sin(offset * 3.1415927f / drop.period);
			// The sprite grows from 0.7 scale at y 0 to 1.0 at state.top and fades as y passes 80%
			// of state.top. Its drawn y is capped at state.top.
			sparkSprite.setProgress(0.7f + 0.3f * (y / state.top));
			sparkSprite.drawAtScaled(batch, x, Math.min(y, state.top),
					(1 - MathUtil.clampedInverseLerp(y / state.top, 0.8f, 1f)) * globalFade);
		}
		g.flush();
		g.popClip();
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void reset() {
		active = false;
		elapsed = 0;
		lastStageTime = 0;
	}
}
