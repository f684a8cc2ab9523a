/*
 * Base for behaviours that steer bodies around targets fixed by withTargets. Subclasses decide
 * which bodies are targets, how matches are traversed and when the behaviour is satisfied, and
 * their apply calls applyTo for each target. scratch is a single vector reused by every applyTo
 * call on an instance.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

abstract class SteeringBehaviour
{
    private final Vector2 scratch = new Vector2();

    public abstract void apply(GameBoard board, float dt);

    public abstract void forEachMatch(GameBoard board, Filter filter);

    public abstract boolean accepts(Component body);

    public abstract boolean isSatisfied(GameBoard board);

    public abstract SteeringBehaviour withTargets(ArrayList targets);

    /**
     * For tier 32 and tier 48 targets, forces from SteerUtil.approach or SteerUtil.avoid go to
     * bodies within REACH. A massless target of any other tier gets a random spin in [-pi, pi].
     */
    protected final void applyTo(final GameBoard board, final Component target)
    {
        if (target.getTier() == 32)
        {
            List<Component> others = board.getBodies();
            for (Component other : others)
            {
                // Targets are skipped, so no target is pushed by itself or by another target.
                if (!this.accepts(other))
                {
                    // scratch points from the target toward other, with length 400/dist.
                    if (SteerUtil.approach(target, other, this.scratch))
                    {
                        board.setBodyForce(other, this.scratch.x, this.scratch.y);
                    }
                }
            }
        }
        else if (target.getTier() == 48)
        {
            List<Component> others = board.getBodies();
            for (Component other : others)
            {
                if (!this.accepts(other))
                {
                    // scratch points from other back toward the target, with length 10.
                    if (SteerUtil.avoid(target, other, this.scratch))
                    {
                        board.setBodyForce(other, this.scratch.x, this.scratch.y);
                    }
                }
            }
        }
        else if (board.getBodyMass(target) == 0.0f)
        {
            board.setBodyPull(target, MathUtil.randomRange(-3.1415927f, 3.1415927f));
        }
    }
}
