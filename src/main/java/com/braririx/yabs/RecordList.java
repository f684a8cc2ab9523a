/*
 * A read-only List view of the table's record entries, sized by recordCount, that returns each
 * entry as a LevelRecord.
 */
package com.braririx.yabs;

class RecordList extends java.util.AbstractList {
  final RecordTable table;
  RecordList(RecordTable table) {
    this.table = table;
  }
  
  public LevelRecord getRecord(int recordIndex) {
    return (LevelRecord) table.recordEntries.get(recordIndex);
  }
  
  @Override public Object get(int index) {
    return getRecord(index);
  }
  
  @Override public int size() {
    return table.recordCount;
  }
}
