/*
 * Steers around three targets taken from the first three entries of the list passed to
 * withTargets, which must run first. The three fields drive accepts, apply and isSatisfied. The
 * targets list is refilled from the same argument and feeds connectBodyList in forEachMatch.
 * isSatisfied holds when queryBody with the exclude filter returns false for all three targets.
 */
package com.braririx.yabs;

import java.util.ArrayList;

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
    public void apply(final GameBoard board, final float dt)
    {
        this.applyTo(board, this.first);
        this.applyTo(board, this.second);
        this.applyTo(board, this.third);
    }

    @Override
    public void forEachMatch(final GameBoard board, final Filter filter)
    {
        board.connectBodyList(this.targets, filter);
    }

    @Override
    public boolean accepts(final Component body)
    {
        return this.first == body || this.second == body || this.third == body;
    }

    @Override
    public boolean isSatisfied(final GameBoard board)
    {
        return !board.queryBody(this.first, this.exclude) && !board.queryBody(this.second, this.exclude) && !board.queryBody(this.third, this.exclude);
    }

    @Override
    public SteeringBehaviour withTargets(final ArrayList targets)
    {
        // The list needs at least three entries, and only the first three are read into the
        // fields.
        this.first = (Component) targets.get(0);
        this.second = (Component) targets.get(1);
        this.third = (Component) targets.get(2);
        this.targets.clear();
        ListUtil.replaceContents(this.targets, targets);
        return this;
    }
}
