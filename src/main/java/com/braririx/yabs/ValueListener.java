package com.braririx.yabs;

/** Receives numeric values. */
public interface ValueListener {
    /**
     * Which overload runs depends on the argument's static type.
     */
    void onValue(float value);
    void onValue(int value);
}
