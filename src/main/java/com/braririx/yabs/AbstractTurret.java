/*
 * Runs timed shot joints on a GameBoard for cards it tracks, and keeps them in step with the
 * board. onAttach must run first: it sets the controller, registers the listeners and rebuilds
 * knownTargets and the per-bucket slotCounts (bucket is layer >> 8). Cards reported to onTarget
 * are tracked through pooled TrackedTarget objects. onTick tightens joint timeouts after rescoring
 * through computeCandidates, drops expired tracked targets and, when spawnTimer runs out, calls
 * assignShots. assignShots picks random known cards, scores them and creates joints carrying
 * ShotSlot data. onPair, onEvent and onRemoved cancel or clear slots and tracking as bodies pair,
 * joints fire or bodies leave.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

abstract class AbstractTurret implements ReleaseListener, EventListener, TargetListener, PairListener, TickListener, PluginHook {
    /**
     * Seconds left before onTick calls assignShots; onAttach sets it to 1000, and each firing
     * redraws it between 0.5 and 3.
     */
    private float spawnTimer;
    /**
     * Set in onAttach; assignShots reads getStars from it to turn a score into an angle.
     */
    private GameController environment;
    /**
     * assignShots does nothing while this is positive; onTarget lowers it by one per newly tracked
     * card, and onAttach resets it to 0.
     */
    private int cooldown;
    /**
     * Holds up to 180 TrackedTarget objects; onTarget skips tracking when take returns null.
     */
    private final BlockingPool slotPool = new TrackedTargetPool(this, 180);
    /**
     * Identity map from a tracked card to its TrackedTarget; a key here is what isTracked checks.
     */
    private final java.util.IdentityHashMap trackedByTarget = new java.util.IdentityHashMap(8);
    private final ArrayList scratchTargets = new ArrayList(180);
    /**
     * ShotSlot objects attached as joint data to the joints created in assignShots.
     */
    private final ObjectPool slots = new ObjectPool(10, ShotSlot.class, new SlotFactory(this));
    /**
     * Tracked cards per bucket, indexed by layer >> 8; a nonzero entry marks the bucket reserved
     * for onTick.
     */
    private final int[] slotCounts = new int[16];
    private final Sink recycler = new SlotRecycler(this);
    /**
     * Free, unfrozen cards from which assignShots draws; filled by registerTarget and pruned by
     * onRemoved.
     */
    private final ArrayList knownTargets = new ArrayList();
    /**
     * Unordered libGDX Array of cards eligible in the current assignShots call, sampled at random.
     */
    private final Array candidateBuffer = new Array(false, 180, Component.class);
    private final List blockers = new ArrayList();
    /**
     * Backing store for computeCandidates results; each call clears it, so an earlier result list
     * is overwritten.
     */
    private final ObjectPool candidateResults = new ObjectPool(10, Candidate.class, new CandidateFactory(this));
    private final Bounds rangeHelper = new Bounds();
    private final List matched = new ArrayList(10);
    private final PathPlanner solver = new PathPlanner();

    /**
     * Returns one Candidate per target, in the same order, scored by solver.planCoverage against
     * the blocker bodies. It treats all targets as sharing the layer of the first one, which both
     * callers ensure. An empty input returns the cleared pool without rebuilding blockers.
     */
    private List computeCandidates(GameBoard world, List targets) {
        candidateResults.clear();

        if (targets.isEmpty()) {
            return candidateResults;
        }

        blockers.clear();

        List bodies = world.getBodies();
        int code = ((Component) targets.get(0)).getLayer();

        for (int i = 0, c = bodies.size(); i < c; i++) {
            Component e = (Component) bodies.get(i);

            // A body blocks unless it is tracked and awake, or it has a joint on the targets'
            // layer; for example, an untracked body jointed on another layer blocks.
            if ((!isTracked(e) || world.isBodyAsleep(e))
                    && (world.getJoint(e) == null || e.getLayer() != code)) {
                blockers.add(e);
            }
        }

        List pointers = world.getPointers();
        GameWorld host = world.getHost();

        float pd = 20f;
        float gap = host.viewport.getWidth();
        float pad = 0;

        // The planner gets a 20 distance argument and bounds offset by the full viewport width.
        pad += gap;

        rangeHelper.withOffset(pad);

        for (int i = 0, c = targets.size(); i < c; i++) {
            Candidate cand = (Candidate) candidateResults.obtain();
            Component e = (Component) targets.get(i);

            cand.score = solver.planCoverage(blockers, pointers, pd, rangeHelper, e.x, e.y);
            cand.target = e;
        }

        return candidateResults;
    }

    /**
     * The caller must already have removed the mount from trackedByTarget; the target is read
     * before it is cleared so that its bucket count can still be lowered.
     */
    private void releaseTarget(TrackedTarget turret) {
        Component e = turret.target;
        turret.target = null;
        slotCounts[e.getLayer() >> 8]--;
        slotPool.release(turret);
    }

    /**
     * Removes the body's joint, if it has one, and notifies the subclass. The joint's count is
     * read before destroyJoint because it is needed afterwards for the impulse and the callback.
     */
    private void cancelSlotFor(GameBoard board, Component body) {
        TimedJoint j = board.getJoint(body);

        if (j != null) {
            ShotSlot slot = (ShotSlot) board.getJointData(j);
            assert(slot.joint == j);

            int code = j.count;
            board.destroyJoint(j);
            board.applyImpulseAt(1, body, code);
            // Unbinding the slot drops its joint reference and score so that it carries no stale
            // state.
            slot.bind(null, 0f);

            onBucketReleased(code);
        }
    }

    /**
     * True when at least one tracked card sits in bucket code >> 8; the assert guards against
     * counts going negative.
     */
    private boolean isBucketReserved(int code) {
        int count = slotCounts[code >> 8];
        assert(count >= 0);
        return count != 0;
    }

    /**
     * Subclass hook called after cancelSlotFor destroys a joint, with that joint's count.
     */
    protected abstract void onBucketReleased(int code);

    public void setCooldown(int value) {
        cooldown = value;
    }

    /**
     * Only free, unfrozen cards are kept, and the assert requires the card not to be registered
     * already.
     */
    public void registerTarget(Component card) {
        assert(knownTargets.indexOf(card) == -1);

        if (GameController.isFreeCard(card) && !card.isFrozen()) {
            knownTargets.add(card);
        }
    }

    public boolean isTracked(Component obj) {
        return trackedByTarget.containsKey(obj);
    }

    @Override
    public void onTick(GameBoard world, float dt) {
        matched.clear();
        scratchTargets.clear();

        List joints = world.getJoints();
        int len = joints.size();

        int locked = -1;

        for (int i = 0; i < len; i++) {
            TimedJoint joint = (TimedJoint) joints.get(i);
            Component card = joint.piece;
            ShotSlot slot = (ShotSlot) world.getJointData(joint);

            if (slot.finished) {
                // Finished slots end no later than 0.2 past age.
                joint.timeout = Math.min(joint.timeout, joint.age + 0.2f);
                continue;
            }

            // Joints in the player's bucket or in a reserved bucket are pushed to end 1 past age.
            boolean hidden = card.getLayer() == world.getPlayerMode() || isBucketReserved(card.getLayer());

            if (hidden) {
                // This runs on every tick while the joint stays hidden, so a hidden joint keeps
                // getting one more unit of life.
                joint.timeout = joint.age + 1f;
                continue;
            }

            // Joints rescored within the last 0.5 are skipped. heldTime is set to age on each
            // rescore.
            if (joint.age - slot.heldTime < 0.5f) {
                continue;
            }

            // Example: eligible joints on layers 0x100, 0x200 and 0x100 in that order; the first
            // and third are matched and the second waits for a later tick.
            if (locked != -1 && card.getLayer() != locked) {
                continue;
            }

            locked = card.getLayer();

            // matched and scratchTargets are filled together, so index i in the scored output
            // belongs to matched joint i.
            matched.add(joint);
            scratchTargets.add(card);
        }

        //Re-score the matched joints; shorten those whose score is zero or has grown too much.
        if (!scratchTargets.isEmpty()) {
            List out = computeCandidates(world, scratchTargets);
            assert(out.size() == matched.size());

            for (int i = 0, c = matched.size(); i < c; i++) {
                TimedJoint j = (TimedJoint) matched.get(i);
                ShotSlot slot = (ShotSlot) world.getJointData(j);
                // Recording the age here starts the 0.5 rescore throttle that the loop above
                // checks.
                slot.heldTime = j.age;

                Candidate cand = (Candidate) out.get(i);
                assert(cand.score >= 0f);

                // Example: baseCost 10 and score 12 give a ratio of 1.2, so the joint is shortened
                // to at most age + 0.5.
                if (cand.score == 0f || (cand.score / slot.baseCost) >= 1.2f) {
                    j.timeout = Math.min(j.timeout, j.age + 0.5f);
                }
            }
        }

        //Release tracked targets that have expired.

        for (Iterator it = trackedByTarget.values().iterator(); it.hasNext(); ) {
            TrackedTarget mount = (TrackedTarget) it.next();

            if (!mount.shouldKeep(world, dt)) {
                // The entry is removed through the iterator before release, which avoids changing
                // the map outside the iteration.
                it.remove();
                releaseTarget(mount);
            }
        }

        spawnTimer -= dt;

        if (spawnTimer <= 0f) {
            assignShots(world, world.getPlayerMode());
            spawnTimer = MathUtil.randomRange(0.5f, 3f);
        }
    }

    public void assignShots(GameBoard world, int code) {
        // Creates at most 4 reserved joints per layer code and at most 10 joints on the board. A
        // card is skipped when it has 6 or more contacts, and the call stops early once 4 cards of
        // the layer already hold joints.
        if (cooldown > 0) {
            return;
        }

        if (!world.isPreviewEnabled()) {
            return;
        }

        int free = 10 - world.getJoints().size();

        if (free <= 0) {
            return;
        }

        candidateBuffer.clear();

        int rsv = 0;

        for (int i = 0, c = knownTargets.size(); i < c; i++) {
            Component card = (Component) knownTargets.get(i);
            assert(GameController.isFreeCard(card));
            assert(!card.isFrozen());

            if (card.getLayer() != code) {
                continue;
            }

            if (world.getBodyContacts(card) >= 6) {
                continue;
            }

            if (world.getJoint(card) != null) {
                rsv++;

                if (rsv >= 4) {
                    return;
                }

                continue;
            }

            candidateBuffer.add(card);
        }

        // Example: 7 free joints, 1 reserved card and 5 candidates give min(7, 3, 4) = 3 picks;
        // with a single candidate the minimum is 0 and nothing is created.
        int i = MathUtil.minInt(free, 4 - rsv, candidateBuffer.size - 1);

        if (i <= 0) {
            return;
        }

        scratchTargets.clear();

        // Picks are drawn with replacement, so the same card can appear more than once in
        // scratchTargets.
        for (; i > 0; i--) {
            Component card = (Component) candidateBuffer.get(MathUtil.random.nextInt(candidateBuffer.size));
            scratchTargets.add(card);
        }

        List out = computeCandidates(world, scratchTargets);

        for (int j = 0, c = out.size(); j < c; j++) {
            Candidate cand = (Candidate) out.get(j);
            float score = cand.score;

            // Scores below 1 or above 95 get no joint, and the negated form also rejects NaN.
            if (!(score >= 1.0f && score <= 95f)) {
                continue;
            }

            // Example: score 90 with 2 stars gives x = 20, which Quantizer turns into the joint
            // angle.
            float x = (100f - score) * environment.getStars();
            int angle = Quantizer.quantize(x);

            TimedJoint snap = world.createJoint(cand.target, angle, 3.0f);

            ShotSlot slot = (ShotSlot) slots.obtain();
            // The score is kept as baseCost, which onTick later divides rescored values by.
            slot.bind(snap, score);
            world.setJointData(snap, slot);
        }
    }

    @Override
    public void onTarget(GameBoard world, Component card) {
        assert(!isTracked(card));

        if (!GameController.isFreeCard(card)) {
            return;
        }

        TrackedTarget mount = (TrackedTarget) slotPool.take();

        if (mount != null) {
            mount.assign(card);
            trackedByTarget.put(card, mount);
            slotCounts[card.getLayer() >> 8]++;
            cooldown--;
        }
    }

    @Override
    public void onPair(GameBoard world, Component a, Component b) {
        TrackedTarget mountA = (TrackedTarget) trackedByTarget.get(a);
        TrackedTarget mountB = (TrackedTarget) trackedByTarget.get(b);

        if (mountA == null || mountB == null) {
            if (!GameController.isFreeCard(a) || !GameController.isFreeCard(b)) {
                return;
            }

            if (a.getLayer() != b.getLayer()) {
                return;
            }

            // Equal serials with neither card tracked leaves the joints in place.
            if (a.serial == b.serial && mountA == null && mountB == null) {
                return;
            }

            cancelSlotFor(world, a);
            cancelSlotFor(world, b);
        }
    }

    @Override
    public void onEvent(GameBoard world, TimedJoint j) {
        ShotSlot slot = (ShotSlot) world.getJointData(j);
        assert(slot.joint == j);

        slots.remove(slot);
        slot.bind(null, 0f);
    }

    @Override
    public void onAttach(GameBoard world, GameController env) {
        environment = env;

        environment.addTargetListener(this);
        environment.addReleaseListener(this);
        environment.addEventListener(this);
        environment.addTickListener(this);
        environment.addPairListener(this);

        // A large start value keeps tick-driven shots from firing until 1000 seconds of dt have
        // passed.
        spawnTimer = 1000.0f;
        cooldown = 0;

        for (Iterator it = trackedByTarget.values().iterator(); it.hasNext(); ) {
            TrackedTarget mount = (TrackedTarget) it.next();
            it.remove();
            mount.target = null;
            slotPool.release(mount);
        }

        slots.consumeAll(recycler);
        Arrays.fill(slotCounts, 0);

        knownTargets.clear();

        List bodies = world.getBodies();

        for (int i = 0, c = bodies.size(); i < c; i++) {
            registerTarget((Component) bodies.get(i));
        }
    }

    /**
     * Passes each known target to the sink in registration order.
     */
    public void forEachKnown(Sink sink) {
        for (int i = 0, c = knownTargets.size(); i < c; i++) {
            sink.accept(knownTargets.get(i));
        }
    }

    @Override
    public void onRemoved(GameBoard board, Component obj) {
        assert(obj != null);

        TrackedTarget mount = (TrackedTarget) trackedByTarget.remove(obj);

        if (mount != null) {
            assert(mount.target == obj);
            releaseTarget(mount);
        }

        List joints = board.getJoints();

        for (int i = 0, c = joints.size(); i < c; i++) {
            TimedJoint j = (TimedJoint) joints.get(i);
            ShotSlot slot = (ShotSlot) board.getJointData(j);
            assert(slot.joint == j);
            slot.heldTime = 0f;
        }

        knownTargets.remove(obj);
    }
}
