/*
 * Keeps a list of int samples with their running sum. average returns 0 when the list is empty.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.IntArray;

public class StatValue {
  public float total;
  public IntArray samples = new IntArray();

  public float average() {
    return samples.size == 0 ? 0 : (total / samples.size);
  }

  public void add(int value) {
    samples.add(value);
    total += value;
  }

}
