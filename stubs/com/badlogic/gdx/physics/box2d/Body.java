// Stands in for the engine's physics (box2d Body); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.braririx.yabs.BodyType;
import com.braririx.yabs.JointEdge;
import com.braririx.yabs.FixtureDef;
import com.braririx.yabs.MassData;
import com.braririx.yabs.Vector2;
import org.jbox2d.common.Vec2;

import java.util.ArrayList;

/**
 * Holds a jbox2d body. Position and velocity come back in this body's own vectors, refreshed on
 * each call. m() is the body's joint list, kept in step by World as joints are made and destroyed.
 */
public class Body {
    public final org.jbox2d.dynamics.Body body;
    private final World world;
    private Object userData;
    private final Vector2 position = new Vector2();
    private final Vector2 velocity = new Vector2();
    private final ArrayList<JointEdge> edges = new ArrayList<JointEdge>();
    private final MassData massData = new MassData();
    private final Vec2 scratch = new Vec2();

    Body(World world, org.jbox2d.dynamics.Body body) {
        this.world = world;
        this.body = body;
        body.setUserData(this);
    }

    /** Position. */
    public Vector2 a() {
        Vec2 p = body.getPosition();
        return position.set(p.x, p.y);
    }

    /** Angle. */
    public float b() {
        return body.getAngle();
    }

    /** Linear velocity. */
    public Vector2 c() {
        Vec2 v = body.getLinearVelocity();
        return velocity.set(v.x, v.y);
    }

    /** Angular velocity. */
    public float d() {
        return body.getAngularVelocity();
    }

    public float e() {
        return body.getMass();
    }

    /** Mass data, in one reused holder. */
    public MassData f() {
        body.getMassData(massData.data);
        massData.a = massData.data.mass;
        return massData;
    }

    /** Mass back to what the fixtures give. */
    public void g() {
        body.resetMassData();
    }

    /** Linear damping. */
    public float h() {
        return body.getLinearDamping();
    }

    /** Angular damping. */
    public float i() {
        return body.getAngularDamping();
    }

    public BodyType j() {
        return BodyType.of(body.getType());
    }

    /** Active. */
    public boolean k() {
        return body.isActive();
    }

    /** Joint edges: one per joint on this body, other body in a, joint in b. */
    public ArrayList<JointEdge> m() {
        return edges;
    }

    public World n() {
        return world;
    }

    /** User data. */
    public Object o() {
        return userData;
    }

    /** Active. */
    public void a(boolean active) {
        body.setActive(active);
    }

    /** Angular velocity. */
    public void a(float omega) {
        body.setAngularVelocity(omega);
    }

    /** Linear damping. */
    public void b(float damping) {
        body.setLinearDamping(damping);
    }

    /** Angular damping. */
    public void c(float damping) {
        body.setAngularDamping(damping);
    }

    /** Linear velocity. */
    public void a(float vx, float vy) {
        body.setLinearVelocity(scratch.set(vx, vy));
    }

    /** Force at the centre of mass. */
    public void b(float fx, float fy) {
        body.applyForceToCenter(scratch.set(fx, fy));
    }

    /** Position and angle. */
    public void a(float x, float y, float angle) {
        body.setTransform(scratch.set(x, y), angle);
    }

    /** User data. */
    public void a(Object userData) {
        this.userData = userData;
    }

    public Fixture a(FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
        fd.shape = def.shape.shape;
        fd.density = def.density;
        fd.restitution = def.restitution;
        fd.friction = def.friction;
        org.jbox2d.dynamics.Fixture fixture = body.createFixture(fd);
        // jbox2d makes none while the world is locked (inside a step).
        return fixture == null ? null : new Fixture(this, fixture);
    }

    public void a(Fixture fixture) {
        body.destroyFixture(fixture.fixture);
    }

    public void destroyFixture(Fixture fixture) {
        a(fixture);
    }

    public void a(MassData data) {
        data.data.mass = data.a;
        body.setMassData(data.data);
    }

    public void a(BodyType type) {
        body.setType(type.type);
    }
}
