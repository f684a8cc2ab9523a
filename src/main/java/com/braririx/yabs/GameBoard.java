/*
 * Runs the game rules around the physics simulation. step calls stepWorld, which flushes queued
 * launches, advances worldModel by the time since its last update, ages joints, updates pointers
 * and touches, and syncs bodies. It then walks the bodies to count pieces per player, apply the
 * ground, drag and countdown rules, and publish balance and peakStress. Each BoardBody is its
 * TrackBody's user data, and a body counts only while both links agree. attach must run first on
 * the scheduler thread; most methods assert that thread, and those that notify listener work only
 * inside a step.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

/**
 * Game state around the host's Simulation. It keeps pooled bodies, contacts, sensors, touches,
 * pointers and joints, and each pool's size caps how many can exist at once.
 */
public class GameBoard
        implements
        ContactCallback, WorldStepper,
        StepListener, BoardView
{
    /**
     * One sensor for each of the four wall segments that getSensor can attach.
     */
    private static final int MAX_SENSOR_COUNT = 4;
    
    /**
     * Caps both the body pool and the number of entities the simulation may hold before spawnBody
     * refuses.
     */
    private static final int MAX_OBJECT_COUNT = 180;
    
    /**
     * Size of the joint pool; createJoint returns null once every slot is taken.
     */
    private static final int MAX_JOINT_COUNT = 10;
    
    private static final int MAX_TOUCH_COUNT = 4;
    
    /**
     * Volatile because setPreviewEnabled may run on another thread, while onEvent reads it on the
     * scheduler thread.
     */
    volatile boolean previewEnabled;
    
    int mode;
    
    /**
     * Spawns whose radius differs from this start paused, and the same value serves as the edge
     * margin for launches.
     */
    private static final float PIECE_RADIUS = 14f;
    
    /**
     * Per-player piece cap, compared with counts in tryLaunch.
     */
    int currentTurn;
    
    private static final int MAX_POINTER_COUNT = 50;
    
    boolean fastForward;
    
    float launchPower;
    
    private float sleepThreshold;
    
    /**
     * Height above which bodies are checked with canRelease; 0 turns the check off.
     */
    float maxDragDistance;
    
    /**
     * Signed result of the last step's offset scan; getLeftOvershoot and getRightOvershoot split
     * it by sign.
     */
    float balance;
    
    /**
     * Largest offset among the grounded, visible bodies that onRelease refused in the last step.
     */
    float peakStress;
    
    /**
     * Scheduler set by attach; isOnSchedulerThread and reset depend on it.
     */
    private Scheduler taskQueue;
    
    /**
     * Game rules set by attach; getTotalTime and getRemainingTime return 0 while it is null.
     */
    GameListener rules;
    
    boolean disposed;
    
    /**
     * Read by contactFilter during a physics query; each query method sets it just before the
     * query.
     */
    Filter contactSelector;
    
    /**
     * Guards removeBody against being entered again from a rules callback.
     */
    private boolean removing;
    
    /**
     * Keeps getPendingVelocity returning null until setPendingVelocity runs.
     */
    private boolean hasPendingVelocity;
    
    /**
     * Non-null only while stepWorld runs.
     */
    private GameEventListener listener;
    
    int shotsLeft;
    
    int turnLimit;
    
    private int pointCount;
    
    /**
     * elapsed at the previous physics update; the difference from the current elapsed is the
     * physics step.
     */
    float lastTime;
    
    /**
     * Turn time, advanced by each step and clamped to getTotalTime.
     */
    float elapsed;
    
    // Time at which the last turn ended
    float savedElapsed;
    
    /**
     * When set, every launch uses the maximum speed.
     */
    boolean fastShot;
    
    /**
     * Source of the ids written into generation. clear never resets it, so ids keep counting up
     * across games.
     */
    private int idCounter = 0;
    
    /**
     * Pool entries are created through BoardBodyFactory. The 180 cap is checked against the pool's
     * backing array length when firing.
     */
    private final ObjectPool bodies =
            new ObjectPool(MAX_OBJECT_COUNT,
                    Component.class,
                    new BoardBodyFactory(this));
    
    /**
     * Pairs joined by connectPair. The pool has no factory, and removeBody drops every pair that
     * names a removed body.
     */
    private final ObjectPool contacts =
            new ObjectPool(10,
                    ContactPair.class);
    
    /**
     * One WallSensor per segment, reused by getSensor.
     */
    private final ObjectPool sensors =
            new ObjectPool(MAX_SENSOR_COUNT,
                    Sensor.class,
                    new SensorFactory(this));
    
    private final ObjectPool touches =
            new ObjectPool(MAX_TOUCH_COUNT,
                    BaseBody.class,
                    new TouchFactory(this));
    
    private final ObjectPool pointers =
            new ObjectPool(MAX_POINTER_COUNT,
                    PieceState.class,
                    new PointerFactory(this));
    
    /**
     * Joints are aged at each step and removed when they reach their timeout.
     */
    private final ObjectPool joints =
            new ObjectPool(MAX_JOINT_COUNT,
                    TimedJoint.class,
                    new JointFactory(this));
    
    /**
     * Only clearForces touches it, zeroing all four values.
     */
    private Rect forceAccumulator = new Rect();
    
    /**
     * One Vector2 reused for every pending velocity and returned by reference.
     */
    private Vector2 pendingVelocity = new Vector2();
    
    /**
     * One pending launch per player, indexed by owner - 1. A nonzero x marks the slot as queued.
     */
    private final PendingLaunch[] pendingImpulses =
            { new PendingLaunch(), new PendingLaunch() };
    
    /**
     * Advanced at each step after the body scan, and cleared by clear.
     */
    private final EventQueue eventHandler = new WorldEventHandler(this);
    
    /**
     * Volatile so isReady on another thread sees the scheduler thread's latest value.
     */
    volatile boolean inStep = false;
    
    // Scores of both players
    int[] scores = new int[] { 0, 0 };
    
    public final ValueListener stateSink = new StateSink(this);
    
    /**
     * Pieces per player, recounted at each step and read by tryLaunch in the following one.
     */
    private int[] counts = new int[] { 0, 0 };
    
    /**
     * Handed to every physics update.
     */
    private final FrameListener queryHandler = new ContactSync(this);
    
    /**
     * Run by reset, either at once or queued on the scheduler.
     */
    private final Task updateTask = new WorldReset(this);
    
    /**
     * Used by clear to reset each joint as it empties the pool.
     */
    private final Sink jointRecycler = new JointRecycler(this);
    
    /**
     * Returned by findContacts and overwritten by the next call.
     */
    private final ArrayList resultBuffer = new ArrayList(MAX_OBJECT_COUNT);
    
    /**
     * Filter for every selector query; it reads contactSelector.
     */
    private final Condition contactFilter = new ContactFilter(this);
    
    /**
     * Holds the TrackBodies handed to collectAll and is emptied on each call.
     */
    private final ArrayList filterBuffer = new ArrayList(3);
    
    private final PairVisitor rayCastResult = new PairVisitor();
    
    private final List bodyBuffer = new ArrayList(MAX_OBJECT_COUNT);
    
    private final List rayBodyBuffer = new ArrayList(MAX_OBJECT_COUNT);
    
    /**
     * Reused for every shot, so fireProjectile resets it before filling it.
     */
    private final SpawnParams rayParams = new SpawnParams();
    
    /**
     * Visits the contacts of a body being removed; its target is set just before the visit.
     */
    private final ContactVisitor destroyCallback =
            new ContactVisitor(this);
    
    private final GameWorld host;
    
    final PhysicsSimulation worldModel;
    
    /**
     * Takes the simulation from host once; the board is not usable until attach supplies the rules
     * and the scheduler.
     */
    GameBoard(GameWorld host)
    {
        this.host = host;
        worldModel = host.physics;
    }
    
    /**
     * Only scores and elapsed are zeroed; the other counters keep their values.
     */
    private void resetCounters()
    {
        scores[0] = 0;
        scores[1] = 0;
        elapsed = 0;
    }
    
    /**
     * The new task takes the last pool slot (size - 1) and becomes the physics body's user data,
     * which links the two. Ids start at 1 because of the pre-increment.
     */
    private BoardBody createBody(TrackBody newBody, int factoryPiece,
            boolean alert)
    {
        // Obtained before attach, so bodies.size - 1 is the slot this task now fills.
        BoardBody task = (BoardBody) bodies.obtain();
        newBody.setUserData(task);
        task.attach(bodies.size - 1, newBody);
        // Overwrites the increment that attach made with a board-wide id: the first body gets 1,
        // the next 2.
        task.generation = ++idCounter;
        // Copies position and angle at once, so the body never starts with stale coordinates; a
        // NaN position throws here.
        task.sync();
        task.setKind(factoryPiece);
        task.setPaused(alert);
        return task;
    }
    
    /**
     * Returns the shared bodyBuffer, which the next call overwrites, so copy it before querying
     * again. A body counts only if its task is live and still points back to it.
     */
    private List findBodiesExcluding(float x, float y, float radius,
            Component exclude)
    {
        // Emptied first, so the previous call's results are gone.
        bodyBuffer.clear();
        List result = worldModel.queryCircle(x, y, radius);
        for (int i = 0, size = result.size(); i < size; i++)
        {
            PhysicsBody body = (PhysicsBody) result.get(i);
            // Physics bodies of any other type are skipped.
            if (body instanceof TrackBody)
            {
                // Every TrackBody's user data is taken to be a BoardBody; anything else throws
                // ClassCastException.
                BoardBody task = (BoardBody) body.getUserData();
                // Skip removed bodies and stale body primitives
                if (!task.removed)
                {
                    // Is an instance of game body
                    if (task.trackBody == body && task != exclude)
                    {
                        bodyBuffer.add(task);
                    }
                }
            }
        }
        return bodyBuffer;
    }
    
    /**
     * Not re-entrant: a removal started from a listener callback throws. The finally block clears
     * the guard even when a callback throws.
     */
    private void removeBody(BoardBody body)
    {
        
        assert !body.removed;
        {
            if (removing)
            {
                throw new IllegalStateException(
                        "Concurrent removing");
            }
            removing = true;
            try
            {
                // The rules see the body while it is still in the pool and still linked.
                rules.onBodyRemoved(this, body);
                TrackBody object = body.trackBody;
                // The contact visit and markRemoved run only if the physics body still belongs to
                // this task, not to a newer one.
                if (object != null && object.getUserData() == body)
                {
                    destroyCallback.target = body;
                    object.forEachContact(destroyCallback);
                    // markRemoved gets the physics body before the index fix-up and the attach
                    // below drop the link.
                    worldModel.markRemoved(body.trackBody);
                }
                // i advances only when nothing was removed, because removal puts another pair at
                // i.
                for (int i = 0; i < contacts.size;)
                {
                    ContactPair v =
                            ((ContactPair[]) contacts.elements)[i];
                    if (v.first == body || v.second == body)
                    {
                        contacts.remove(i);
                        continue;
                    }
                    i++;
                }
                // The element that ends up in the freed slot gets its index rewritten, so index
                // keeps matching its position in the pool.
                int oldIndex = body.index;
                // With five bodies and oldIndex 1, whichever body now sits at 1 gets index 1;
                // removing the last one, index 4, leaves size 4 and needs no fix-up.
                bodies.remove(oldIndex);
                if (oldIndex < bodies.size)
                {
                    ((BoardBody) ((Component[]) bodies.elements)[oldIndex]).index =
                            oldIndex;
                }
                // Marks the task removed, drops its TrackBody and destroys its joint, so later
                // lookups skip it.
                body.attach(-1, null);
            } finally
            {
                removing = false;
            }
        }
    }
    
    private boolean canInteract(int playerId, float x, float y)
    {
        // The rules decide whether this player may act at the point.
        return rules.canTouch(this, playerId, x, y);
    }
    
    /**
     * Returns false when the pool is full, the point is not interactable, or the simulation spawns
     * nothing. speed is the launch speed and direction its angle from straight up: speed 120
     * at angle 0 gives velocity (0, 120).
     */
    private final boolean
            fireProjectile(int playerId, float x, float y,
                    float speed, float spin, float direction)
    {
        checkPlayerId(playerId);
        // Compared with the backing array's length of 180, not with the simulation's entity count
        // as spawnBody does.
        if (bodies.size < ((Component[]) bodies.elements).length
                && canInteract(playerId, x, y))
        {
            // Clears the previous shot's values before this one's are written.
            rayParams.reset();
            rayParams.x = x;
            rayParams.y = y;
            rayParams.density = 1;
            rayParams.friction = 1;
            rayParams.velocityX = MathUtil.sin(direction) * speed;
            rayParams.velocityY = MathUtil.cos(direction) * speed;
            rayParams.spin = spin;
            rayParams.pull = 0;
            TrackBody spawn =
                    worldModel.spawnEntity(rayParams);
            if (spawn != null)
            {
                // Fired bodies get the bird kind, and they start paused when the radius left in
                // rayParams after spawning is not 14.
                BoardBody object = createBody(spawn,
                        BIRD_CATEGORY_FLAG,
                        rayParams.radius != PIECE_RADIUS);
                // The owner is set before onBodyAdded, so the rules see who fired.
                object.owner = playerId;
                object.setLayer(1024);
                onBodyAdded(object);
                // listener is set only during a step, so firing outside one throws
                // NullPointerException.
                listener.onShot(playerId, x);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only bird-category bodies count as owned.
     */
    public static boolean isOwnedBy(Component body, int playerId)
    {
        // Because kind is checked, bodies from spawnBody, which have kind 0, never count whatever
        // their owner.
        return body.owner == playerId && isBirdType(body);
    }
    
    private static final float MAX_ANGLE = 47.12389f;
    
    /**
     * All launches start at this height.
     */
    private static final float LAUNCH_Y = 20f;
    
    /**
     * Launch speeds lie between this and MAX_LAUNCH_SPEED, chosen by the clamped angle.
     */
    private static final float MIN_LAUNCH_SPEED = 120f;
    
    private static final float MAX_LAUNCH_SPEED = 200f;
    
    private static final float EDGE_MARGIN = PIECE_RADIUS;
    
    private static final float ANGLE_SCALE = 4f;
    
    /**
     * Acts only once elapsed has reached the engine's right bound. A player already at currentTurn
     * pieces loses the owned piece with the lowest timer, which is scored through destroyBody.
     * Timers of 1000 or more are never chosen, and if none qualifies the launch is dropped.
     */
    private void tryLaunch(int playerId, float x, float y,
            float spin, float power)
    {
        if (!(elapsed < rules.getSpawnInterval()))
        {
            // counts comes from the previous step's scan.
            if (counts[playerId - 1] == currentTurn) // Max limit
            {
                // Remove the player's piece with the lowest timer
                int index = -1;
                // The comparison is strict, so only timers below 1000 can be chosen.
                float minTimer = 1000f;
                for (int i = 0, size = bodies.size(); i < size; i++)
                {
                    Component body = (Component) bodies.get(i);
                    if (isOwnedBy(body, playerId)
                            && body.countdown < minTimer)
                    {
                        minTimer = body.countdown;
                        index = i;
                    }
                }
                if (index < 0)
                {
                    return;
                }
                // destroyBody reports the score and reorders the pool, which no longer matters
                // here because the scan has finished.
                destroyBody((Component) bodies.get(index));
            }
            
            // For example, a width of 320 turns x = 5 into 14 and x = 315 into 306.
            Viewport viewport = host.viewport;
            // x is clamped to [14, width - 14].
            float posX = x < EDGE_MARGIN ? EDGE_MARGIN
                    : x > viewport.getWidth() - EDGE_MARGIN
                            ? viewport.getWidth() - EDGE_MARGIN
                            : x;
            // Clamped to plus or minus MAX_ANGLE before the speed is derived from it.
            float angle = MathUtil.clampFloat(spin,
                    -MAX_ANGLE,
                    MAX_ANGLE);
            // The ratio reaches 1 at a quarter of MAX_ANGLE. For example, |angle| = MAX_ANGLE / 8
            // gives 0.5, so speed = 120 + 0.5 * 80 = 160.
            float distance =
                    Math.abs(angle) * ANGLE_SCALE / MAX_ANGLE;
            float distanceMagnitude = Math.min(1f, distance);
            
            // Determine velocity
            float speed =
                    MIN_LAUNCH_SPEED + distanceMagnitude
                            * (MAX_LAUNCH_SPEED - MIN_LAUNCH_SPEED);
            // fastShot overrides the derived speed.
            if (fastShot)
            {
                speed = MAX_LAUNCH_SPEED;
            }
            
            // The clamped angle goes in as spin, and power as the launch
            // direction. y is always 20.
            fireProjectile(playerId, posX,
                    LAUNCH_Y, speed,
                    angle, power);
        }
    }
    
    /**
     * listener is set only for the duration of a step. endTurn, abortTurn, recordHit and the score
     * callbacks use it, so they must run inside step.
     */
    private boolean stepWorld(float delta, GameEventListener listener)
    {
        if (disposed)
        {
            return false;
        }
        // Set first, so every callback during the step can report through it.
        this.listener = listener;
        try
        {
            // Advanced before the limit check, so the last step pushes it past z, and the else
            // branch then clamps it.
            elapsed += delta;
            // With rules at ceiling 30 and spawn interval 5, z is 35.
            final float z = getTotalTime();
            // A total time of 0 or less means no limit, for example when no engine is set. Once
            // elapsed reaches the limit, it is clamped to it, the turn is aborted and step returns
            // false.
            if (z <= 0f || elapsed < z)
            {
                // Flush events
                flushPending(1);
                // Player 2's queued launch follows player 1's; both spawn before the physics
                // update, so they move in this same step.
                flushPending(2);
                
                // The simulation advances by the time since its last update, not by delta.
                worldModel.update(elapsed - lastTime, queryHandler);
                // lastTime catches up, so the next update covers only new time.
                lastTime = elapsed;
                
                // Update temporary joints
                for (int i = 0; i < joints.size;)
                {
                    // A joint is removed once its age reaches the timeout.
                    TimedJoint joint = ((TimedJoint[]) joints.elements)[i];
                    // age grows by delta, the step time, not by the physics step.
                    joint.age += delta;
                    if (joint.age >= joint.timeout)
                    {
                        // removeJoint reorders the pool, so i stays where it is to check the joint
                        // that moved in.
                        removeJoint(i);
                        continue;
                    }
                    i++;
                }
                
                // Update pending move
                for (int i = 0, size = pointers.size; i < size; i++)
                {
                    ((PointerTracker) ((PieceState[]) pointers.elements)[i])
                            .update();
                }
                
                // Update touch points
                for (int i = 0, size = touches.size; i < size; i++)
                {
                    ((TouchTracker) ((BaseBody[]) touches.elements)[i])
                            .update();
                }
                
                // Drop stale bodies and stop the slow ones
                for (int i = 0; i < bodies.size;)
                {
                    // i advances only when the body stays in the pool.
                    BoardBody entity = (BoardBody) bodies.get(i);
                    TrackBody object = entity.trackBody;
                    // A task whose physics body has moved on to another owner is dropped. Speeds
                    // at or below sleepThreshold are zeroed.
                    if (entity != object.getUserData())
                    {
                        removeBody(entity);
                        continue;
                    }
                    if (object.getVelocity().length() <= sleepThreshold)
                    {
                        object.setVelocity(0, 0);
                    }
                    // Syncs after any zeroing, so the body's position and angle match physics.
                    entity.sync();
                    i++;
                }
                
                // Ground level 63 plus 14 gives 77. offset = 77 - y, so y = 50 gives an offset of
                // 27.
                final float restHeight = 63f + 14f;
                
                // Count pieces per player and track the height offsets
                counts[0] = 0;
                counts[1] = 0;
                float left = 0f;
                // Starts at 63 minus the viewport height and ends as the largest offset seen,
                // which becomes balance.
                float farthestRight = 63f - host.viewport.getHeight();
                for (int i = 0; i < bodies.size;)
                {
                    BoardBody body =
                            (BoardBody) ((Component[]) bodies.elements)[i];
                    assert !body.removed : "removed " + i;
                    if (isOwnedBy(body, 1))
                    {
                        counts[0]++;
                    } else if (isOwnedBy(body, 2))
                    {
                        counts[1]++;
                    }
                    
                    float offset = restHeight - body.y;
                    if (body.y <= restHeight)
                    {
                        // Visible bodies at or below restHeight are put to rules.onRelease.
                        if (!body.isHidden())
                        {
                            // left, published as peakStress, keeps the largest offset among
                            // grounded bodies the engine cannot sustain.
                            if (rules
                                    .onRelease(this, body, offset))
                            {
                                body.setVisible(true);
                            } else if (offset > left)
                            {
                                left = offset;
                            }
                            // Any engine callback may remove the body, which reorders the pool. So
                            // continue without advancing i to visit whatever now sits there.
                            if (body.removed)
                            {
                                continue;
                            }
                        }
                    } else if (body.y > restHeight
                            && body.isHidden())
                    {
                        // Hidden bodies above restHeight stay hidden only while canDrag allows it;
                        // otherwise they are shown.
                        if (rules
                                .canDrag(this, body))
                        {
                            body.setVisible(false);
                        } else
                        {
                            body.setVisible(true);
                        }
                        if (body.removed)
                        {
                            continue;
                        }
                    }
                    // Check for extreme distance
                    if (offset > farthestRight)
                    {
                        // farthestRight only ever grows inside the loop.
                        farthestRight = offset;
                        
                    }
                    // A maxDragDistance of 0 disables this check. Bodies beyond it that the engine
                    // says are out of reach are destroyed and scored.
                    if (maxDragDistance != 0
                            && body.y > maxDragDistance)
                    {
                        if (!rules.canRelease(this,
                                body, (body.y - maxDragDistance)))
                        {
                            destroyBody(body);
                            // destroyBody reorders the pool, so i is not advanced.
                            continue;
                        }
                    }
                    assert !body.removed;
                    
                    // Trigger timed body actions
                    if (body.countdown > 0)
                    {
                        // Decrement timer
                        body.countdown =
                                Math.max(0, body.countdown - delta);
                        // Math.max stops the timer at exactly 0, so onBodyDestroyed fires once: a
                        // timer of 0.3 with delta 0.5 becomes 0 and triggers the call.
                        if (body.countdown == 0)
                        {
                            rules.onBodyDestroyed(this, body);
                            if (body.removed)
                            {
                                continue;
                            }
                        }
                    }
                    i++;
                }
                
                // Published only once the whole scan is done.
                balance = farthestRight;
                peakStress = left;
                // Timed events run after the bodies are settled, and then the rules get their
                // per-step update.
                eventHandler.update(delta);
                rules.onUpdate(this, delta);
                // Reports inStep, which endTurn and abortTurn clear.
                return isReady();
            } else
            {
                // elapsed is held at the limit, so getTimeLeft returns 0.
                elapsed = z;
                abortTurn();
            }
        } finally
        {
            // Cleared even when a callback throws, so no call made outside a step reaches an old
            // listener.
            this.listener = null;
        }
        return false;
    }
    
    static boolean isNaN(Vector2 vector)
    {
        // Only x is tested, so a vector with NaN only in y passes.
        return Float.isNaN(vector.x);
    }
    
    public static boolean isBirdType(Component body)
    {
        // Kind 4, set by fireProjectile, marks player-fired pieces.
        return body.getKind() == BIRD_CATEGORY_FLAG;
    }
    
    /**
     * owner must be 1 or 2. The slot is cleared after the attempt whether or not the launch
     * succeeded.
     */
    private void flushPending(int owner)
    {
        assert isOnSchedulerThread();
        // owner - 1 indexes the two slots, so an owner of 3 would throw
        // ArrayIndexOutOfBoundsException.
        PendingLaunch impulse = pendingImpulses[owner - 1];
        if (impulse.pending > 0)
        {
            tryLaunch(owner, impulse.targetX,
                    impulse.targetY, impulse.angle,
                    impulse.power);
            // Cleared after the attempt, so a refused launch is not retried.
            impulse.pending = 0;
        }
    }
    
    /**
     * The engine is notified while the joint is still in the pool. The joint is reset only after
     * removal.
     */
    private void removeJoint(int index)
    {
        TimedJoint joint = ((TimedJoint[]) joints.elements)[index];
        rules.onJointCreated(this, joint);
        joints.remove(index);
        // Reset only after removal, so the pool never holds a half-reset joint.
        joint.reset();
    }
    
    private void checkPlayerId(int playerId)
    {
        // Only players 1 and 2 exist, and everything indexed by owner - 1 depends on this check.
        if (playerId != 1 && playerId != 2)
        {
            throw new IllegalArgumentException(
                    "Invalid player id " + playerId);
        }
    }
    
    private void onBodyAdded(Component body)
    {
        // Called from fireProjectile once the body is fully set up, owner included.
        rules.onBodySpawned(this, body);
    }
    
    /**
     * Counts simulation entities, which can differ from bodies.size.
     */
    public final int remainingSlots()
    {
        // For example, 175 entities give 5.
        return MAX_OBJECT_COUNT
                - worldModel
                .getEntities().size();
    }
    
    @Override
    public Vector2 getPendingVelocity()
    {
        // Null until setPendingVelocity is called; clear sets it back to null.
        return hasPendingVelocity ? pendingVelocity : null;
    }
    
    /**
     * The live pools are returned, not copies.
     */
    @Override
    public List getJoints()
    {
        return joints;
    }
    
    @Override
    public final List getBodies()
    {
        return bodies;
    }
    
    @Override
    public List getContacts()
    {
        return contacts;
    }
    
    @Override
    public List getTouches()
    {
        return touches;
    }
    
    @Override
    public List getPointers()
    {
        return pointers;
    }
    
    public void clearForces()
    {
        forceAccumulator.set(0, 0, 0, 0);
    }
    
    public final void decrementShots()
    {
        // Stops at 0.
        if (shotsLeft > 0)
        {
            shotsLeft--;
        }
    }
    
    /**
     * savedElapsed freezes the time shown by getDisplayTime.
     */
    public final void endTurn()
    {
        // Needs a step in progress for listener; isReady turns false and the shown time freezes at
        // elapsed.
        inStep = false;
        savedElapsed = elapsed;
        listener.onEnd();
    }
    
    public final void abortTurn()
    {
        // Same as endTurn, but it reports onStart to the listener instead of onEnd.
        inStep = false;
        savedElapsed = elapsed;
        listener.onStart();
    }
    
    @Override
    public int getScore(int owner)
    {
        // Unknown owners read as 0 instead of throwing.
        return owner == 1 || owner == 2
                ? scores[owner - 1] : 0;
    }
    
    /**
     * Scores never drop below 0. The return value is the change actually applied: a score of 5
     * with points -8 ends at 0 and returns -5.
     */
    public final int addScore(int owner, int points)
    {
        // Throws for any owner other than 1 or 2.
        checkPlayerId(owner);
        int init = owner - 1;
        int delta = points;
        if (-points > scores[init])
        {
            delta = -scores[init];
            scores[init] = 0;
        } else
        {
            scores[init] += points;
        }
        return delta;
    }
    
    public final Vector2 getTouchVelocity(BaseBody handle)
    {
        // Velocity comes from the physics input body, and is null when the touch has none.
        PlayerInput body = ((TouchTracker) handle).body;
        return body == null ? null : body.getVelocity();
    }
    
    /**
     * Refuses to spawn once the simulation holds 180 entities. Spawned bodies get kind 0, so they
     * are never bird-type.
     */
    public final Component spawnBody(SpawnParams params)
    {
        // Same test as remainingSlots() > 0.
        if (MAX_OBJECT_COUNT
                - worldModel.getEntities().size() > 0)
        {
            TrackBody spawned =
                    worldModel.spawnEntity(params);
            // A radius other than 14 makes the new body start paused.
            boolean alert =
                    params.radius != PIECE_RADIUS;
            return spawned == null ? null
                    : createBody(spawned, 0, alert);
        }
        return null;
    }
    
    public final TimedJoint getJoint(Component body)
    {
        return ((BoardBody) body).joint;
    }
    
    /**
     * Returns null when all 10 joints are in use. A joint already on the body is replaced in its
     * link but stays in the pool.
     */
    public final TimedJoint createJoint(Component body,
            int count, float timeout)
    {
        // A remaining capacity of 0 means all 10 slots are in use.
        if (joints.remainingCapacity() == 0)
        {
            return null;
        }
        final TimedJoint joint = (TimedJoint) joints.obtain();
        joint.piece = body;
        // age starts at 0, and each step adds delta until it reaches timeout.
        joint.count = count;
        joint.age = 0f;
        joint.timeout = timeout;
        ((BoardBody) body).joint = joint;
        return joint;
    }
    
    /**
     * The touch becomes the physics body's user data. update() syncs it right away.
     */
    public final BaseBody createTouch(float x, float y)
    {
        // The physics body is made first, and then the pooled touch is linked to it in both
        // directions.
        PlayerInput spawn = worldModel.spawnMissile(x, y);
        TouchTracker touch = (TouchTracker) touches.obtain();
        spawn.setUserData(touch);
        touch.attach(spawn);
        touch.update();
        return touch;
    }
    
    /**
     * Shares bodyBuffer with queryBodiesAround.
     */
    public final List findBodiesAt(float x, float y, float r)
    {
        return findBodiesExcluding(x, y, r, null);
    }
    
    /**
     * Uses its own buffer, so a circle query result survives a ray query. Filtering matches
     * findBodiesExcluding.
     */
    public List queryBodiesOnRay(float x1, float y1, float x2, float y2)
    {
        rayBodyBuffer.clear();
        List values = worldModel.castRay(x1, y1, x2, y2);
        for (int i = 0, size = values.size(); i < size; i++)
        {
            PhysicsBody body = (PhysicsBody) values.get(i);
            if (body instanceof TrackBody)
            {
                BoardBody task = (BoardBody) body.getUserData();
                // Skip removed bodies and stale body primitives
                if (!task.removed)
                {
                    // Is an instance of game body
                    if (task.trackBody == body)
                    {
                        rayBodyBuffer.add(task);
                    }
                }
            }
        }
        return rayBodyBuffer;
    }
    
    /**
     * Resets immediately on the scheduler thread; otherwise the reset is queued onto it.
     */
    @Override
    public void reset()
    {
        // On the scheduler thread the reset runs at once; from any other thread it is only queued,
        // so state is unchanged when reset returns.
        if (isOnSchedulerThread())
        {
            updateTask.run();
        } else
        {
            taskQueue.execute(updateTask);
        }
    }
    
    public void setMaxDragDistance(float distance)
    {
        maxDragDistance = distance;
    }
    
    /**
     * shotsLeft grows by score. A turn limit of -1 means unlimited.
     */
    public final void recordHit(float targetX, float targetY, int score)
    {
        assert turnLimit == -1 || shotsLeft < turnLimit;
        // A hit adds score to shotsLeft: 2 shots and a score of 3 give 5.
        shotsLeft += score;
        listener.onHit(targetX, targetY, score);
    }
    
    @Override
    public final void step(float delta, GameEventListener listener)
    {
        // All world updates happen on the scheduler thread.
        assert isOnSchedulerThread();
        stepWorld(delta, listener);
    }
    
    /**
     * Only while preview is on. The first event per player is kept until flushed, and later ones
     * are dropped. velX is stored as the angle and velY as the power.
     */
    @Override
    public final void onEvent(int owner, float x, float y, float velX, float velY)
    {
        assert isOnSchedulerThread();
        if (previewEnabled)
        {
            checkPlayerId(owner);
            PendingLaunch create = pendingImpulses[owner - 1];
            // A pending value of 0 marks a free slot.
            if (create.pending == 0)
            {
                create.targetX = x;
                create.targetY = y;
                create.angle = velX;
                create.power = velY;
                // Any positive pending value keeps the slot queued until flushPending clears it.
                create.pending = 1f;
            }
        }
    }
    
    /**
     * Notifies only when the score actually changed, but reports the requested amount.
     */
    public final void applyForce(int owner, float x, float y, int score)
    {
        // For example, with a score of 0, points -3 change nothing and send no notification, while
        // +3 notifies with 3.
        if (addScore(owner, score) != 0)
        {
            listener.onScore(owner, x, y, score);
        }
    }
    
    public final void applyImpulseAt(int owner, Vector2 target, int magnitude)
    {
        // magnitude is passed on as the score at the target's position.
        applyForce(owner, target.x, target.y, magnitude);
    }
    
    public void setPendingVelocity(Vector2 vector)
    {
        hasPendingVelocity = true;
        // getPendingVelocity hands out this same object, so later calls change what earlier
        // callers hold.
        pendingVelocity.set(vector);
    }
    
    /**
     * Needs a live body: a removed one has a null trackBody and throws NullPointerException here,
     * unlike setBodyVelocity.
     */
    public final void setBodyPull(Component body, float pull)
    {
        ((BoardBody) body).trackBody.setPull(pull);
    }
    
    public final void setBodyVelocity(Component body, float x, float y)
    {
        TrackBody transform = ((BoardBody) body).trackBody;
        // Removed bodies are ignored.
        if (transform != null)
        {
            transform.setVelocity(x, y);
        }
    }
    
    public final void setBodyVelocity(Component body, Vector2 velocity)
    {
        TrackBody transform = ((BoardBody) body).trackBody;
        if (transform != null)
        {
            transform.setVelocity(velocity);
        }
    }
    
    /**
     * contactSelector is read by contactFilter during the collect call. Every query that takes a
     * selector overwrites it, so these queries must not nest.
     */
    public final void connectBodies(Component source,
            Component dest, Filter selector)
    {
        // Set before the query because contactFilter reads it during collectPair.
        contactSelector = selector;
        worldModel.collectPair(
                ((BoardBody) source).trackBody,
                ((BoardBody) dest).trackBody, contactFilter);
    }
    
    public void setBodyAwake(Component body, boolean v)
    {
        ((BoardBody) body).trackBody.setDynamic(v);
    }
    
    public final void destroyJoint(TimedJoint joint)
    {
        // -1 means the joint has already left the pool, so a second call does nothing.
        int index = joints.indexOf(joint);
        if (index != -1)
        {
            removeJoint(index);
        }
    }
    
    /**
     * Every joint must be a ContactResetTask, or the cast throws ClassCastException.
     */
    public final void setJointData(TimedJoint joint, Object data)
    {
        ((ContactResetTask) joint).data = data;
    }
    
    public final void setRayCastCallback(PairCallback callback)
    {
        // The callback must be in place before forEachNeighbor hands pairs to rayCastResult.
        rayCastResult.callback = callback;
        worldModel.forEachNeighbor(rayCastResult);
    }
    
    /**
     * Must run on the scheduler thread. It stores the scheduler first so that clear's thread
     * assertion holds, then resets the world.
     */
    @Override
    public void attach(GameListener listener,
            float height, Scheduler locker)
    {
        assert locker.isOnThread();
        taskQueue = locker;
        rules = listener;
        // The physics width comes from the viewport and the height from the argument.
        worldModel.setSize(getViewport().getWidth(), height);
        // clear empties the pools, pending launches and counters for the new game.
        clear();
    }
    
    /**
     * The touch must have a physics body, since there is no null check here as in moveTouch.
     */
    public void setTouchDamping(BaseBody touch, float damping)
    {
        ((TouchTracker) touch).body.setDamping(damping);
    }
    
    public final void moveTouch(BaseBody touch, float x, float y)
    {
        PlayerInput body = ((TouchTracker) touch).body;
        if (body != null)
        {
            body.moveTo(x, y);
        }
    }
    
    public final void connectBodyList(ArrayList bodies, Filter selector)
    {
        contactSelector = selector;
        // Reused list, emptied before each call.
        filterBuffer.clear();
        for (int i = 0, size = bodies.size(); i < size; i++)
        {
            filterBuffer.add(((BoardBody) bodies
                    .get(i)).trackBody);
        }
        worldModel.collectAll(filterBuffer, contactFilter);
    }
    
    public void setPreviewEnabled(boolean v)
    {
        previewEnabled = v;
    }
    
    public final boolean canJoin(Component left, Component right)
    {
        // Removed bodies are refused before tryConnect is reached.
        return !((BoardBody) left).removed
                && !((BoardBody) right).removed
                && worldModel.tryConnect(
                        ((BoardBody) left).trackBody,
                        ((BoardBody) right).trackBody);
    }
    
    public final boolean queryBody(Component body, Filter selector)
    {
        contactSelector = selector;
        // True if any of the body's contacts passes the selector.
        return ((BoardBody) body).trackBody
                .anyContact(contactFilter);
    }
    
    public final Vector2 getBodyVelocity(Component body)
    {
        TrackBody object = ((BoardBody) body).trackBody;
        // Null for a removed body.
        return object == null ? null : object.getVelocity();
    }
    
    /**
     * Types 1 to 3 pass through. Anything else fails the assertion, or becomes 0 when assertions
     * are off.
     */
    public final PieceState createPointer(float x, float y, int type)
    {
        // Unknown types fall back to 0
        int pointerType = 0;
        switch (type)
        {
        case 1:
            pointerType = 1;
            break;
        case 2:
            pointerType = 2;
            break;
        case 3:
            pointerType = 3;
            break;
        default:
            assert false;
            break;
        }
        PieceBody target =
                worldModel.spawnParticle(x, y, pointerType);
        // The physics particle is made first, and then the pooled pointer is attached and synced.
        PointerTracker pointer = (PointerTracker) pointers.obtain();
        pointer.attach(target);
        pointer.update();
        return pointer;
    }
    
    public final Object getJointData(TimedJoint joint)
    {
        return ((ContactResetTask) joint).data;
    }
    
    /**
     * Returns the shared resultBuffer, which the next call overwrites.
     */
    public final List findContacts(Component body, Filter selector)
    {
        // Set before the query that reads it.
        contactSelector = selector;
        List found = worldModel.queryNeighbors(((BoardBody) body).trackBody,
                contactFilter);
        // Emptied after the query, which fills its own list.
        resultBuffer.clear();
        for (int i = 0; i < found.size(); i++)
        {
            BoardBody task =
                    (BoardBody) ((TrackBody) found.get(i)).getUserData();
            assert !task.removed;
            resultBuffer.add(task);
        }
        return resultBuffer;
    }
    
    /**
     * Sets disposed, so later steps return false. Joints go through jointRecycler to be reset,
     * while the other pools are only cleared.
     */
    @Override
    public void clear()
    {
        assert isOnSchedulerThread();
        disposed = true;
        inStep = false;
        // The event queue is emptied before the pools, so no queued event runs against a
        // half-cleared board.
        eventHandler.clear();
        bodies.clear();
        sensors.clear();
        contacts.clear();
        touches.clear();
        pointers.clear();
        // consumeAll passes each joint to jointRecycler instead of just dropping it.
        joints.consumeAll(jointRecycler);
        hasPendingVelocity = false;
        pendingImpulses[0].pending = 0;
        pendingImpulses[1].pending = 0;
        // The physics side is reset as well.
        worldModel.reset(true);
        resetCounters();
    }
    
    public void setDebugDraw(boolean debug)
    {
        // The flag is stored in fastForward and read back by isDebugDraw.
        fastForward = debug;
    }
    
    public final void setBodyMass(Component body, float mass)
    {
        ((BoardBody) body).trackBody.setRelativeMass(mass);
    }
    
    public final void setBodyForce(Component body, float x, float y)
    {
        ((BoardBody) body).trackBody.applyForce(x, y);
    }
    
    public final void pushBody(Component body, int amount)
    {
        // Counts as a hit at the body's current position, under the same listener rule as
        // recordHit.
        recordHit(body.x, body.y, amount);
    }
    
    public final void applyTouchForce(BaseBody touch, float x, float y)
    {
        ((TouchTracker) touch).body.applyForce(x, y);
    }
    
    public final boolean connectPair(Component a, Component b)
    {
        if (!((BoardBody) a).removed
                && !((BoardBody) b).removed
                && worldModel.tryJoin(
                        ((BoardBody) a).trackBody,
                        ((BoardBody) b).trackBody))
        {
            // The pair is recorded only after tryJoin succeeds, so removeBody can drop it later.
            ContactPair recycle = (ContactPair) contacts.obtain();
            recycle.first = a;
            recycle.second = b;
            return true;
        }
        return false;
    }
    
    public void setPointCount(int score)
    {
        pointCount = score;
    }
    
    public void setShotsLeft(int shots)
    {
        // For example, -2 becomes 0.
        shotsLeft = Math.max(0, shots);
    }
    
    public final float getBodyMass(Component body)
    {
        TrackBody object = ((BoardBody) body).trackBody;
        // 0 for a removed body.
        return object == null ? 0 : object.getMass();
    }
    
    /**
     * The pull last given through setBodyPull, so that it can be given back.
     */
    public final float getBodyPull(Component body)
    {
        TrackBody object = ((BoardBody) body).trackBody;
        return object == null ? 0 : object.getPull();
    }
    
    public void setBodyDamping(Component body, float damping)
    {
        ((BoardBody) body).trackBody.setDamping(damping);
    }
    
    public final void applyForceAt(Component body, float x, float y)
    {
        BoardBody entity = (BoardBody) body;
        // moveTo and then sync, so x and y match the new spot at once.
        entity.trackBody.moveTo(x, y);
        entity.sync();
    }
    
    public final void disconnectBody(Component body, Filter selector)
    {
        contactSelector = selector;
        worldModel.collectFrom(((BoardBody) body).trackBody,
                contactFilter);
    }
    
    @Override
    public final boolean isReady()
    {
        return inStep;
    }
    
    public GameWorld getHost()
    {
        return host;
    }
    
    /**
     * -1 means unlimited. Any other negative value becomes 0.
     */
    public void setTurnLimit(int turnLimit)
    {
        // For example, -5 gives 0, while -1 stays -1 and 7 stays 7.
        this.turnLimit = turnLimit != -1
                ? Math.max(0, turnLimit)
                : -1;
    }
    
    public void setBodyGravityScale(Component body,
            float gravityScale)
    {
        ((BoardBody) body).trackBody
                .gravityScale = gravityScale;
    }
    
    /**
     * Makes the same call as setBodyForce.
     */
    public final void setBodyImpulse(Component body, float x, float y)
    {
        ((BoardBody) body).trackBody.applyForce(x, y);
    }
    
    @Override
    public Viewport getViewport()
    {
        return worldModel.getViewport();
    }
    
    public final List queryBodiesAround(Component body, float r)
    {
        // The body itself is left out of the results.
        return findBodiesExcluding(body.x,
                body.y, r, body);
    }
    
    public void setPlayerMode(int playerMode)
    {
        mode = playerMode;
    }
    
    public final void updateScoreFor(Component victim)
    {
        // Only the bits of flags that the 0xcf00 mask keeps reach onBlockHit; this needs a step in
        // progress for listener.
        listener.onBlockHit(victim.owner,
                victim.x,
                victim.y,
                victim.flags & 0xcf00);
    }
    
    public float getWorldHeightInMeters()
    {
        // The height of the physics viewport.
        return worldModel.getViewport().getHeight();
    }
    
    /**
     * Types 0 to 3 map to floor, left wall, right wall and ceiling; others throw. There is one
     * sensor per segment, and the segment is attached only when its sensor is first created.
     */
    public final Sensor getSensor(int type)
    {
        StaticSegment e;
        switch (type)
        {
        case 0:
            e = worldModel.getFloor();
            break;
        case 1:
            e = worldModel.getLeftWall();
            break;
        case 2:
            e = worldModel.getRightWall();
            break;
        case 3:
            e = worldModel.getCeiling();
            break;
        default:
            // Unknown types throw before any sensor is taken.
            throw new IllegalStateException();
        }
        // Reuse the sensor already attached to this segment
        for (int i = 0, size = sensors.size; i < size; i++)
        {
            WallSensor sensor =
                    (WallSensor) ((Sensor[]) sensors.elements)[i];
            // A segment that already has a sensor returns it, so each segment is grabbed only
            // once.
            if (sensor.segment == e)
            {
                return sensor;
            }
        }
        final WallSensor sensor = (WallSensor) sensors.obtain();
        sensor.attach(e);
        // grab happens only here, when the sensor is first created.
        e.grab();
        // Sampled at once, so a new sensor has a reading before the next step.
        sensor.sample();
        return sensor;
    }
    
    /**
     * Removes without scoring, unlike destroyBody.
     */
    public final boolean removeBodyIfActive(Component body)
    {
        BoardBody entity = (BoardBody) body;
        if (!entity.removed)
        {
            this.removeBody(entity);
            return true;
        }
        return false;
    }
    
    @Override
    public float getGroundLevel()
    {
        // The same 63 is the base of restHeight and of the offset scan in stepWorld.
        return 63f;
    }
    
    /**
     * The kind of player-fired pieces; spawnBody uses 0 instead.
     */
    private static final int BIRD_CATEGORY_FLAG = 4;
    
    /**
     * Reports the score before removing, while the body's position and owner are still readable.
     */
    public final boolean destroyBody(Component body)
    {
        BoardBody entity = (BoardBody) body;
        if (!entity.removed)
        {
            updateScoreFor(body);
            removeBody(entity);
            return true;
        }
        return false;
    }
    
    /**
     * Splits the signed balance: -3 gives a left overshoot of 3 and a right overshoot of 0.
     */
    public float getLeftOvershoot()
    {
        return Math.max(0f, -balance);
    }
    
    /**
     * Raises the pull to 10 and pauses the body.
     */
    public final void boostBody(Component body)
    {
        ((BoardBody) body).trackBody
                .setPull(10f);
        body.setPaused(true);
    }
    
    public float getRightOvershoot()
    {
        return Math.max(0f, balance);
    }
    
    public final boolean isBodyAsleep(Component body)
    {
        return !((BoardBody) body).trackBody.isAwake();
    }
    
    public float getPeakStress()
    {
        return peakStress;
    }
    
    public final int getBodyContacts(Component body)
    {
        return ((BoardBody) body).trackBody
                .countContacts();
    }
    
    /**
     * Once a turn has ended, shows the time it ended at.
     */
    @Override
    public float getDisplayTime()
    {
        // For example, with savedElapsed at 0 the running elapsed is shown; after a turn ends at
        // 12.5, 12.5 is shown.
        return savedElapsed > 0 ? savedElapsed
                : elapsed;
    }
    
    public final void refreshBody(Component body)
    {
        setBodyImpulse(body, body.x, body.y);
    }
    
    /**
     * 0 when no engine is set, which step treats as no time limit.
     */
    @Override
    public float getTotalTime()
    {
        // For example, a ceiling of 30 and a spawn interval of 5 give 35.
        return rules == null ? 0f
                : rules.getCeiling()
                        + rules.getSpawnInterval();
    }
    
    /**
     * Calls grab on the body's TrackBody.
     */
    public final void wakeBody(Component body)
    {
        ((BoardBody) body).trackBody.grab();
    }
    
    @Override
    public float getRemainingTime()
    {
        return rules == null ? 0f
                : rules.getSpawnInterval();
    }
    
    /**
     * This is the current pool index; it changes when earlier bodies are removed.
     */
    public final int getBodyId(Component body)
    {
        return ((BoardBody) body).index;
    }
    
    /**
     * Never negative.
     */
    @Override
    public float getTimeLeft()
    {
        // For example, a total of 35 with elapsed at 40 gives 0.
        return Math.max(0, getTotalTime() - elapsed);
    }
    
    public void resetBody(Component body)
    {
        TrackBody object = ((BoardBody) body).trackBody;
        // Destroyed and recreated on the same TrackBody, which keeps the link to this task.
        object.destroy();
        object.create();
    }
    
    @Override
    public int getPointCount()
    {
        return pointCount;
    }
    
    @Override
    public int getShotsLeft()
    {
        return shotsLeft;
    }
    
    @Override
    public int getTurnLimit()
    {
        return turnLimit;
    }
    
    /**
     * True only on the scheduler thread set by attach.
     */
    public boolean isOnSchedulerThread()
    {
        // False before attach, while no scheduler is set.
        return taskQueue != null && taskQueue.isOnThread();
    }
    
    @Override
    public boolean isPreviewEnabled()
    {
        return previewEnabled;
    }
    
    @Override
    public int getPlayerMode()
    {
        return mode;
    }
    
    @Override
    public boolean isDebugDraw()
    {
        return fastForward;
    }
    
}
