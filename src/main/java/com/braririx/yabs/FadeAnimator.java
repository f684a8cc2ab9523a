/*
 * Fades a FadeTarget's level between 0 and maxLevel over one second. fadeIn and fadeOut set the
 * direction, possibly restart the timer, and queue upTask, which steps the level in either
 * direction and requeues itself. stop queues downTask instead.
 */
package com.braririx.yabs;

public class FadeAnimator {

    private final Task downTask;
    final Task upTask;
    float level;
    volatile long startTime;
    volatile FadeDirection direction;

    final FadeTarget target;
    final float maxLevel;

    public FadeAnimator(final FadeTarget target, float maxLevel) {
        this.upTask = new FadeUpTask(this);
        this.downTask = new FadeDownTask(this);
        this.level = 0f;
        this.startTime = 0L;
        this.target = target;
        this.maxLevel = maxLevel;
    }

    public void fadeIn() {
        // The timer restarts on a first call, after more than 1 s, or on a change of direction. A
        // repeated call in the same direction keeps the fade's progress.
        if (startTime == 0L || TimeUtil.secondsSince(startTime) > 1f ||
                direction != FadeDirection.UP) {

            startTime = System.nanoTime();
        }

        direction = FadeDirection.UP;
        GlobalServices.executeLater(upTask);
    }

    public void fadeOut() {
        if (startTime == 0L || TimeUtil.secondsSince(startTime) > 1f ||
                direction != FadeDirection.DOWN) {

            startTime = System.nanoTime();
        }

        direction = FadeDirection.DOWN;
        // upTask handles both directions, so it is queued here as well.
        GlobalServices.executeLater(upTask);
    }

    public void stop() {
        GlobalServices.executeLater(downTask);
    }

}
