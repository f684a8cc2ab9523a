/*
 * Lends objects out of a RingBuffer and makes new ones through create() while that is allowed;
 * release returns an object and wakes a single waiter. Every method synchronizes on lock, so the
 * queue and the created count always change together, and create() also runs with the lock held.
 */
package com.braririx.yabs;

public abstract class BlockingPool {

	public BlockingPool() {
		// The no-argument RingBuffer decides through isGrowable whether creation is ever capped.
		queue = new RingBuffer();
	}

	public BlockingPool(int capacity) {
		queue = new RingBuffer(capacity);
	}

	protected abstract Object create();

	public Object poll() throws InterruptedException {
		return takeWithTimeout(0);
	}

	/**
	 * With -1 the method never reaches wait, so the interrupt catch is not expected to run.
	 */
	public Object take() {
		try {
			return takeWithTimeout(-1);
		} catch (InterruptedException ex) {
			assert false;
			return null;
		}
	}

	/**
	 * While the queue is empty, a new object is created if the queue is growable or fewer than
	 * capacity have been made. Otherwise a negative timeout returns null, zero waits without
	 * limit, and a positive one returns null if nothing is released in time.
	 */
	public Object takeWithTimeout(long timeout) throws InterruptedException {
		synchronized (lock) {
			if (queue.size() == 0) {
				if (queue.isGrowable() || created < queue.capacity()) {
					++created;
					return create();
				}

				if (timeout < 0) {
					return null;
				}

				do {
					// wait releases lock while blocked. With zero the loop repeats until something
					// is queued, while a positive timeout waits only once.
					lock.wait(timeout);
				} while (timeout == 0 && queue.size() == 0);
				assert timeout > 0 || queue.size() > 0;
			}

			return queue.poll();
		}
	}

	public void release(Object obj) {
		synchronized (lock) {
			queue.offer(obj);
			// A single object was added, so waking a single waiter is enough.
			lock.notify();
		}
	}

	public int available() {
		synchronized (lock) {
			return queue.size();
		}
	}

	private final Object lock = new Object();
	/**
	 * Counts created objects; it limits creation only when the queue has a fixed capacity.
	 */
	private int created = 0;

	private final RingBuffer queue;
}
