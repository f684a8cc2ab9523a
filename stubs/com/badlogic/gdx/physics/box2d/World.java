// Stands in for the engine's physics (box2d World); hands on to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.braririx.yabs.JointEdge;
import com.braririx.yabs.ContactImpulse;
import com.braririx.yabs.ContactListener;
import com.braririx.yabs.FixtureCallback;
import com.braririx.yabs.Joint;
import com.braririx.yabs.Manifold;
import com.braririx.yabs.Vector2;
import com.braririx.yabs.BodyDef;
import com.braririx.yabs.RayCastCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;

import java.util.ArrayList;

/**
 * Holds a jbox2d World. Bodies, fixtures and joints are the stand-ins, kept as the jbox2d objects'
 * user data.
 */
public class World {
    private org.jbox2d.dynamics.World world;
    private final AABB box = new AABB();
    private final Vec2 rayStart = new Vec2();
    private final Vec2 rayEnd = new Vec2();
    private final Vector2 rayPoint = new Vector2();
    private final Vector2 rayNormal = new Vector2();

    public World(Vector2 gravity, boolean allowSleep) {
        world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
        world.setAllowSleep(allowSleep);
    }

    /** Not handed on: jbox2d's restitution threshold is a fixed 1 (Settings.velocityThreshold). */
    public static void setVelocityThreshold(float threshold) {
    }

    /** Creates a body from the definition; warm starting has no body field and is set on the world. */
    public Body createBody(BodyDef defaults) {
        org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
        def.type = defaults.type.type;
        def.allowSleep = defaults.allowSleep;
        world.setWarmStarting(defaults.warmStarting);
        return new Body(this, world.createBody(def));
    }

    /** Creates the joint and adds an edge for it to both bodies' lists. */
    public Joint createJoint(JointDefBase def) {
        Joint joint = def.create(world);
        Body bodyA = (Body) joint.joint.getBodyA().getUserData();
        Body bodyB = (Body) joint.joint.getBodyB().getUserData();
        bodyA.getJointList().add(new JointEdge(bodyB, joint));
        bodyB.getJointList().add(new JointEdge(bodyA, joint));
        return joint;
    }

    /** Destroys the body's joints through destroyJoint first, so no edge outlives its joint. */
    public void destroyBody(Body body) {
        ArrayList<JointEdge> edges = body.getJointList();
        while (!edges.isEmpty()) {
            destroyJoint(edges.get(edges.size() - 1).joint);
        }
        world.destroyBody(body.body);
    }

    /** Removes the joint's edges from both bodies' lists, then the joint. */
    public void destroyJoint(Joint joint) {
        removeEdges((Body) joint.joint.getBodyA().getUserData(), joint);
        removeEdges((Body) joint.joint.getBodyB().getUserData(), joint);
        world.destroyJoint(joint.joint);
    }

    private static void removeEdges(Body body, Joint joint) {
        ArrayList<JointEdge> edges = body.getJointList();
        for (int i = edges.size() - 1; i >= 0; i--) {
            if (edges.get(i).joint == joint) {
                edges.remove(i);
            }
        }
    }

    /** Dispose: the jbox2d world is dropped. */
    public void dispose() {
        // libGDX frees the native world here; this stub only drops the reference, so any later
        // call on this World throws NullPointerException.
        world = null;
    }

    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    /** Each jbox2d contact is handed over in one reused Contact. */
    public void setContactListener(final ContactListener listener) {
        final Contact contact = new Contact();
        final Manifold manifold = new Manifold();
        final ContactImpulse impulse = new ContactImpulse();
        world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
            @Override
            public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
                contact.contact = c;
                listener.beginContact(contact);
            }

            @Override
            public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
                contact.contact = c;
                listener.endContact(contact);
            }

            @Override
            public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
                contact.contact = c;
                // jbox2d's manifold m is not handed on: the listener always gets the same
                // Manifold, which this code never writes, unlike libGDX, which fills it from the
                // native one.
                listener.preSolve(contact, manifold);
            }

            @Override
            public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
                contact.contact = c;
                // jbox2d's impulse i is dropped: postSolve always gets the same empty
                // ContactImpulse, with none of the normal and tangent impulses libGDX reports.
                listener.postSolve(contact, impulse);
            }
        });
    }

    /** Reports each fixture whose bounds overlap the box (lowerX, lowerY)-(upperX, upperY). */
    public void QueryAABB(final FixtureCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
        box.lowerBound.set(lowerX, lowerY);
        box.upperBound.set(upperX, upperY);
        world.queryAABB(fixture -> callback.reportFixture((Fixture) fixture.getUserData()), box);
    }

    /** Casts a ray from start to end; a zero-length ray hits nothing (jbox2d cannot cast one). */
    public void rayCast(final RayCastCallback callback, Vector2 start, Vector2 end) {
        if (start.x == end.x && start.y == end.y) {
            return;
        }
        rayStart.set(start.x, start.y);
        rayEnd.set(end.x, end.y);
        world.raycast((fixture, point, normal, fraction) -> {
            rayPoint.x = point.x;
            rayPoint.y = point.y;
            rayNormal.x = normal.x;
            rayNormal.y = normal.y;
            return callback.reportFixture((Fixture) fixture.getUserData(), rayPoint, rayNormal, fraction);
        }, rayStart, rayEnd);
    }

    /** True while the world is stepping (inside contact callbacks). */
    public boolean isLocked() {
        return world.isLocked();
    }
}
