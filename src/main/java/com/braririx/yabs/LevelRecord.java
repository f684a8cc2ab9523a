/*
 * A level's saved result as the level list sees it; LevelScrollList calls only getLevelIndex and
 * clear.
 */
package com.braririx.yabs;

/**
 * Exposes the Scene model, level index, score, count and lock flag, and clear and record operations.
 */
public interface LevelRecord {
    Scene getModel();

    void record(int score, int count);

    int getLevelIndex();

    int getScore();

    int getCount();

    void clear();

    boolean isLocked();
}
