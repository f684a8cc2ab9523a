package com.braririx.yabs;

/** Runs one step, reporting to the given listener. */
public interface StepListener {
    /**
     * The listener receives the callbacks produced while stepping.
     */
    void step(float delta, GameEventListener listener);
}
