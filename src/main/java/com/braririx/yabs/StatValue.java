package com.braririx.yabs;

public class StatValue {
  public float total;
  public IntList samples = new IntList();

  /**
   * Returns 0 when there are no samples, instead of NaN.
   */
  public float average() {
    return samples.size == 0 ? 0 : (total / samples.size);
  }

  public void add(int value) {
    samples.add(value);
    total += value;
  }

}
