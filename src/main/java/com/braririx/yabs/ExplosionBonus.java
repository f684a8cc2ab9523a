/*
 * Runs a timed scatter effect on free cards, guarded by a cooldown. activate works only at zero
 * cooldown: it flings each free card in a random direction with damping and gravity off, and sets
 * bonusTime and cooldown. onTick, registered in onAttach, counts both down. While bonusTime is
 * positive each free card goes through the inherited update, and when it reaches zero each card
 * gets neighbour resolution and gravity scale 1 again. The steer, steerVector and predict
 * overrides map the inherited hooks to the board's damping, velocity and velocity readout.
 */
package com.braririx.yabs;

import java.util.List;

public class ExplosionBonus extends ZoneBehaviour implements TickListener,
        PluginHook {
    private float bonusTime, cooldown;
    private GameController grid;
    private final com.braririx.yabs.Vector2 tmpVelocity =
            new com.braririx.yabs.Vector2();

    protected Vector2 getBodyVelocity(GameBoard board, Component t) {
        return board.getBodyVelocity(t);
    }

    @Override
    public void onTick(GameBoard board, float dt) {
        // Cooldown runs down even while the bonus is active, because activate sets it to 25 plus
        // the duration.
        if (cooldown > 0f) {
            cooldown -= dt;
            if (cooldown < 0f) cooldown = 0f;
        }
        if (bonusTime != 0f) {
            bonusTime -= dt;
            // Expiry tick: the value is clamped to an exact zero so that isFinished and the != 0
            // test above both see it, then free cards go back to normal gravity.
            if (bonusTime <= 0f) {
                bonusTime = 0f;
                List bodies = board.getBodies();
                for (int i = 0, n = bodies.size(); i < n; i++) {
                    Component t = (Component) bodies.get(i);
                    if (GameController.isFreeCard(t)) {
                        grid.resolveNeighbours(board, t, 0.1f);
                        board.setBodyGravityScale(t, 1f);
                    }
                }
            } else {
                List bodies = board.getBodies();
                for (int i = 0, n = bodies.size(); i < n; i++) {
                    Component t = (Component) bodies.get(i);
                    if (GameController.isFreeCard(t)) {
                        update(board, t);
                    }
                }
            }
        }
    }

    protected void applyDamping(GameBoard board, Component ball, float damping) {
        board.setBodyDamping(ball, damping);
    }

    protected void applyVelocity(GameBoard board, Component ball, float x, float y) {
        board.setBodyVelocity(ball, x, y);
    }

    @Override
    public void onAttach(GameBoard board, GameController grid) {
        configure(board.getGroundLevel() + 14f, 0f);
        grid.addTickListener(this);
        this.grid = grid;
        bonusTime = 0f;
        cooldown = 0f;
    }

    @Override
    protected void steer(Object object, FlaggedVector ball, float factor) {
        this.applyDamping((GameBoard) object, (Component) ball, factor);
    }

    @Override
    protected void steerVector(Object object, FlaggedVector ball, float x, float y) {
        this.applyVelocity((GameBoard) object, (Component) ball, x, y);
    }

    public boolean isFinished() {
        return bonusTime == 0f;
    }

    /**
     * Returns the cooldown after the call; when not ready nothing changes and the remaining
     * cooldown comes back. Example: duration 8 on a ready bonus gives bonusTime 8 and cooldown 33,
     * so the effect ends after 8 seconds of ticks and activate works again 25 seconds after that.
     */
    public final float activate(GameBoard board, float duration) {
        if (isReady()) {
            assert bonusTime == 0f;
            bonusTime = duration;
            cooldown =
                    25f +
                            duration;
            List bodies = board.getBodies();
            for (int i = 0, n = bodies.size(); i < n; i++) {
                Component t = (Component) bodies.get(i);
                if (GameController.isFreeCard(t)) {
                    // Speed is drawn from [0, 15) and the angle spans a full turn, so cards can
                    // fly off in any direction.
                    float mag = MathUtil.random.nextFloat() * 15f;
                    float angle =
                            MathUtil.randomRange(
                                    -3.1415927f,
                                    3.1415927f);
                    tmpVelocity.x = MathUtil.cos(angle) * mag;
                    tmpVelocity.y = mag * MathUtil.sin(angle);
                    board.resetBody(t);
                    board.setBodyVelocity(t, tmpVelocity);
                    board.setBodyDamping(t, 0f);
                    board.setBodyGravityScale(t, 0f);
                }
            }
        }
        return cooldown;
    }

    @Override
    protected Vector2 predict(Object object, FlaggedVector ball) {
        return getBodyVelocity((GameBoard) object, (Component) ball);
    }

    public boolean isReady() {
        return cooldown == 0f;
    }

    public float getCooldown() {
        return cooldown;
    }
}
