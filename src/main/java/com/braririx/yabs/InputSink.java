/*
 * Receives a position, a set of flags, a level index and an active state, and has start and stop
 * calls.
 */
package com.braririx.yabs;

public interface InputSink
{
    public abstract void setPosition(int x, int y);

    public abstract void setFlags(boolean active, boolean aimMove, int dragFlags, int objectFlags);

    public abstract void setLevel(int index);

    public abstract void setActive(boolean active);

    public abstract void start();

    public abstract void stop();


}
