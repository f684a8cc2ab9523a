package com.braririx.yabs;

import java.util.ArrayList;

/**
 * Holds three targets. The list copy feeds connectBodyList; the three fields feed everything else.
 */
class TripleSteering extends SteeringBehaviour
{
    private Component first;
    private Component second;
    private Component third;
    private final ArrayList targets;
    private final Filter exclude;

    TripleSteering()
    {
        this.targets = new ArrayList(3);
        this.exclude = new TripleExcludeFilter(this);
    }

    @Override
    public void apply(final GameBoard slab, final float dt)
    {
        this.applyTo(slab, this.first);
        this.applyTo(slab, this.second);
        this.applyTo(slab, this.third);
    }

    @Override
    public void forEachMatch(final GameBoard slab, final Filter filter)
    {
        slab.connectBodyList(this.targets, filter);
    }

    @Override
    public boolean accepts(final Component body)
    {
        return this.first == body || this.second == body || this.third == body;
    }

    @Override
    public boolean isSatisfied(final GameBoard slab)
    {
        // Short-circuits, so later targets are not queried once one query returns true.
        return !slab.queryBody(this.first, this.exclude) && !slab.queryBody(this.second, this.exclude) && !slab.queryBody(this.third, this.exclude);
    }

    @Override
    public SteeringBehaviour withTargets(final ArrayList targets)
    {
        this.first = (Component) targets.get(0);
        this.second = (Component) targets.get(1);
        // A list with fewer than three elements throws before the stored list is touched.
        this.third = (Component) targets.get(2);
        this.targets.clear();
        ListUtil.replaceContents(this.targets, targets);
        return this;
    }
}
