package com.braririx.yabs;

public class BodyStateListener implements SwipeListener {

    private final GameBoard sink;
    private final float yThreshold;

    public BodyStateListener() {
        this.sink = Game.gameData.levelInput.board;
        this.yThreshold = 63.0F;
    }

    @Override
    public void onSwipe(float x1, float y1, float x2, float y2, float duration) {
        assert GlobalServices.isOnSchedulerThread();

        ScreenLayout layout = Game.screenLayout;
        float x1p, x2p, y1p, y2p;
        x1p = layout.toVirtualX(x1);
        y1p = layout.toVirtualSize(y1);
        x2p = layout.toVirtualX(x2);
        y2p = layout.toVirtualSize(y2);
        // only report when an end lies below the threshold
        if (!(y1p < yThreshold || y2p <= yThreshold))
            return;
        // A zero duration gives dx = 0, avoiding a division by zero. With length 100, x1 > x2 and
        // duration 1, dx = 3.5.
        float dx = duration == 0 ? 0 : MathUtil.distance(x1p, y1p, x2p, y2p)
                * Math.signum(x1p - x2p) / duration * 0.035F;
        // The event is placed at the midpoint x and the second y.
        sink.onEvent(1, 0.5f * (x1p + x2p), y2p, dx, 0);
    }
}
