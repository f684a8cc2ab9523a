/*
 * A read-only List view of the table's level groups, sized by levelCount, that returns each group
 * as a Scene.
 */
package com.braririx.yabs;

class LevelList extends java.util.AbstractList {
  final RecordTable table;
  LevelList(RecordTable table) {
    this.table = table;
  }

  public Scene getLevel(int levelIndex) {
    return (Scene) table.levelGroups.get(levelIndex);
  }
  
  @Override public Object get(int index) {
    return getLevel(index);
  }

  @Override public int size() {
    return table.levelCount;
  }
}
