package com.braririx.yabs;

import java.util.ArrayList;

/**
 * Holds one target, taken from the first list element.
 */
class SingleTargetSteering extends SteeringBehaviour
{
    private Component target;

    @Override
    public void apply(final GameBoard slab, final float dt)
    {
        this.applyTo(slab, this.target);
    }

    @Override
    public void forEachMatch(final GameBoard slab, final Filter filter)
    {
        slab.disconnectBody(this.target, filter);
    }

    @Override
    public boolean accepts(final Component body)
    {
        return this.target == body;
    }

    @Override
    public boolean isSatisfied(final GameBoard slab)
    {
        // Satisfied only while the target is awake.
        return !slab.isBodyAsleep(this.target);
    }

    @Override
    public SteeringBehaviour withTargets(final ArrayList targets)
    {
        // Extra list elements are ignored; an empty list throws here.
        this.target = (Component) targets.get(0);
        return this;
    }
}
