/*
 * Keeps a pool of up to 200 particles that drift down the widget and are redrawn each frame with
 * one shared sprite and colour. The constructor fills the area at once, update moves particles and
 * drops those past the bottom, and the spawn timer adds new ones at the top edge. Positions are in
 * unscaled units, which is the widget size divided by uiScale.
 */
package com.braririx.yabs;

/**
 * Represents a pool of drifting particles.
 */
public class FloatingParticles implements Widget {
	
	/**
	 * Live particles sit in elements[0..size), and update and draw walk only that range.
	 */
	private final ObjectPool particlePool;
	private final RandomTimer spawnTimer;
	private final Color paint;
	private final float width;
	private final float height;
	private final float scale;
	private final OffsetSprite sprite;
	
	public FloatingParticles(float width, float height) {
		this.particlePool = new ObjectPool(200, Particle.class, new ParticleFactory(this));
		this.spawnTimer = new RandomTimer(0.5f);
		this.paint = new Color(Color.DEFAULT);
		this.width = width;
		this.height = height;
		this.scale = Game.screenLayout.uiScale;
		this.sprite = Game.gameData.ballWhite10Icon;
		// Sets the initial particle count from the unscaled height; a height/scale of 400 gives
		// round((400 / 20 * 2) / 0.5) = 80, which the next line caps at the pool length.
		int maxParticles = MathUtil.round((height / scale / 20f * 2.0f) / 0.5f);
		int spawnCount = Math.min(particlePool.elements.length, maxParticles);
		for (int i = 0; i < spawnCount; i++) {
			spawn(false);
			}
		return;
		}
	
	private boolean spawn(boolean offScreen) {
		boolean hasRoom = particlePool.size < particlePool.elements.length;
		if (hasRoom) {
			Particle particle = (Particle) particlePool.obtain();
			// Off-screen spawns start 2 units past the top edge, mirroring the -2 removal limit in
			// update; the rest start at any height.
			particle.y = offScreen ? height / scale + 2f : MathUtil.random(height / scale);
			particle.x = MathUtil.random(width / scale);
			particle.speed = -MathUtil.random(10, 30);
			}
		// Returns false, and spawns nothing, when the pool is full.
		return hasRoom;
		}
	
	@Override
	public void update(float delta) {
		for (int i = 0; i < particlePool.size; ) {
			Particle particle = (Particle) particlePool.elements[i];
			particle.y += particle.speed * delta;
			// i is not advanced after remove(i), so slot i is checked again.
			if (particle.y < -2f) {
				particlePool.remove(i);
				} else {
					i++;
					}
			}
		if (spawnTimer.tick(delta)) {
			spawn(true);
			}
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		Batch batch = renderer.beginBatch();
		batch.setColor(paint);
		this.sprite.setProgress(0.6f);
		for (int i = 0, count = particlePool.size; i < count; i++) {
			Particle particle = (Particle) particlePool.elements[i];
			this.sprite.setColor(paint);
			this.sprite.drawAt(batch, particle);
			}
		}

	@Override
	public float getWidth() {
		return width;
		}
	
	@Override
	public float getHeight() {
		return height;
		}
	
	public void setAlpha(float alpha) {
		paint.alpha = alpha;
		return;
		}
	
	}
