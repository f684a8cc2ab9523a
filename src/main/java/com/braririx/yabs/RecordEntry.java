/*
 * One level record with a best score and count. It starts at score -1, count 0 and locked until
 * the table recalculates. record keeps a separate maximum for each field, marks the table dirty
 * when either improves, and always triggers recalculate.
 */
package com.braririx.yabs;

class RecordEntry implements LevelRecord {
  final RecordTable table;
  int score;
  int count;
  boolean locked;
  final Scene level;
  final int levelIndex;

  RecordEntry(RecordTable table, Scene level, int levelIndex) {
    this.table = table;
    this.score = -1;
    this.count = 0;
    this.locked = true;
    this.level = level;
    this.levelIndex = levelIndex;
  }

  @Override
  public Scene getModel() {
    return level;
  }

  @Override
  public void record(int score, int count) {
    // Each field keeps its own maximum. Recording (5, 1) over (8, 0) raises only the count, giving
    // (8, 1).
    if (score > this.score || count > this.count) {
      this.score = Math.max(this.score, score);
      this.count = Math.max(this.count, count);
      table.dirty = true;
      if (levelIndex > table.lastRecordIndex) {
        table.lastRecordIndex = levelIndex;
      }
    }
    table.recalculate();
  }

  @Override
  public int getLevelIndex() {
    return levelIndex;
  }

  @Override
  public int getScore() {
    return score;
  }

  @Override
  public int getCount() {
    return count;
  }

  /**
   * clear neither marks the table dirty nor recalculates.
   */
  @Override
  public void clear() {
    score = 0;
    count = 0;
  }

  @Override
  public boolean isLocked() {
    // Locked if the record itself or its group has the flag set.
    return locked || level.isLocked();
  }
}
