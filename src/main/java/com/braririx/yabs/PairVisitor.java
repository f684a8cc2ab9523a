package com.braririx.yabs;

/**
 * Adapter that unwraps each body's user data before forwarding the pair.
 */
class PairVisitor implements PairCallback {
    PairCallback callback;

    public void visit(TrackBody a, TrackBody b) {
        // Both bodies must carry a BoardBody as user data, or the cast throws ClassCastException.
        callback.onPair((BoardBody) a.getUserData(),
                         (BoardBody) b.getUserData());
    }

    @Override
    public void onPair(Object a, Object b) {
        visit((TrackBody) a, (TrackBody) b);
    }
}
