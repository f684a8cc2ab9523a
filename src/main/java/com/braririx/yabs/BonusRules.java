/*
 * Runs a timed round of falling bonus bodies and settles contacts between scorers and special
 * bodies. onReset seeds the placer, onUpdate asks it for a placement each frame, and spawnBonus
 * drops a body with a weighted-random point value. onContacts sorts each step's contacts by score
 * and hands the pairs that have a scorer to applyBonus. Point values and countdowns live on the
 * Component bodies themselves, and resetBody is the shared way to clear them after a bonus pays
 * out or a body is destroyed.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Ruleset for pickup bonuses with per-body point values.
 */
public class BonusRules implements GameListener {
    /**
     * Point values indexed in step with BONUS_WEIGHTS; the 0 entry carries the largest weight, so
     * most spawns pay nothing.
     */
    private static final int BONUS_VALUES[] = {
        0, 5, 10, 20, 30, 50, 100
    };
    private static final float BONUS_WEIGHTS[] = {
        1.0F, 0.5F, 0.16666667F, 0.083333336F, 0.055555556F, 0.033333335F, 0.01F
    };
    /**
     * Sum of BONUS_WEIGHTS, about 1.849, computed in the static block; it bounds the roll in
     * spawnBonus.
     */
    private static final float TOTAL_WEIGHT;

    /**
     * Orders contacts by descending scoreFor, so onContacts can stop at the first pair without a
     * scorer.
     */
    private final Comparator comparator = new EdgeComparator(this);
    /**
     * Reused sort buffer, cleared on each onContacts call so no list is allocated per step.
     */
    private final Array pairs;
    private final Sort sorter;
    private final SpawnParams scratch;
    private final PointSampler placer;

    public BonusRules() {
        this(Game.gameData.levelInput);
    }

    public BonusRules(GameWorld gameWorld) {
        pairs = new Array(100);
        sorter = new Sort();
        scratch = new SpawnParams();

        // spawnBonus walks BONUS_WEIGHTS and reads BONUS_VALUES at the same index, so the two
        // tables must stay the same length.
        assert BONUS_VALUES.length == BONUS_WEIGHTS.length;
        placer = new PointSampler(gameWorld.viewport.getWidth(), 14F, 40F, 118F);
    }


    @Override
    public float getCeiling() {
        return 120F;
    }

    @Override
    public void onReset(GameBoard world) {
        assert world.isOnSchedulerThread();
        placer.generate();
        // WorldReset zeroes maxDragDistance just before calling this, so this call supplies the
        // round's limit: the world height less 80.
        world.setMaxDragDistance(world.getWorldHeightInMeters() - 80F);
    }

    @Override
    public void onUpdate(GameBoard world, float delta) {
        // 120 matches getCeiling; the placer is queried with this value shifted back by 2, and a
        // null result means no spawn this frame.
        float remainingTime = 120F - world.getTimeLeft();
        Point2 placement = placer.next(remainingTime - 2.0F);
        if(placement != null)
            spawnBonus(world, placement);
    }

    private void spawnBonus(GameBoard world, Point2 placement) {
        int bonusValue = 0;
        // Weighted pick: subtract each weight until the roll fits. With a roll of 1.2, the first
        // weight 1.0 is exceeded, leaving 0.2, which fits under 0.5 and gives 5 points; a roll of
        // 0.7 gives 0. If rounding leaves the roll above every weight, the value stays 0.
        float roll = MathUtil.random(TOTAL_WEIGHT);
        for(int i = 0, bodiesLength = BONUS_WEIGHTS.length; i < bodiesLength; i++)
            if(roll <= BONUS_WEIGHTS[i]) {
                bonusValue = BONUS_VALUES[i];
                break;
            } else {
                roll -= BONUS_WEIGHTS[i];
            }

        // scratch is shared across spawns, so reset clears fields left from the previous call
        // before this spawn's start is written.
        scratch.reset();
        scratch.x = placement.y;
        // Starts 14 above the world height, moving straight down at 60.
        scratch.y = world.getWorldHeightInMeters() + 14F;
        scratch.velocityX = 0.0F;
        scratch.velocityY = -60F;
        Component bonus = world.spawnBody(scratch);
        // spawnBody may return null, in which case the rolled value is dropped; a paying bonus
        // gets a countdown of 15 instead of the 5 that onBodySpawned assigns.
        if(bonus != null) {
            bonus.points = bonusValue;
            if(bonusValue > 0)
                bonus.countdown = 15F;
        }
    }

    @Override
    public void onBodySpawned(GameBoard world, Component body) {
        // Defaults for a new body; spawnBonus writes its own points and countdown after spawnBody
        // returns.
        body.countdown = 5F;
        body.points = 0;
    }

