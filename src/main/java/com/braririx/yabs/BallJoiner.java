/*
 * Each tick the fixed-step timer turns dt into a step count, and that many bodies are checked in
 * round-robin order, with the cursor carrying the position across ticks. A body qualifies when it
 * is a free card whose squared speed is under 1. Each free card within 28.5 of it on the same
 * layer but with another serial is logged and passed to resolveContact with the forced flag.
 * onAttach must run before the first tick to register the listener and supply the controller.
 */
package com.braririx.yabs;

import java.util.List;

/**
 * Checks a few bodies per tick in round-robin order. Force-joins resting free cards of one group
 * with different serials.
 */
public class BallJoiner implements TickListener, PluginHook
{
    private GameController controller;
    private int cursor;
    private final FixedStepTimer sampler;

    public BallJoiner()
    {
        this.sampler = new FixedStepTimer(100);
    }

    @Override
    public void onTick(final GameBoard board, final float dt)
    {
        final int steps = this.sampler.advance(dt);
        final List bodies = board.getBodies();
        final int size = bodies.size();
        // The cap keeps any body from being checked twice in one tick. An empty list gives a limit
        // of zero, so the wrap loop below never runs on size 0.
        final int limit = (steps > size) ? size : steps;
        for (int i = 0; i < limit; ++i)
        {
            while (this.cursor >= size)
            {
                this.cursor -= size;
            }
            final Component body = (Component) bodies.get(this.cursor);
            if (GameController.isFreeCard(body) && board.getBodyVelocity(body).lengthSquared() < 1.0f)
            {
                final List nearby = board.queryBodiesAround(body, 28.5f);
                final int ncount = nearby.size();
                for (int j = 0; j < ncount; ++j)
                {
                    final Component other = ((Component) nearby.get(j));
                    if (GameController.isFreeCard(other) && body.getLayer() == other.getLayer() && body.serial != other.serial)
                    {
                        Game.logInfo("Balls joining forced");
                        this.controller.resolveContact(board, body, other, true);
                    }
                }
            }
            ++this.cursor;
        }
    }

    @Override
    public void onAttach(final GameBoard board, final GameController controller)
    {
        controller.addTickListener(this);
        this.controller = controller;
        this.cursor = 0;
    }
}
