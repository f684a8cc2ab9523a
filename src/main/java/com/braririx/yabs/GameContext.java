package com.braririx.yabs;

/**
 * Passed to every GameTask.run; also exposes the TaskQueue that runs them.
 */
public interface GameContext {

    TaskQueue getQueue();

    Storage getRenderer();

    void refresh();

    boolean isRunning();

    void addRenderable(Task r);

    void setTag(Object tag);

    void setScreen(TaskScheduler screen);

    void setCamera(Widget camera);

    void setPaused(boolean paused);

    void setLevel(int number);

    Object getTag();
}
