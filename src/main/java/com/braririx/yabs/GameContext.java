/*
 * Services a running task receives: task queue, storage, exit and shutdown state, screen,
 * rendering, frame-rate settings and a tag.
 */
package com.braririx.yabs;

public interface GameContext {

    TaskQueue getQueue();

    Storage getStorage();

    void exit();

    boolean isShuttingDown();

    void execute(Task task);

    void setTag(Object tag);

    void setScreen(Screen screen);

    void pushRenderTask(Widget widget);

    void setFpsShown(boolean shown);

    void setFrameRate(int rate);

    Object getTag();
}
