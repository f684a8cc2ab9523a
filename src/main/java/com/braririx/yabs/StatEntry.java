/*
 * Mutable holder for a single timestamp, which StatUpdater compares with a store's lastModified
 * value and sets to the current time.
 */
package com.braririx.yabs;

class StatEntry {
    long lastUpdate;
}
