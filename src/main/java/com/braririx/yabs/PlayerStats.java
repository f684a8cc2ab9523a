/*
 * Holds one player's stats: a name, a version number, five sample lists and three best values.
 * write serializes them to a BitWriter in a fixed order. isComplete checks that all five lists
 * hold the same number of samples, and StatsStore.getStats relies on that check.
 */
package com.braririx.yabs;

public final class PlayerStats {

  public final String name;

  public int bestScore;

  public int bestTime;

  public int bestCount;

  public final StatValue values0 = new StatValue();
  public final StatValue values1 = new StatValue();
  public final StatValue values2 = new StatValue();
  public final StatValue values3 = new StatValue();
  public final StatValue values4 = new StatValue();

  public final int version;

  public PlayerStats(String name, int version) {
    this.name = name;
    this.version = version;
  }

  /**
   * Writes a list as its sample count followed by each sample, so a reader learns the length
   * before the values.
   */
  private void writeStat(BitWriter writer, StatValue value) {
    final int count = value.samples.size;
    writer.writeSegmented(count, 2);
    for (int i = 0; i < count; i++) {
      writer.writeSegmented(value.samples.get(i), 4);
    }
  }

  public void write(BitWriter writer) {
    final int currentVersion = 3;
    // The header is a segmented 1, the format number 3, the name, and then the version in 31 bits.
    // The five lists and the three best values follow in declaration order.
    writer.writeSegmented(1, 1);
    writer.writeSegmented(currentVersion, 2);
    writer.writeString(name, CharCodec.DEFAULT);
    writer.writeBits(31, version);
    writeStat(writer, values0);
    writeStat(writer, values1);
    writeStat(writer, values2);
    writeStat(writer, values3);
    writeStat(writer, values4);

    writer.writeSegmented(bestScore, 4);
    writer.writeSegmented(bestTime, 4);
    writer.writeSegmented(bestCount, 4);
  }

  public boolean isComplete() {
    final int count = values0.samples.size;
    return count == values1.samples.size
        && count == values2.samples.size
        && count == values3.samples.size
        && count == values4.samples.size;
  }
}
