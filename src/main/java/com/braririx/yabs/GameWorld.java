package com.braririx.yabs;

/**
 * Holds the viewport, the physics simulation and the listener adapter of the
 * game world.
 */
public class GameWorld implements Disposable {
	
	public final Viewport	viewport;

	/** The physics simulation (see PhysicsSimulation). */
	public final PhysicsSimulation		physics;

	public final GameBoard		board;
	
	public final float gripLimit = 20;
	public final float topSpeed = 63;
	
	/**
	 * Constructs the simulation aggregate.
	 *
	 * @param viewport Viewport to use.
	 */
	public GameWorld(Viewport viewport) {
		this.viewport = viewport;
		// The physics simulation is built from the same viewport.
		this.physics = new PhysicsSimulation(viewport);
		// Created last, so viewport and physics are already assigned when it receives this.
		this.board = new GameBoard(this);
	}

	@Override
	public void a() {
		physics.dispose();
	}
	
}
