/*
 * XORs the value with the key, then runs two xor-shift-and-multiply rounds and a final shift, so
 * nearby inputs spread over all 64 bits.
 */
package com.braririx.yabs;

/**
 * Keyed 64-bit hash: the same key and value always give the same result.
 */
class LongHasher {
  private final long key;

  LongHasher(long key) {
    this.key = key;
  }

  long hash(long value) {
    long z = value ^ key;
    z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
    z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
    return z ^ (z >>> 31);
  }
}
