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
    
    /**
     * Uses 3 as the timer argument.
     */
    public PointSampler(final float n, final float n2, final float n3, final float n4) {
        this(n, n2, n3, n4, 3.0f);
    }
    
    public PointSampler(final float n, final float radius, final float slope, final float duration, final float n2) {
        super();
        this.sample = new Point2();
        this.sampler = new RandomTimer(n2);
        this.radius = radius;
        // Sampled y values range from radius to n minus radius. Consecutive points must be more
        // than two radii apart.
        this.span = n - radius;
        this.minDistance = radius + radius;
        this.slope = slope;
        this.duration = duration;
        // Example: duration 10 with timer 2 gives 10/2*2 + 5*(3 + 4) = 45 slots.
        this.capacity = (int)Math.ceil(duration / n2 * 2.0f + 5.0f * (3.0f + 8.0f / n2));
        this.samples = new ObjectPool(this.capacity, Point2.class);
    }
    
    /**
     * Returns the next sample once n reaches its x, otherwise null. The returned Point2 is shared
     * and overwritten by the next hit.
     */
    public Point2 next(final float n) {
        Point2 point2 = null;
        if (this.cursor < this.samples.size()) {
            final Point2 point3 = (Point2)this.samples.get(this.cursor);
            if (n >= point3.x) {
                ++this.cursor;
                this.sample.x = point3.x;
                this.sample.y = point3.y;
                point2 = this.sample;
            }
        }
        return point2;
    }
    
    public void generate() {
        this.rewind();
        this.sampler.reset();
        this.samples.clear();
        Point2 point2 = null;
        // Time advances in steps of 0.1 up to the duration, and a point is added each time the
        // timer fires.
        for (float n = this.duration, n2 = 0.0f; n2 < n; n2 += 0.1f) {
            if (this.sampler.tick(0.1f)) {
                final Point2 point3 = (Point2)this.samples.obtain();
                point3.x = n2;
                do {
                    // Redrawn while the point lies within minDistance of (previous y, slope *
                    // time).
                    point3.y = MathUtil.randomRange(this.radius, this.span);
                } while (point2 != null && MathUtil.distance(point2.y, this.slope * n2, point3.y, 0.0f) <= this.minDistance);
                point2 = point3;
            }
        }
        this.rewind();
    }
    
    public void rewind() {
        this.cursor = 0;
    }
}
