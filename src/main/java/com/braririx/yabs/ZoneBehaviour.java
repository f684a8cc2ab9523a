/*
 * Steers a body by its y position against bands set by configure, which must run before update.
 * Above limit, a pull grows with height. Below farEdge, predicted motion toward negative y is
 * capped.
 */
package com.braririx.yabs;

public abstract class ZoneBehaviour
{
    private float strength;
    private float minDist;
    private float nearEdge;
    private float farEdge;
    private float limit;
    private final Vector2 drift;

    protected abstract void steer(Object owner, FlaggedVector body, float strength);

    protected abstract void steerVector(Object owner, FlaggedVector body, float x, float y);

    protected abstract Vector2 predict(Object owner, FlaggedVector body);

    public ZoneBehaviour()
    {
        this.drift = new Vector2();
    }

    public void configure(final float min, final float strength)
    {
        this.strength = strength;
        this.minDist = min;
        // The bands are spaced 14, 28 and 28 apart: min 10 gives nearEdge 24, farEdge 52 and limit
        // 80.
        this.nearEdge = 14.0f + this.minDist;
        this.farEdge = this.nearEdge + 28.0f;
        this.limit = this.farEdge + 28.0f;
    }

    public void update(final Object owner, final FlaggedVector body)
    {
        if (body.y > this.limit)
        {
            // The pull reaches twice strength at 100 past limit: with limit 80, y 130 gives 0.5 ×
            // 2 × strength.
            this.steer(owner, body, Math.min((body.y - this.limit) / 100.0f, 1.0f) * this.strength * 2.0f);
        }
        else
        {
            this.steer(owner, body, 0.0f);
            if (body.y >= this.farEdge)
            {
                return;
            }
            final Vector2 predicted = this.predict(owner, body);
            if (predicted.y >= 0.0f)
            {
                return;
            }
            if (body.y <= this.nearEdge)
            {
                this.steerVector(owner, body, 0.0f, 0.0f);
                return;
            }
            final float intent = (body.y - this.nearEdge) * 3.0f;
            // The allowed speed grows by 3 per unit above nearEdge: y 34 allows 30, so predicted
            // (6, -60) is scaled by 0.5 to (3, -30).
            if (-predicted.y > intent)
            {
                this.drift.setFrom(predicted).scale(intent / -predicted.y);
                this.steerVector(owner, body, this.drift.x, this.drift.y);
            }
        }
    }


}
