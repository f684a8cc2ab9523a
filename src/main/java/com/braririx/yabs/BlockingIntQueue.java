/*
 * A blocking pool of small ints. put adds a value and wakes every waiter, and take blocks until
 * one of the caller's preferred values is present, then removes it and returns it. One lock guards
 * the shared bit set and is also the monitor that waiters block on.
 */
package com.braririx.yabs;

public class BlockingIntQueue {

  private final Object lock;
  private final IntBitSetPool bits;

  public BlockingIntQueue() {
    this.lock = new Object();
    this.bits = new IntBitSetPool();
  }

  public int take(int[] preferredValues) {
    synchronized (lock) {
      while (true) {
        // Preferences are tried in array order. A value put twice before it is taken is held only
        // once.
        final int result = bits.takeFirstSet(preferredValues);
        if (result != -1) {
          return result;
        }
        try {
          lock.wait();
        } catch (InterruptedException e) {
          // Propagates the interruption without declaring it.
          throw rethrow(e);
        }
      }
    }
  }

  public void clear() {
    synchronized (lock) {
      bits.clear();
    }
  }

  public void put(int value) {
    synchronized (lock) {
      bits.set(value);
      // Wakes every waiter, since only the one that prefers value can take it.
      lock.notifyAll();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
