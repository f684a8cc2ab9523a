/*
 * Steers around two components taken from the first two entries of the list given to withTargets,
 * which must run before the other methods. apply steers from each target in turn, and forEachMatch
 * passes both targets to connectBodies. isSatisfied holds when queryBody with the exclude filter,
 * which matches only non-target bodies, returns false for both targets.
 */
package com.braririx.yabs;

import java.util.ArrayList;

class PairSteering extends SteeringBehaviour
{
    private Component first;
    private Component second;
    private final Filter exclude;

    PairSteering()
    {
        this.exclude = new PairExcludeFilter(this);
    }

    @Override
    public void apply(final GameBoard board, final float dt)
    {
        this.applyTo(board, this.first);
        this.applyTo(board, this.second);
    }

    @Override
    public void forEachMatch(final GameBoard board, final Filter filter)
    {
        board.connectBodies(this.first, this.second, filter);
    }

    @Override
    public boolean accepts(final Component body)
    {
        return this.first == body || this.second == body;
    }

    @Override
    public boolean isSatisfied(final GameBoard board)
    {
        return !board.queryBody(this.first, this.exclude) && !board.queryBody(this.second, this.exclude);
    }

    @Override
    public SteeringBehaviour withTargets(final ArrayList targets)
    {
        this.first = (Component) targets.get(0);
        this.second = (Component) targets.get(1);
        return this;
    }
}
