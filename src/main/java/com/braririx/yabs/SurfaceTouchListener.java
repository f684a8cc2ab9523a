/*
 * Records where and when the first finger goes down, and on its release posts one onSwipe call
 * with both end points and the elapsed time. Every event is then forwarded to the engine input,
 * and that result is returned. Only ACTION_DOWN and ACTION_UP are handled, so other fingers start
 * no strokes.
 */
package com.braririx.yabs;

import android.view.MotionEvent;
import android.view.View;

import com.braririx.yabsthegame.BallsMain;

/**
 * The touch listener of the engine's view, in place of the engine's own: hands every touch on to
 * the engine input, and reports each stroke of the first finger to the game (its ends in pixels, y
 * up, and its duration in seconds), which shoots with it.
 */
public class SurfaceTouchListener implements View.OnTouchListener {

    private final BallsMain activity;
    private float downX;
    private float downY;
    private long downTime;

    public SurfaceTouchListener(BallsMain activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Android y grows downward, and subtracting it from the surface height flips it: on a
        // 1920-pixel screen, a touch at 100 becomes 1820.
        final float y = Gdx.graphics.getHeight() - event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = y;
            downTime = event.getEventTime();
            break;
        case MotionEvent.ACTION_UP:
            final RenderLoopApp game = activity.game;
            if (game != null) {
                // The values are copied into finals so the posted Runnable keeps this stroke even
                // if a new one begins before it runs.
                final float x1 = downX, y1 = downY, x2 = event.getX();
                final float seconds = (event.getEventTime() - downTime) / 1000f;
                // The game takes strokes on the render thread.
                activity.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.onSwipe(x1, y1, x2, y, seconds);
                    }
                });
            }
            break;
        }
        return activity.getInput().onTouch(view, event);
    }
}
