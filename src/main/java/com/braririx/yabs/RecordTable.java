/*
 * Owns all level records, split into consecutive groups whose sizes come from an IntMapper, and
 * stores their scores and counts in records.data. The constructor builds the groups and entries,
 * loads the file, and then recalculates which groups are locked and which record has focus.
 * Entries report improvements through record, which sets dirty and calls recalculate. saveIfDirty
 * writes the file only after such a change.
 */
package com.braririx.yabs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecordTable {

  /**
   * The constructor reads one entry per group index, so groupSizes may define at most five groups.
   */
  public static final int[] LEVEL_SIZES = new int[] {512, 256, 768, 1792, 0};

  private final Storage storage;
  private final List levels = new LevelList(this);
  private final List records = new RecordList(this);

  private int focusIndex;
  private int firstOpenLevel;
  private int lastOpenLevel;

  /**
   * Highest record index holding loaded or recorded data, or -1 when there is none. save writes
   * records 0 through it.
   */
  int lastRecordIndex;

  final int levelCount;
  final ArrayList levelGroups;
  
  final int recordCount;
  final ArrayList recordEntries;

  boolean dirty;

  public RecordTable(Storage storage, IntMapper groupSizes) {
    this.storage = storage;
    
    levelCount = groupSizes.count();
    levelGroups = new ArrayList(levelCount);
    int size = 0;
    for (int i = 0; i < levelCount; i++) {
      size += groupSizes.lookupIndex(i);
    }
    recordCount = size;
    recordEntries = new ArrayList(recordCount);
    
    // r runs across all groups, so each group's firstRecord is the sum of the sizes before it.
    // Sizes 3 and 2 give first records 0 and 3.
    for (int i = 0, r = 0; i < levelCount; i++) {
      final LevelGroup group = new LevelGroup(this, i, r, groupSizes.lookupIndex(i), LEVEL_SIZES[i]);
      levelGroups.add(group);
      for (int n = 0; n < groupSizes.lookupIndex(i); n++, r++) {
        recordEntries.add(new RecordEntry(this, group, r));
      }
    }
    
    load();
    recalculate();
    dirty = false;
  }

  private void load() {
    reset();
    
    InputStream in;
    try {
      in = storage.openInput("records.data");
      if (in == null) {
        return;
      }
      
      try {
        final int version = StreamUtil.readUnsignedByte(in);
        // Only versions 1 and 2 are read. Any other version leaves every record at its reset
        // values.
        switch (version) {
          case 1:
          case 2:
            final int size = StreamUtil.readShort(in);
            // A file that lists more records than exist is ignored.
            if (size <= recordCount) {
              for (int i = 0; i < size; i++) {
                final int score = StreamUtil.readInt(in);
                // Version 1 files carry no count byte.
                final int count = version > 1 ? StreamUtil.readUnsignedByte(in) : 0;
                final RecordEntry record = (RecordEntry) recordEntries.get(i);
                record.score = score;
                record.count = count;
                // count is never negative, so every read entry qualifies and lastRecordIndex ends at
                // size - 1.
                if (score >= 0 || count >= 0) {
                  lastRecordIndex = i;
                }
              }
            }
        }
      } finally {
        try {
          in.close();
        } catch (IOException e) {}
      }
    } catch (IOException e) {
      Game.logErrorWithException("Record loading", e);
      reset();
    }
  }

  private void save() {
    // Nothing has been recorded, so no file is written.
    if (lastRecordIndex == -1) {
      return;
    }
    
    OutputStream out;
    try {
      out = storage.openOutput("records.data");
      if (out == null) {
        return;
      }
      
      try {
        // Always writes format 2, with each record stored as an int score and one count byte.
        StreamUtil.writeByte(out, 2);
        StreamUtil.writeShort(out, lastRecordIndex + 1);
        for (int i = 0; i <= lastRecordIndex; i++) {
          final RecordEntry record = (RecordEntry) recordEntries.get(i);
          StreamUtil.writeInt(out, record.score);
          StreamUtil.writeByte(out, record.count);
        }
      } finally {
        try {
          out.close();
        } catch (IOException e) {}
      }
    } catch (IOException e) {
      Game.logErrorWithException("Record saving", e);
    }
  }

  private void reset() {
    for (int i = 0; i < recordCount; i++) {
      ((RecordEntry) recordEntries.get(i)).score = 0;
      ((RecordEntry) recordEntries.get(i)).count = 0;
    }
    lastRecordIndex = -1;
  }

  final void recalculate() {
    int lastUnlocked = 0;
    int firstOpen = levelCount - 1;
    int nextOpen = 0;
    int found = 0;
    for (int i = 0; i < levelCount; i++) {
      final LevelGroup group = (LevelGroup) levelGroups.get(i);
      group.refresh();
      // Group i stays unlocked if it is group 0, if group i - 1 passed, or if it passed itself. A
      // group passes when its filled share is above 0.49: 5 of 10 (0.5) passes, and 4 of 10 does
      // not.
      if ((float) group.filledCount / group.size > 0.49f) {
        lastUnlocked = group.index + 1;
      } else {
        firstOpen = Math.min(firstOpen, i);
      }
      group.locked = i > lastUnlocked;
      if (!group.locked) {
        found = i;
        nextOpen = group.nextOpen;
      }
    }
    // firstOpenLevel is the lowest group that did not pass, or the last group when all passed.
    // focusIndex is the next open record of the highest unlocked group.
    firstOpenLevel = firstOpen;
    lastOpenLevel = found;
    focusIndex = nextOpen;
  }
  

  public LevelRecord getRecord(int i) {
    return (LevelRecord) recordEntries.get(i);
  }

  public List getRecordList() {
    return records;
  }
  
  public Scene getLevelGroup(int group) {
    return (Scene) levelGroups.get(group);
  }
  
  public List getLevelList() {
    return levels;
  }
  
  public Scene getRecordLevel(int recordIndex) {
    return ((RecordEntry) recordEntries.get(recordIndex)).getModel();
  }

  /**
   * dirty is cleared before saving, so a save that fails is not retried until another improvement
   * comes in.
   */
  public void saveIfDirty() {
    if (dirty) {
      dirty = false;
      save();
    }
  }
  
  /**
   * The last entry in the table, not the last one holding saved data.
   */
  public int getLastIndex() {
    return recordEntries.size() - 1;
  }
  
  public int getFocusIndex() {
    return focusIndex;
  }

  public int getFirstOpenLevel() {
    return firstOpenLevel;
  }

  public int getLastOpenLevel() {
    return lastOpenLevel;
  }

}
