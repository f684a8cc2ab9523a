/*
 * Steers around one target, taken from the first list entry by withTargets, which must run first.
 * apply steers from that target, and forEachMatch starts disconnectBody from it. isSatisfied holds
 * while the board reports the target as not asleep.
 */
package com.braririx.yabs;

import java.util.ArrayList;

class SingleTargetSteering extends SteeringBehaviour
{
    private Component target;

    @Override
    public void apply(final GameBoard board, final float dt)
    {
        this.applyTo(board, this.target);
    }

    @Override
    public void forEachMatch(final GameBoard board, final Filter filter)
    {
        board.disconnectBody(this.target, filter);
    }

    @Override
    public boolean accepts(final Component body)
    {
        return this.target == body;
    }

    @Override
    public boolean isSatisfied(final GameBoard board)
    {
        return !board.isBodyAsleep(this.target);
    }

    @Override
    public SteeringBehaviour withTargets(final ArrayList targets)
    {
        this.target = (Component) targets.get(0);
        return this;
    }
}
