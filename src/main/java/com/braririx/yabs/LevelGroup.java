/*
 * Tracks one contiguous run of records in a RecordTable, from firstRecord to firstRecord + size -
 * 1, and presents it as a Scene. refresh recomputes the filled count, the lowest empty record and
 * the next open record from the table's entries, and sets each entry's lock flag. A record counts
 * as filled only when its score is above zero. RecordTable.recalculate calls refresh and sets
 * locked.
 */
package com.braririx.yabs;

class LevelGroup implements Scene {
  boolean locked;
  int filledCount;
  final int index;
  final int size;
  final int maxSize;
  final RecordTable table;
  final int firstRecord;
  int firstEmpty;
  int nextOpen;
  
  LevelGroup(RecordTable table, int index, int firstRecord, int size, int maxSize) {
    this.table = table;
    this.index = index;
    this.firstRecord = firstRecord;
    this.size = size;
    this.maxSize = maxSize;
  }

  @Override
  public int index() {
    return index;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public int firstEmpty() {
    return firstEmpty;
  }
  
  @Override
  public int firstRecord() {
    return firstRecord;
  }

  @Override
  public int lastRecord() {
    return firstRecord + size - 1;
  }

  @Override
  public int filledCount() {
    return filledCount;
  }

  @Override
  public int maxSize() {
    return maxSize;
  }

  @Override
  public boolean isLocked() {
    return locked;
  }
  
  void refresh() {
    final int first = firstRecord();
    final int last = lastRecord();
    int found = 0;
    // lowestEmpty starts at last, so a fully filled group reports its last record as firstEmpty.
    int lowestEmpty = last;
    // openLimit stays two past the latest filled record, and records beyond it get the flag. If the first
    // record is 0 and it is filled, openLimit is 2 and records from 3 on are flagged.
    int openLimit = first + 2;
    for (int ri = first; ri <= last; ri++) {
      final RecordEntry record = (RecordEntry) table.recordEntries.get(ri);
      if (record.getScore() > 0) {
        found++;
        openLimit = ri + 2;
      } else {
        lowestEmpty = Math.min(lowestEmpty, ri);
      }
      record.locked = ri > openLimit;
    }
    filledCount = found;
    firstEmpty = lowestEmpty;
    // The group's last record caps nextOpen. With records 0..9 and record 9 filled, openLimit is
    // 11 and nextOpen becomes 9.
    nextOpen = Math.min(lastRecord(), openLimit);
  }

}
