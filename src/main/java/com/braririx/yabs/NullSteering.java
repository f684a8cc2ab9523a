/*
 * Steering with no targets: apply and forEachMatch do nothing, accepts rejects every body and
 * isSatisfied is always true. withTargets expects an empty list and returns the same instance.
 */
package com.braririx.yabs;

import java.util.ArrayList;

public class NullSteering extends SteeringBehaviour
{
    @Override
    public void apply(final GameBoard board, final float dt)
    {

    }

    @Override
    public void forEachMatch(final GameBoard board, final Filter filter)
    {

    }

    @Override
    public boolean accepts(final Component body)
    {
        return false;
    }

    @Override
    public boolean isSatisfied(final GameBoard board)
    {
        return true;
    }

    @Override
    public SteeringBehaviour withTargets(final ArrayList targets)
    {
        assert targets.isEmpty();
        return this;
    }
}
