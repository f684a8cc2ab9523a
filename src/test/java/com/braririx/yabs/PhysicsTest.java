/*
 * Tests PhysicsSimulation directly, stepping update at FRAME for a fixed number of frames. A ball
 * pulled toward the floor comes to rest on it. Two balls moving toward each other report one
 * contact, join only once, are found together as neighbours and are held at the sum of their
 * radii. A particle moved to a point stays pinned there until reset clears its joint.
 * newSimulation installs a fresh scheduler and tearDown resets GlobalServices, so no test sees
 * another's.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** The physics simulation over the box2d stand-in: bodies move, touch, join and are pinned. */
public class PhysicsTest {

	/**
	 * Each step advances the world by 1/30 s.
	 */
	private static final float FRAME = 1 / 30f;

	/** Pieces assert that they are used on the logger's thread (the one running the test). */
	private static PhysicsSimulation newSimulation() {
		GlobalServices.setScheduler(new ActionScheduler());
		return new PhysicsSimulation(Viewport.DEFAULT_VIEWPORT);
	}

	@After
	public void tearDown() {
		GlobalServices.reset();
	}

	private static TrackBody spawnBall(PhysicsSimulation sim, float x, float y, float vx, float vy) {
		// reset() is called before the fields are set, so every field not set here has its reset
		// value.
		SpawnParams params = new SpawnParams();
		params.reset();
		params.x = x;
		params.y = y;
		params.velocityX = vx;
		params.velocityY = vy;
		params.friction = 1;
		params.scale = 0.3f;
		return sim.spawnEntity(params);
	}

	@Test(timeout = 20000)
	public void ballDroppedFallsAndRestsOnTheFloor() {
		PhysicsSimulation sim = newSimulation();
		// Grabs the floor before the ball spawns, so it is there as the ball falls.
		sim.getFloor().grab();
		TrackBody ball = spawnBall(sim, 160, 200, 0, 100);
		// The world has no gravity: the pull is the body's own pending impulse, here toward +y.
		ball.setPull(-3000);
		for (int i = 0; i < 300; i++) {
			sim.update(FRAME, null);
		}
		// The radius is in world units, and times 100 gives screen units. A radius of 0.15, for
		// instance, puts the resting centre at y 465 on the 480 floor.
		float radius = ball.getRadius() * 100;
		assertEquals(480 - radius, ball.getPosition().y, 2f);
		assertEquals(160, ball.getPosition().x, 0.5f);
		assertEquals(0, ball.getVelocity().y, 1f);
	}

	@Test(timeout = 20000)
	public void ballsThatTouchAreReportedJoinedAndCollectedTogether() {
		PhysicsSimulation sim = newSimulation();
		TrackBody a = spawnBall(sim, 100, 200, 100, 0);
		TrackBody b = spawnBall(sim, 200, 200, -100, 0);
		TrackBody far = spawnBall(sim, 100, 400, 0, 0);
		final List<Object[]> contacts = new ArrayList<>();
		FrameListener listener = events -> {
			for (Object e : events) {
				contacts.add(new Object[] { ((ContactInfo) e).bodyA, ((ContactInfo) e).bodyB });
			}
		};
		// Stops at the first frame that reports any contact, so a later touch of the two is not
		// counted.
		for (int i = 0; i < 60 && contacts.isEmpty(); i++) {
			sim.update(FRAME, listener);
		}
		assertEquals(1, contacts.size());
		assertTrue(contacts.get(0)[0] == a && contacts.get(0)[1] == b
				|| contacts.get(0)[0] == b && contacts.get(0)[1] == a);

		assertTrue(sim.tryJoin(a, b));
		// The pair is already joined, so joining in the other order is refused.
		assertFalse(sim.tryJoin(b, a));
		assertSame(b.body, a.body.getJointList().get(0).other);
		assertSame(a.body, b.body.getJointList().get(0).other);
		// The neighbours of a are the bodies joined to it: a and b, but not the distant ball.
		List hits = sim.queryNeighbors(a, body -> true);
		assertEquals(2, hits.size());
		assertTrue(hits.contains(a) && hits.contains(b) && !hits.contains(far));

		// The joint holds them at the sum of their radii while they try to part.
		a.setVelocity(-100, 0);
		b.setVelocity(100, 0);
		for (int i = 0; i < 30; i++) {
			sim.update(FRAME, null);
		}
		float apart = a.getPosition().distanceTo(b.getPosition());
		assertEquals((a.getRadius() + b.getRadius()) * 100, apart, 1f);
	}

	@Test(timeout = 20000)
	public void pointerTargetIsPinnedOnceAndResetUnpinsIt() {
		PhysicsSimulation sim = newSimulation();
		PieceBody target = sim.spawnParticle(100, 100, 1);
		target.moveTo(150, 120);
		// Moving the particle pins it with one joint.
		assertEquals(1, target.body.getJointList().size());
		// A ball sent at the particle must not shift it from (150, 120).
		spawnBall(sim, 150, 200, 0, -150);
		for (int i = 0; i < 60; i++) {
			sim.update(FRAME, null);
		}
		assertEquals(150, target.getPosition().x, 0.5f);
		assertEquals(120, target.getPosition().y, 0.5f);

		// reset(false) removes the pin, and restart follows so the simulation runs again.
		sim.reset(false);
		assertTrue(target.body.getJointList().isEmpty());
		sim.restart();
	}
}
