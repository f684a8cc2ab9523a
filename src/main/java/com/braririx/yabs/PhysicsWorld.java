/*
 * Wraps a Box2D World with a static ground body and keeps one reusable definition object per
 * shape, fixture and joint kind, so each call overwrites shared state. createWorld must run before
 * the other methods; dispose destroys the ground body and the World, and reset only removes the
 * ground body's joints. Circle fixtures default to restitution 1, box fixtures to 0.5, both with
 * density 1 and friction 0.5.
 */
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class PhysicsWorld {
    public World world;
    private Body groundBody;
    private final CircleShape circleShape = new CircleShape();
    private final PolygonShape boxShape = new PolygonShape();
    private final Vector2 scratch = new Vector2();
    private final RevoluteJointDef revoluteDef = new RevoluteJointDef();
    private final DistanceJointDef dualJointDef = new DistanceJointDef();
    private final PrismaticJointDef jointDef = new PrismaticJointDef();
    private final MouseJointDef mouseDef = new MouseJointDef();
    private final BodyDef bodyDef;
    private final FixtureDef circleFixtureDef;
    private final FixtureDef boxFixtureDef;
    private final Vector2 scratchVec = new Vector2();


    public PhysicsWorld() {
        // A static Box2D setting, so it applies to every World, not just this one.
        World.setVelocityThreshold(0.01f);
        bodyDef = new BodyDef();
        bodyDef.allowSleep = false;
        bodyDef.warmStarting = false;
        circleFixtureDef = new FixtureDef();
        circleFixtureDef.shape = circleShape;
        circleFixtureDef.density = 1.0f;
        circleFixtureDef.restitution = 1.0f;
        circleFixtureDef.friction = 0.5f;
        boxFixtureDef = new FixtureDef();
        boxFixtureDef.shape = boxShape;
        boxFixtureDef.density = 1.0f;
        boxFixtureDef.restitution = 0.5f;
        boxFixtureDef.friction = 0.5f;
    }

    /**
     * Anchors are each body's current world position.
     */
    public Joint createJoint(Body a, Body b) {
        return createJoint(a, b, a.getPosition(), b.getPosition());
    }

    /**
     * tryJoin passes the sum of two radii here, which is stored as jointDef.length.
     */
    public Joint createJoint(Body bodyA, Body bodyB, float angle) {
        return createJoint(bodyA, bodyB, bodyA.getPosition(), bodyB.getPosition(), angle);
    }

    public Joint createJoint(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB) {
        jointDef.initialize(bodyA, bodyB, anchorA, anchorB);
        return (Joint) world.createJoint(jointDef);
    }

    public Joint createJoint(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB, float angle) {
        jointDef.initialize(bodyA, bodyB, anchorA, anchorB);
        jointDef.length = angle;
        return (Joint) world.createJoint(jointDef);
    }

    public MouseJoint createMouseJoint(Body body, Vector2 target) {
        // Joins body to the static ground body through the shared dualJointDef at target;
        // groundBody exists only after createWorld.
        dualJointDef.initialize(body, groundBody, target);
        return (MouseJoint) world.createJoint(dualJointDef);
    }

    public Body createBody(BodyType bodyType, Object userData) {
        // Overwrites the shared bodyDef type, so the def keeps whatever type was used last.
        bodyDef.type = bodyType;
        Body body = world.createBody(bodyDef);
        body.setUserData(userData);
        return body;
    }

    public Fixture attachBox(Body body, float width, float height) {
        float hw = width / 2, hh = height / 2;
        // The centre offset (hw, hh) puts the box's corner at the body origin: width 320, height 5
        // gives centre (160, 2.5), covering x 0..320 and y 0..5 in body space.
        boxShape.setAsBox(hw, hh, scratch.set(hw, hh), 0.0f);
        // Shape and density are restored here because attachShape overwrites both in the shared
        // def.
        boxFixtureDef.shape = boxShape;
        boxFixtureDef.density = 1;
        return body.createFixture(boxFixtureDef);
    }

    public Fixture attachCircle(Body body, float x, float y, float radius) {
        // Goes through the shared scratch vector, which the next call overwrites.
        return attachCircle(body, scratch.set(x, y), radius);
    }

    public Fixture attachCircle(Body body, Vector2 position, float radius) {
        circleShape.setPosition(position);
        circleShape.setRadius(radius);
        return body.createFixture(circleFixtureDef);
    }

    public Fixture attachShape(Body body, PolygonShape shape, float density) {
        boxFixtureDef.shape = shape;
        boxFixtureDef.density = density;
        return body.createFixture(boxFixtureDef);
    }

    void dispose() {
        assert world != null;
        // The ground body goes first, while the World still exists; clearing world lets
        // createWorld's assertion pass again.
        world.destroyBody(groundBody);
        groundBody = null;
        world.dispose();
        world = null;
    }

    public void destroyBody(Body body) {
        ArrayList<JointEdge> edges = body.getJointList();
        // Takes the first edge each time until the list is empty, so it finishes only once
        // destroying joints shrinks the body's joint list; the Body itself is not destroyed.
        while (!edges.isEmpty()) {
            JointEdge edge = edges.get(0);
            world.destroyJoint(edge.joint);
        }
    }

    World createWorld() {
        assert world == null;
        // Zero gravity, with sleeping allowed at the World level.
        world = new World(new Vector2(0, 0), true);
        groundBody = createBody(BodyType.StaticBody, null);
        groundBody.setActive(true);
        return world;
    }


    public void reset() {
        destroyBody(groundBody);
    }
}
