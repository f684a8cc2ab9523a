/*
 * Builds a timed list of random points and hands them out in order. generate steps a RandomTimer
 * from time 0 to duration in 0.1 increments; on each tick it fires, it stores a point with the
 * current time as x and a random y. next then releases the stored points one per call once the
 * caller's time reaches each x. rewind replays the same list, while generate replaces it.
 */
package com.braririx.yabs;

public class PointSampler
{
    private final RandomTimer sampler;
    private final float radius;
    private final float span;
    private final float minDistance;
    private final float slope;
    private final float duration;
    private final int capacity;
    private final ObjectPool samples;
    private final Point2 sample;
    private int cursor;
    
    public PointSampler(final float width, final float radius, final float slope, final float duration) {
        this(width, radius, slope, duration, 3.0f);
    }
    
    public PointSampler(final float width, final float radius, final float slope, final float duration, final float interval) {
        super();
        this.sample = new Point2();
        this.sampler = new RandomTimer(interval);
        this.radius = radius;
        // Sampled y values range from radius to width minus radius. Consecutive points must be more
        // than two radii apart.
        this.span = width - radius;
        this.minDistance = radius + radius;
        this.slope = slope;
        this.duration = duration;
        // Pool size grows with the expected point count; duration 30 with interval 3 gives ceil(30
        // / 3 * 2 + 5 * (3 + 8 / 3)) = ceil(48.33) = 49.
        this.capacity = (int)Math.ceil(duration / interval * 2.0f + 5.0f * (3.0f + 8.0f / interval));
        this.samples = new ObjectPool(this.capacity, Point2.class);
    }
    
    /**
     * Returns the next sample once time reaches its x, otherwise null. The returned Point2 is shared
     * and overwritten by the next hit.
     */
    public Point2 next(final float time) {
        Point2 result = null;
        // Only the point at the cursor is checked, so at most one point is released per call even
        // when time has passed several.
        if (this.cursor < this.samples.size()) {
            final Point2 stored = (Point2)this.samples.get(this.cursor);
            if (time >= stored.x) {
                ++this.cursor;
                this.sample.x = stored.x;
                this.sample.y = stored.y;
                result = this.sample;
            }
        }
        return result;
    }
    
    public void generate() {
        this.rewind();
        this.sampler.reset();
        this.samples.clear();
        Point2 previous = null;
        // Time advances by repeated float addition of 0.1, so the stored x values carry its
        // accumulated rounding.
        for (float end = this.duration, time = 0.0f; time < end; time += 0.1f) {
            if (this.sampler.tick(0.1f)) {
                final Point2 point = (Point2)this.samples.obtain();
                point.x = time;
                do {
                    point.y = MathUtil.randomRange(this.radius, this.span);
                } while (previous != null && MathUtil.distance(previous.y, this.slope * time, point.y, 0.0f) <= this.minDistance);
                previous = point;
            }
        }
        this.rewind();
    }
    
    public void rewind() {
        this.cursor = 0;
    }
}
