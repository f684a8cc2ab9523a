package com.braririx.yabs;

/** Callbacks that observe input events. */
public interface InputListener {
    void onStart();
    /**
     * Pointer comes last here but first in the other touch callbacks.
     */
    void onTouchDown(float x, float y, int pointer);
    void onPointerMove(int pointer, float velocity);
    void onTouchUp(int pointer, float x, float y, int button);
    void onEnd();
    void onTouchDragged(int pointer, float x, float y, int button);
}
