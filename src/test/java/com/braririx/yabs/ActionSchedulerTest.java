/*
 * Runs ActionScheduler on its owner thread. Queued tasks run on update, and tasks queued during a
 * pass wait for the next one. update returns false once there is nothing to run. execute from
 * another thread blocks until the owner runs it, and update from a thread other than the owner
 * throws.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The render thread's scheduler, through which screens post work to the frame loop. */
public class ActionSchedulerTest {

	@Test
	public void laterTaskRunsOnNextUpdateAndTasksItQueuesWaitAnotherPass() {
		final ActionScheduler scheduler = new ActionScheduler();
		final List<String> ran = new ArrayList<>();
		scheduler.executeLater(() -> {
			ran.add("first");
			scheduler.executeLater(() -> ran.add("second"));
		});
		assertTrue(ran.isEmpty());
		assertTrue(scheduler.update(0.016f));
		assertEquals(List.of("first"), ran);
		assertTrue(scheduler.update(0.016f));
		assertEquals(List.of("first", "second"), ran);
		assertFalse(scheduler.update(0.016f));
	}

	@Test
	public void executeFromAnotherThreadWaitsForTheOwnerToRunIt() throws Exception {
		final ActionScheduler scheduler = new ActionScheduler();
		final Thread[] runner = new Thread[1];
		final Thread caller = new Thread(() -> scheduler.execute(() -> runner[0] = Thread.currentThread()));
		caller.start();
		// The test thread keeps updating until the caller returns; join with a 5 ms timeout keeps
		// the loop turning while execute blocks.
		while (caller.isAlive()) {
			scheduler.update(0.016f);
			caller.join(5);
		}
		assertEquals(Thread.currentThread(), runner[0]);
	}

	@Test
	public void actionsAfterAnInterruptedTaskRunOnTheNextUpdate() {
		final ActionScheduler scheduler = new ActionScheduler();
		final List<String> ran = new ArrayList<>();
		scheduler.executeLater(() -> {
			// An interrupt while the render thread waits comes out of the task undeclared.
			Thread.currentThread().interrupt();
			new Signal().await(false);
		});
		scheduler.executeLater(() -> ran.add("after"));
		scheduler.update(0.016f);
		// Thread.interrupted both checks and clears the flag, so the second update runs on a
		// thread that is no longer interrupted.
		assertTrue(Thread.interrupted());
		scheduler.update(0.016f);
		assertEquals(List.of("after"), ran);
	}

	@Test(expected = IllegalStateException.class)
	public void updateOffTheOwnerThreadIsRefused() {
		// The scheduler is bound to a thread that never started, so the test thread calling update
		// is not its owner.
		new ActionScheduler(new Thread()).update(0.016f);
	}
}
