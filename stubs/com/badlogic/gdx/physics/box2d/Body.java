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
 * each call. getJointList() is the body's joint list, kept in step by World as joints are made and destroyed.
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
    public Vector2 getPosition() {
        Vec2 p = body.getPosition();
        return position.set(p.x, p.y);
    }

    /** Angle. */
    public float getAngle() {
        return body.getAngle();
    }

    /** Linear velocity. */
    public Vector2 getLinearVelocity() {
        Vec2 v = body.getLinearVelocity();
        return velocity.set(v.x, v.y);
    }

    /** Angular velocity. */
    public float getAngularVelocity() {
        return body.getAngularVelocity();
    }

    public float getMass() {
        return body.getMass();
    }

    /** Mass data, in one reused holder. */
    public MassData getMassData() {
        body.getMassData(massData.data);
        massData.mass = massData.data.mass;
        return massData;
    }

    /** Mass back to what the fixtures give. */
    public void resetMassData() {
        body.resetMassData();
    }

    /** Linear damping. */
    public float getLinearDamping() {
        return body.getLinearDamping();
    }

    /** Angular damping. */
    public float getAngularDamping() {
        return body.getAngularDamping();
    }

    public BodyType getType() {
        return BodyType.of(body.getType());
    }

    /** Active. */
    public boolean isActive() {
        return body.isActive();
    }

    /** Joint edges: one per joint on this body. */
    public ArrayList<JointEdge> getJointList() {
        return edges;
    }

    public World getWorld() {
        return world;
    }

    /** User data. */
    public Object getUserData() {
        return userData;
    }

    /** Active. */
    public void setActive(boolean active) {
        body.setActive(active);
    }

    /** Angular velocity. */
    public void setAngularVelocity(float omega) {
        body.setAngularVelocity(omega);
    }

    /** Linear damping. */
    public void setLinearDamping(float damping) {
        body.setLinearDamping(damping);
    }

    /** Angular damping. */
    public void setAngularDamping(float damping) {
        body.setAngularDamping(damping);
    }

    /** Linear velocity. */
    public void setLinearVelocity(float vx, float vy) {
        body.setLinearVelocity(scratch.set(vx, vy));
    }

    /** Force at the centre of mass. */
    public void applyForceToCenter(float fx, float fy) {
        // Takes no wake flag, unlike libGDX's applyForceToCenter; the force goes to jbox2d as it
        // is.
        body.applyForceToCenter(scratch.set(fx, fy));
    }

    /** Position and angle. */
    public void setTransform(float x, float y, float angle) {
        body.setTransform(scratch.set(x, y), angle);
    }

    /** User data. */
    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Fixture createFixture(FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
        fd.shape = def.shape.shape;
        fd.density = def.density;
        fd.restitution = def.restitution;
        fd.friction = def.friction;
        org.jbox2d.dynamics.Fixture fixture = body.createFixture(fd);
        // jbox2d makes none while the world is locked (inside a step).
        return fixture == null ? null : new Fixture(this, fixture);
    }

    public void destroyFixture(Fixture fixture) {
        body.destroyFixture(fixture.fixture);
    }

    public void setMassData(MassData data) {
        data.data.mass = data.mass;
        body.setMassData(data.data);
    }

    public void setType(BodyType type) {
        body.setType(type.type);
    }
}