    @Override
    public void onContactBegin(GameBoard world, Component a, Component b) {
    }

    /**
     * Puts a body to sleep and strips its score: points and serial go to 0, and the tier is set to
     * the given owner.
     */
    private void resetBody(Component body, float countdown, int owner, int priority) {
        body.setAwake(false);
        body.points = 0;
        body.setPriority(priority);
        body.countdown = countdown;
        body.serial = 0;
        body.setTier(owner);
    }

    private boolean isScorer(Component body) {
        // && binds tighter than ||, so a bird always scores, while a special body scores only
        // while its countdown is running and it holds no points.
        return GameBoard.isBirdType(body) || isSpecial(body) && body.countdown > 0.0F && body.points == 0;
    }

    private boolean isSpecial(Component body) {
        // Special means kind 0, tier 16 and layer 0; applyBonus acts only on such bodies, and
        // resetBody sets the tier to the actor's owner, so a paid bonus stops being special unless
        // that owner is 16.
        return body.getKind() == 0 && body.getTier() == 16 && body.getLayer() == 0;
    }

    int scoreFor(Component a, Component b) {
        // Returns the other body's points, checking a first; 0 when neither scores.
        if(isScorer(a))
            return b.points;
        return isScorer(b) ? a.points : 0;
    }

    public void applyBonus(GameBoard world, Component actor, Component bonus, float x, float y) {
        if(isSpecial(bonus)) {
            // Only positive points apply a force; resetBody then zeroes points, so a bonus pays
            // once.
            if(bonus.points > 0) {
                // The contact point and the point value are passed to applyForce for the actor's
                // owner.
                world.applyForce(actor.owner, x, y, bonus.points);
                // The countdown is the actor's, capped at 2.
                resetBody(bonus, Math.min(2F, actor.countdown), actor.owner, 0);
            } else {
                resetBody(bonus, 0.0F, actor.owner, 0);
            }
        }
    }

    @Override
    public void onJointCreated(GameBoard world, TimedJoint snapshot) {
    }

    @Override
    public void onContacts(GameBoard world, List contacts) {
        // The pairs are copied into the Array because Sort works on it, while contacts is a List.
        pairs.clear();
        for(Iterator it = contacts.iterator(); it.hasNext();) {
            ContactInfo pair = (ContactInfo) it.next();
            pairs.add(pair);
        }

        sorter.sort(pairs, comparator);

        // Pairs are sorted by score, so stop at the first pair without a scorer.
        for(Iterator it = pairs.iterator(); it.hasNext();) {
            ContactInfo pair = (ContactInfo) it.next();
            Component a = (Component) pair.bodyA;
            Component b = (Component) pair.bodyB;
            // The scorer is passed as actor and the other body as bonus; when both bodies score, a
            // is used as the actor.
            if(isScorer(a))
                applyBonus(world, a, b, pair.pointX, pair.pointY);
            else if(isScorer(b))
                applyBonus(world, b, a, pair.pointX, pair.pointY);
            else
                break;
        }
    }

    @Override
    public boolean canTouch(GameBoard world, int playerId, float x, float y) {
        return true;
    }

    @Override
    public boolean onRelease(GameBoard world, Component bird, float offset) {
        // Kind-0 bodies are removed on release, and the method returns true for every body.
        if(bird.getKind() == 0)
            world.destroyBody(bird);
        return true;
    }

    @Override
    public float getSpawnInterval() {
        return 3F;
    }

    @Override
    public boolean canDrag(GameBoard world, Component bird) {
        return true;
    }

    @Override
    public boolean canRelease(GameBoard world, Component bird, float distance) {
        // Bird bodies can be dragged but never released under these rules.
        return !GameBoard.isBirdType(bird);
    }

    @Override
    public void onBodyDestroyed(GameBoard world, Component body) {
        // Bodies owned by 1 or 2 are removed; any other body is kept and cleared to tier 0 with no
        // countdown.
        if(GameBoard.isOwnedBy(body, 1) || GameBoard.isOwnedBy(body, 2))
            world.destroyBody(body);
        else
            resetBody(body, 0.0F, 0, 0);
    }

    @Override
    public void onBodyRemoved(GameBoard world, Component component) {
    }

    static {
        // Sums the weights once at class load, giving about 1.849.
        float sum = 0.0F;
        float weights[];
        int count = (weights = BONUS_WEIGHTS).length;
        for(int i = 0; i < count; i++) {
            float weight = weights[i];
            sum += weight;
        }

        TOTAL_WEIGHT = sum;
    }


}
