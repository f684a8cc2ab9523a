/*
 * Read-only accessors for one stage's index, its span of records, its fill counts and its lock
 * flag within a RecordTable.
 */
package com.braririx.yabs;

/**
 * A stage: a group of consecutive level records in a RecordTable.
 */
public interface Scene {
	int index();

	int size();

	int firstEmpty();

	int firstRecord();

	int lastRecord();

	int filledCount();

	int maxSize();

	/**
	 * The lock flag that RecordTable.recalculate sets: true for a stage past the one after the last
	 * passed stage.
	 */
	boolean isLocked();
}
