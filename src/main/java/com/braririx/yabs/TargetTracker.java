/*
 * Eases the board's pending velocity toward an offset vector each tick, moving it by at most 40
 * per unit of dt. The offset starts as the pending velocity at attach time and follows the current
 * target's coordinates while a target is set. After the target is removed, the offset keeps its
 * last copied value.
 */
package com.braririx.yabs;

public class TargetTracker implements ReleaseListener, TargetListener, TickListener, PluginHook
{
    private Component target;
    private Vector2 offset;
    private final Vector2 desired;

    public TargetTracker()
    {
        this.offset = new Vector2();
        this.desired = new Vector2();
    }

    @Override
    public void onTick(final GameBoard board, final float dt)
    {
        Vector2 pending = board.getPendingVelocity();
        if (pending != null)
        {
            if (this.target != null)
            {
                this.offset.setFrom(target);
            }
            this.desired.setFrom(this.offset);
            this.desired.subtract(pending);
            // Example: with pending (0, 0), offset (100, 0) and dt 0.5, the gap clamps to (40, 0)
            // and scales to (20, 0), so the new pending is (20, 0).
            if (this.desired.length() > 40.0f)
            {
                this.desired.normalize().scale(40.0f);
            }
            this.desired.scale(dt);
            this.desired.add(pending);
            board.setPendingVelocity(this.desired);
        }
    }

    @Override
    public void onTarget(final GameBoard board, final Component body)
    {
        this.target = body;
    }

    @Override
    public void onAttach(final GameBoard board, final GameController controller)
    {
        controller.addTargetListener(this);
        controller.addReleaseListener(this);
        controller.addTickListener(this);
        Vector2 pending = board.getPendingVelocity();
        if (pending == null)
        {
            // The offset is seeded from the pending velocity, so attaching requires one.
            throw new IllegalStateException();
        }
        this.offset.setFrom(pending);
        this.target = null;
    }

    @Override
    public void onRemoved(final GameBoard board, final Component body)
    {
        if (this.target == body)
        {
            this.target = null;
        }
    }
}
