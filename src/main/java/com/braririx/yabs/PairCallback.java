package com.braririx.yabs;

/**
 * Physics callback that exposes body pairs to high-level game rules.
 */
public interface PairCallback {
    /**
     * Arguments are untyped; implementations cast them to their expected types.
     */
    public void onPair(Object a, Object b);
}
