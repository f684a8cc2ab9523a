package com.braririx.yabs;

/**
 * Exposes the Scene model, width and height, a count, and clear and resize operations.
 */
public interface LevelRecord {
    Scene getModel();

    void resize(int width, int height);

    int getWidth();

    int getHeight();

    int getCount();

    void clear();

    boolean isActive();
}
