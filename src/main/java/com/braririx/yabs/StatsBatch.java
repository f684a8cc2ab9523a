/*
 * Packs as many queued PlayerStats as fit into a BitStream, after a header made of a version, the
 * seed and a hash of the seed. writeBatch reports through the submitted list which stats it wrote,
 * and returns whether it wrote any.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StatsBatch {

  private static final LongHasher SEED_HASHER = new LongHasher(1342027274093845884L);
  private final ArrayList stats;
  private final long seed;

  public StatsBatch(long seed) {
    this.stats = new ArrayList();
    this.seed = seed;
  }

  public ArrayList getStats() {
    return stats;
  }

  public void addStats(PlayerStats statistic) {
    stats.add(statistic);
  }

  public boolean writeBatch(BitStream bitStream, List submitted) {
    bitStream.reset();

    final int version = 1;
    bitStream.writeSegmented(version, 1);
    bitStream.writeLong(seed);
    bitStream.writeLong(SEED_HASHER.hash(seed));
    // Ten bits are reserved for the count. They are filled in once the count is known, and the
    // position then returns to the end of the last complete stats.
    final int countPos = bitStream.getPosition();
    final int countBits = 10;
    bitStream.skipBits(countBits);
    final int statsStart = bitStream.getPosition();
    int statsEnd = statsStart;

    submitted.clear();
    Iterator iter = stats.iterator();
    while (iter.hasNext()) {
      final PlayerStats statistic = (PlayerStats) iter.next();
      // An IndexOutOfBoundsException is taken to mean the stream is full. That stats and all after
      // it are left out of the batch.
      try {
        statistic.write(bitStream);
      } catch (IndexOutOfBoundsException e) {
        break;
      }
      statsEnd = bitStream.getPosition();
      submitted.add(statistic);
    }
    if (!submitted.isEmpty()) {
      bitStream.setPosition(countPos);
      bitStream.writeBits(countBits, submitted.size());
      bitStream.setPosition(statsEnd);
      return true;
    } else {
      return false;
    }
  }

  public void clear() {
    stats.clear();
  }

}
