/*
 * Runs the physics scene: a PhysicsWorld, pools of up to 180 jointed TrackBody entities, 4
 * PlayerInput missiles and 50 PieceBody particles, plus four static segments framing a width by
 * height area. update removes expired entities, applies the boundary rule, then steps by pushing
 * each mirror into its body, advancing the World and reading state back, before passing the
 * frame's contact records to a listener. The collect methods walk the joint graph between entities
 * through the shared visited, filter and hits fields, so walks must not overlap. The constructor
 * builds the bodies; dispose tears them down and restart rebuilds them.
 */
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class PhysicsSimulation {

    /**
     * Set by queryNeighbors and read by CollectFilter during the walk; each call overwrites it.
     */
    Condition filter;

    private static final int NUM_PARTICLES = 50;
    /**
     * Sizes the entity pool, the hits list, the visited bitset and, times 3 (540), the contact
     * record pool.
     */
    private static int MAX_PIECES = 180;

    /**
     * Cleared before each stepped update and by reset; its contents are what the FrameListener
     * receives.
     */
    final ObjectPool events = new ObjectPool(MAX_PIECES * 3, ContactInfo.class);

    private final SettableRate profiler = new SettableRate();

    /**
     * queryNeighbors returns this same list, so its contents are replaced by the next query.
     */
    final ArrayList hits = new ArrayList(MAX_PIECES);

    private final Condition collectFilter = new CollectFilter(this);
    private final StaticSegment leftWall;
    private final StaticSegment rightWall;
    private World physicsWorld;
    private final BodyVisitor[] baseRules;
    private final Condition[] baseFilters;
    private final Condition[] noFilters = new Condition[0];
    private final BodyFinder circleSearch;
    private final FixtureQuery raySearch;
    private final BodyList entities;
    final PhysicsWorld physics;
    private final StaticSegment floor;
    private final StaticSegment ceiling;
    private final ObjectPool particles;
    private final List particleList;
    /**
     * Indexed by each entity's ActionState index; every public traversal clears it first.
     */
    private final BitSet visited = new BitSet(MAX_PIECES);
    /**
     * Overwritten from the viewport in the constructor; setSize only stores new values, and
     * segment positions follow them at the next createBodies.
     */
    float width = 320.0f;
    float height = 480.0f;
    private final ObjectPool missiles;
    private final List missileList;
    private final ContactHandler contactHandler = new ContactRecorder(this);
    private final Viewport viewport;
    /**
     * Set by reset; decides whether entities spawned later get the in-bounds condition or none.
     */
    private boolean keepBodies;

    public PhysicsSimulation(Viewport viewport) {
        width = viewport.getWidth();
        height = viewport.getHeight();
        // Reads the given viewport's size once, then exposes a ViewportSize that reports these
        // fields live.
        this.viewport = new ViewportSize(this);
        baseRules = new BodyVisitor[] { new BoundaryPush(this) };
        baseFilters = new Condition[] { new InBoundsFilter(this) };
        // Created before the pools, since the factories read simulation.physics when they build
        // elements.
        physics = new PhysicsWorld();
        entities = new BodyList(MAX_PIECES, new BallFactory(this));
        particles = new ObjectPool(NUM_PARTICLES, PieceBody.class, new PieceBodyFactory(this));
        particleList = new QueueView(particles);
        circleSearch = new BodyFinder(physics);
        raySearch = new FixtureQuery(physics);
        floor = new StaticSegment(physics, width, 5.0f);
        ceiling = new StaticSegment(physics, width, 5.0f);
        ceiling.scale = 0.2f;
        leftWall = new StaticSegment(physics, 5.0f, height);
        rightWall = new StaticSegment(physics, 5.0f, height);
        missiles = new ObjectPool(4, PlayerInput.class, new MissileFactory(this));
        missileList = new QueueView(missiles);
        createBodies();
    }

    /**
     * Entities and missiles are updated and pushed into their bodies, the World advances with 8
     * velocity and 3 position iterations, then particles, missiles and entities read their bodies
     * back, missiles and entities also applying drift. Particles are read back but never pushed
     * here.
     */
    private void step(final float delta) {
        for (TrackBody piece : (Iterable<TrackBody>) entities) {
            piece.update(delta);
            piece.applyState();
        }
        for (PlayerInput particle : (Iterable<PlayerInput>) missiles) {
            particle.update(delta);
            particle.applyState();
        }
        physicsWorld.step(delta, 8, 3);
        for (PieceBody particle : (Iterable<PieceBody>) particles) {
            particle.captureState();
        }
        for (PlayerInput particle : (Iterable<PlayerInput>) missiles) {
            particle.captureState();
            particle.applyDrift();
        }
        for (TrackBody piece : (Iterable<TrackBody>) entities) {
            piece.captureState();
            piece.applyDrift();
        }
    }

    /**
     * Depth-first along joints: expired or already visited entities stop at once, and an entity is
     * marked before its filter test, so one that fails is not tested again and the walk does not
     * pass through it.
     */
    private void collect(TrackBody piece, Condition filter) {
        ActionState pieceState = ActionState.stateOf(piece);
        if (pieceState.expired) {
            return;
        }
        int i = pieceState.index;
        if (visited.get(i)) {
            return;
        }
        visited.set(i);
        if (!filter.test(piece)) {
            return;
        }
        ArrayList<JointEdge> edges = piece.body.getJointList();
        int numEdges = edges.size();
        for (int j = 0; j < numEdges; j++) {
            JointEdge ce = edges.get(j);
            PhysicsBody neighbor = PhysicsBody.asPhysicsBody(ce);
            // Only TrackBody neighbours are followed, so the walk stays among pooled entities.
            if (neighbor == null || !(neighbor instanceof TrackBody)) {
                continue;
            }
            collect((TrackBody) neighbor, filter);
        }
    }

    /**
     * Builds a fresh World and a body for every pool slot, live or not, then places the segments
     * just outside the area: floor at y = height, ceiling at y = -5, left wall at x = -5, right
     * wall at x = width.
     */
    private void createBodies() {
        physicsWorld = physics.createWorld();
        PhysicsBody.setCollisionListener(physicsWorld, contactHandler);
        for (int i = 0; i < ((TrackBody[]) entities.elements).length; i++) {
            ((TrackBody[]) entities.elements)[i].create();
        }
        for (int i = 0; i < ((PlayerInput[]) missiles.elements).length; i++) {
            ((PlayerInput[]) missiles.elements)[i].create();
        }
        for (int i = 0; i < ((PieceBody[]) particles.elements).length; i++) {
            ((PieceBody[]) particles.elements)[i].create();
        }
        floor.create();
        floor.setPosition(0, height);
        floor.applyState();
        ceiling.create();
        ceiling.setPosition(0, -5.0f);
        ceiling.applyState();
        leftWall.create();
        leftWall.setPosition(-5.0f, 0);
        leftWall.applyState();
        rightWall.create();
        rightWall.setPosition(width, 0);
        rightWall.applyState();
    }

    private void releaseMissiles() {
        // Walks backward so removing index i never shifts a slot still to be visited.
        for (int i = missiles.size - 1; i >= 0; i--) {
            PlayerInput missile = ((PlayerInput[]) missiles.elements)[i];
            missile.release();
            missile.setUserData(null);
            missiles.remove(i);
        }
        assert missiles.size == 0;
    }

    private void releaseParticles() {
        for (int i = particles.size - 1; i >= 0; i--) {
            PieceBody particle = ((PieceBody[]) particles.elements)[i];
            particle.release();
            particles.remove(i);
        }
        assert particles.size == 0;
    }

    public TrackBody spawnEntity(SpawnParams params) {
        // Returns null once all 180 slots are in use.
        if (entities.remainingCapacity() == 0) {
            return null;
        }
        TrackBody piece = (TrackBody) entities.obtain();
        piece.configure(params.radius, params.x, params.y, params.density, params.friction, params.scale, params.velocityX, params.velocityY, params.spin, params.pull);
        piece.setDamping(0);
        piece.applyState();
        piece.grab();
        // With keepBodies the entity gets the InBoundsFilter array; otherwise it gets the shared
        // empty array.
        ActionState.setConditionsOf(piece, keepBodies ? baseFilters : noFilters);
        return piece;
    }

    public PieceBody spawnParticle(float x, float y, int kind) {
        // Returns null at 50 live particles; particles are placed but not grabbed.
        if (particles.remainingCapacity() == 0) {
            return null;
        }
        PieceBody particle = (PieceBody) particles.obtain();
        particle.setPiece(x, y, kind);
        particle.applyState();
        return particle;
    }

    public List queryCircle(float x, float y, float radius) {
        return circleSearch.findNear(x, y, radius);
    }

    public List castRay(float x1, float y1, float x2, float y2) {
        return raySearch.castRay(x1, y1, x2, y2);
    }

    /**
     * The walk expands only through entities passing filter, since CollectFilter returns its
     * result; the returned list is the shared hits field.
     */
    public List queryNeighbors(TrackBody piece, Condition filter) {
        hits.clear();
        this.filter = filter;
        collectFrom(piece, collectFilter);
        return hits;
    }

    public void dispose() {
        // Requires a live World; bodies are destroyed before physics.dispose because destroy
        // reaches each body's World.
        assert physicsWorld != null;
        rightWall.destroy();
        leftWall.destroy();
        ceiling.destroy();
        floor.destroy();
        for (int i = 0; i < ((PieceBody[]) particles.elements).length; i++) {
            ((PieceBody[]) particles.elements)[i].destroy();
        }
        for (int i = 0; i < ((PlayerInput[]) missiles.elements).length; i++) {
            ((PlayerInput[]) missiles.elements)[i].destroy();
        }
        for (int i = 0; i < ((TrackBody[]) entities.elements).length; i++) {
            ((TrackBody[]) entities.elements)[i].destroy();
        }
        physics.dispose();
        physicsWorld = null;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void update(float delta, FrameListener listener) {
        long t0 = System.nanoTime();
        try {
            clearEntities();
            entities.forEach(baseRules);
            // Expired entities are removed and the boundary rule applied even when delta is zero
            // or negative; such calls return without stepping, clearing events or calling the
            // listener, though the profiler still ticks in finally.
            if (delta <= 0) {
                return;
            }
            // cap the simulated step length
            if (delta > 0.033333335f) {
                delta = 0.033333335f;
            }
            events.clear();
            step(delta);
            if (listener != null) {
                listener.onFrame(events);
            }
        } finally {
            profiler.tick(TimeUtil.secondsSince(t0));
        }
    }

    public void markRemoved(TrackBody body) {
        // Only flags the entity: traversals skip it at once, and its slot is freed at the next
        // clearEntities, which begins every update.
        ActionState stateFor = ActionState.stateOf(body);
        stateFor.expired = true;
    }

    public void collectPair(TrackBody a, TrackBody b, Condition filter) {
        // One cleared bitset serves both starts, so an entity reachable from both is visited once.
        visited.clear();
        collect(a, filter);
        collect(b, filter);
    }

    public void collectAll(ArrayList input, Condition filter) {
        visited.clear();
        int pieceCount = input.size();
        for (int i = 0; i < pieceCount; i++) {
            collect((TrackBody) input.get(i), filter);
        }
    }

    public void reset(boolean bodies) {
        // Keeps the World: missiles, particles and segments are released, and physics.reset
        // removes the ground body's joints.
        entities.clear();
        events.clear();
        releaseMissiles();
        releaseParticles();
        floor.release();
        leftWall.release();
        rightWall.release();
        ceiling.release();
        physics.reset();
        keepBodies = bodies;
    }

    public boolean tryJoin(TrackBody a, TrackBody b) {
        assert a != b;
        Body bodyA = a.body;
        Body bodyB = b.body;
        // Any existing joint from a to b, of any type, makes this return false without creating
        // another.
        ArrayList<JointEdge> edges = bodyA.getJointList();
        int numEdges = edges.size();
        for (int i = 0; i < numEdges; i++) {
            if (edges.get(i).other == bodyB) {
                return false;
            }
        }
        // The radius sum becomes the joint length argument; radii 10 and 12 give 22.
        physics.createJoint(bodyA, bodyB, a.getRadius() + b.getRadius());
        return true;
    }

    public boolean tryConnect(TrackBody a, TrackBody b) {
        assert a != b;
        Body bodyA = a.body;
        Body bodyB = b.body;
        ArrayList<JointEdge> edges = bodyA.getJointList();
        int numEdges = edges.size();
        for (int i = 0; i < numEdges; i++) {
            if (edges.get(i).other == bodyB) {
                return false;
            }
        }
        // Same duplicate check, but the joint anchors at both bodies' current positions with no
        // length given.
        physics.createJoint(bodyA, bodyB);
        return true;
    }

    public PlayerInput spawnMissile(float x, float y) {
        if (missiles.remainingCapacity() == 0) {
            return null;
        }
        PlayerInput missile = (PlayerInput) missiles.obtain();
        missile.rebuildFixture(x, y);
        missile.setDamping(0.1f);
        missile.applyState();
        missile.grab();
        return missile;
    }

    public void restart() {
        // Builds a new World with bodies for every slot; pool contents are not cleared here.
        dispose();
        createBodies();
    }

    public void collectFrom(TrackBody piece, Condition filter) {
        visited.clear();
        collect(piece, filter);
    }

    public Viewport getViewport() {
        return viewport;
    }

    public List getEntities() {
        return entities.view;
    }

    public void clearEntities() {
        entities.removeExpired();
    }

    public StaticSegment getFloor() {
        return floor;
    }

    public StaticSegment getCeiling() {
        return ceiling;
    }

    public StaticSegment getLeftWall() {
        return leftWall;
    }

    public StaticSegment getRightWall() {
        return rightWall;
    }

    /**
     * Logs every live piece, missile and particle with its index, anchorA (position) and anchorB
     * (velocity). Called just before a NaN failure is thrown.
     */
    public void dumpState() {
        dumpPool("piece", entities);
        dumpPool("missile", missiles);
        dumpPool("particle", particles);
    }

    private static void dumpPool(String name, ObjectPool pool) {
        // Only live slots 0 to size-1 are logged.
        for (int i = 0; i < pool.size; i++) {
            PhysicsEntity entity = (PhysicsEntity) pool.elements[i];
            Vector2 position = entity.getPosition();
            Vector2 velocity = entity.getVelocity();
            Game.logError(name + " " + i + ": anchorA " + position.x + ", " + position.y
                    + " anchorB " + velocity.x + ", " + velocity.y);
        }
    }

    public void forEachNeighbor(PairCallback callback) {
        // Each joined pair of live entities is reported once: an entity is marked before its
        // edges, and marked neighbours are skipped. Example: with A joined to B, A reports (A, B);
        // when B comes up, A is already marked, so nothing repeats.
        visited.clear();

        for (TrackBody piece : (Iterable<TrackBody>) entities) {
            ActionState pieceState = ActionState.stateOf(piece);
            if (pieceState.expired) {
                continue;
            }
            int i = pieceState.index;
            visited.set(i);

            ArrayList<JointEdge> edges = piece.body.getJointList();
            int numEdges = edges.size();
            for (int j = 0; j < numEdges; j++) {
                JointEdge ce = edges.get(j);
                PhysicsBody neighbor = PhysicsBody.asPhysicsBody(ce);
                if (neighbor == null || !(neighbor instanceof TrackBody)) {
                    continue;
                }
                ActionState neighborState = ActionState.stateOf((TrackBody) neighbor);
                if (visited.get(neighborState.index)) {
                    continue;
                }
                callback.onPair(piece, (TrackBody)neighbor);
            }
        }
    }
}
