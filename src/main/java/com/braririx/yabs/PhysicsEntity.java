/*
 * Keeps a mirror of one Box2D body's position, velocity, angle and angular velocity that callers
 * edit freely; applyState pushes the mirror into the body, multiplying positions and velocities by
 * 0.01, and captureState reads the body back, multiplying by 100. create must run before any
 * method that touches body, and the body stays inactive until grab. release deactivates it and
 * strips its joints, while destroy removes it from its World.
 */
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

/**
 * Wraps one body. position and velocity are held at 100 times the body's scale, so
 * 1.5 on the body is 150 here.
 */
public class PhysicsEntity {
    /**
     * Null before create and after destroy; methods that use it then throw NullPointerException.
     */
    protected Body body;
    private float angularVelocity;
    private final Vector2 position = new Vector2();
    private final Vector2 velocity = new Vector2();

    protected final BodyType bodyType;
    protected final PhysicsWorld world;
    protected float scale = 1.0f;
    private float angle;

    public PhysicsEntity(PhysicsWorld world, BodyType bodyType) {
        this.world = world;
        this.bodyType = bodyType;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Only updates the mirror; the body moves at the next applyState. The assertion checks x only.
     */
    public void setPosition(float x, float y) {
        assert !Float.isNaN(x);
        position.set(x, y);
    }

    public void setTransform(float x, float y, float angle) {
        assert !Float.isNaN(x);
        position.set(x, y);
        this.angle = angle;
    }

    public void setVelocity(Vector2 v) {
        setVelocity(v.x, v.y);
    }

    void create() {
        body = world.createBody(bodyType, this);
        body.setActive(false);
    }

    public void setAngularVelocity(float v) {
        assert !Float.isNaN(v);
        // Example: 60 is stored as 47.12389, and -60 as -47.12389.
        angularVelocity = MathUtil.clampFloat(v, -47.12389f, 47.12389f);
    }

    public void setVelocity(float x, float y) {
        assert !Float.isNaN(x);
        velocity.set(x, y);
    }

    void destroy() {
        body.getWorld().destroyBody(body);
        body = null;
    }

    /**
     * Goes straight to the body's angular damping, bypassing the mirror; 1.5 becomes 1.
     */
    public void setDamping(float scale) {
        body.setAngularDamping(MathUtil.clampFloat(scale, 0.0f, 1.0f));
    }

    /**
     * Revolute joints go first, then the new position is pushed to the body, so the new joint is
     * built at the updated position.
     */
    public void moveTo(float x, float y) {
        removeRevoluteJoints();
        setPosition(x, y);
        applyState();
        // The target is read from the body after applyState, so it is in body units: moveTo(150,
        // 80) targets (1.5, 0.8).
        world.createMouseJoint(body, body.getPosition());
    }

    public boolean isAwake() {
        return body.isActive();
    }

    /**
     * PhysicsWorld.destroyBody only destroys this body's joints, so the Body stays in the world
     * and grab can reactivate it.
     */
    public void release() {
        body.setActive(false);
        world.destroyBody(body);
    }

    public void grab() {
        body.setActive(true);
    }

    /**
     * Run after a world step: a body velocity of (0.2, -0.05) becomes (20, -5) here; angles are
     * copied unscaled.
     */
    public void captureState() {
        Vector2 pos = body.getPosition();
        Vector2 vel = body.getLinearVelocity();
        assert !Float.isNaN(pos.x) && !Float.isNaN(vel.x);
        position.set(pos);
        position.scale(100.0f);
        velocity.set(vel);
        velocity.scale(100.0f);
        angle = body.getAngle();
        angularVelocity = body.getAngularVelocity();
    }

    void applyState() {
        body.setTransform(position.x * 0.01f, position.y * 0.01f, angle);
        body.setLinearVelocity(velocity.x * 0.01f, velocity.y * 0.01f);
        body.setAngularVelocity(angularVelocity);
    }

    /**
     * Returns the live mirror instance, so changes made through it are what the next applyState
     * pushes.
     */
    public Vector2 getPosition() {
        return position;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public float getAngle() {
        return angle;
    }

    public float getAngularVelocity() {
        return angularVelocity;
    }

    public void removeRevoluteJoints() {
        ArrayList<JointEdge> edges = body.getJointList();
        // Walks from the end so that, if destroying a joint drops its edge from this list, indices
        // not yet visited stay valid.
        for (int i = edges.size() - 1; i >= 0; i--) {
            JointEdge ce = edges.get(i);
            if (ce.joint.getType() == JointType.RevoluteJoint) {
                world.world.destroyJoint(ce.joint);
            }
        }
    }
}
