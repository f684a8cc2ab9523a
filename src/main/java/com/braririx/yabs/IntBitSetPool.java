package com.braririx.yabs;

import java.util.BitSet;

/**
 * A set of small ints from which the first present one of a preference order is taken.
 */
class IntBitSetPool {

  private final BitSet bits;

  public IntBitSetPool() {
    // 256 is only the initial capacity; larger values grow the set.
    this.bits = new BitSet(256);
  }

  /**
   * Checks values in the given order, not numeric order; -1 means none is present or the array is
   * empty. A negative value makes BitSet throw.
   */
  public int takeFirstSet(int[] preferenceOrder) {
    for (int i = 0, n = preferenceOrder.length; i < n; i++) {
      final int index = preferenceOrder[i];
      if (bits.get(index)) {
        bits.clear(index);
        return index;
      }
    }
    return -1;
  }

  public void clear() {
    bits.clear();
  }

  public void set(int index) {
    if (!bits.get(index)) {
      bits.set(index);
    }
  }

}
