package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

/*
 * PhysicsBody extends PhysicsEntity with a circular fixture whose size and
 * relative mass can be changed, a pending force applied on every update and
 * a spin-based drift (see DriftController).
 */
@SuppressWarnings("unused")
public class PhysicsBody extends PhysicsEntity {
	
	/**
	 * Reset to 1 whenever rebuildFixture replaces the fixture, then set again through
	 * setRelativeMass.
	 */
	private float				relativeMass		= 1;
	private final Vector2		pendingForce		= new Vector2();
	/**
	 * NaN means no deferred mass change. setRelativeMass stores a value here when it cannot apply
	 * it at once, and update applies it on the next awake step.
	 */
	private float				pendingMass			= Float.NaN;
	
	private float				friction			= 0.5f;
	private float				pull				= 0;
	private float				radius;
	private Fixture				fixture;
	private final DriftController driftHelper = new DriftController(this);
	
	private float				massRatio;

	Object						userData;
	
	private float				shapeSize;
	private float				forceScale;
	
	private boolean				drifting;
	
	/**
	 * Scales the pending force, the body's own pull (the world has no gravity); 0 switches it off.
	 */
	float						gravityScale		= 1;
	
	public PhysicsBody(PhysicsWorld physics) {
		super(physics, BodyType.DynamicBody);
	}
	
	private void setMotion(float velocityX, float velocityY, float pull, float linearDamping) {
		body.setLinearDamping(linearDamping);
		setVelocity(velocityX, velocityY);
		if (pull!=0) {
			// The pull is scaled by the length of the velocity. For example, pull 2 at (3, 4)
			// gives 10 before setPull's own 0.01 factor.
			this.setPull(pull * MathUtil.distance(0,0, velocityX,velocityY));
		} else {
			this.setPull(0);
		}
	}
	
	// === STATIC HELPER METHODS ===================================================
	
	public static void queryBox(World physics, FixtureCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		// Inputs are divided by 100 into physics units. The same factor is used in rayCast and
		// rebuildFixture.
		physics.QueryAABB(callback, lowerX * 0.01f, lowerY * 0.01f, upperX * 0.01f, upperY * 0.01f);
	}
	
	protected void configure(float sizeScale, float x, float y, float relativeMass, float linearDamping, float scale,
			float velocityX, float velocityY, float angularVelocity, float pull) {
		this.rebuildFixture(sizeScale, relativeMass);
		
		this.setMotion(velocityX, velocityY, pull, linearDamping);
		this.scale = scale;
		this.setAngularVelocity(angularVelocity);
		this.setTransform(x, y, 0);
	}
	
	// Scratch vectors reused by rayCast.
	private static final Vector2	scratchStart		= new Vector2();
	private static final Vector2	scratchEnd			= new Vector2();
	
	public static void rayCast(World physics, RayCastCallback callback, float startX, float startY, float endX, float endY) {
		assert GlobalServices.isOnSchedulerThread();
		scratchStart.set(startX * 0.01f, startY * 0.01f);
		scratchEnd.set(endX * 0.01f, endY * 0.01f);
		physics.rayCast(callback, scratchStart, scratchEnd);
	}
	
	public static void setCollisionListener(World physics, ContactHandler handler) {
		ContactForwarder bridge = new ContactForwarder(handler);
		physics.setContactListener(bridge);
	}
	
	public static PhysicsEntity getActor(Body body) {
		// The value from body.getUserData() must be a PhysicsEntity or null, otherwise the cast throws
		// ClassCastException.
		return (PhysicsEntity)body.getUserData();
	}

	public static PhysicsEntity getActor(Fixture fixture) {
		return getActor(fixture.getBody());
	}
	
	public static PhysicsBody asPhysicsBody(JointEdge c) {
		PhysicsEntity entity = getActor(c.other);
		// Null for entities that are not a PhysicsBody, and for null.
		return (entity instanceof PhysicsBody) ? (PhysicsBody)entity: null;
	}

	public static PhysicsBody getPhysicsBody(Fixture fixture) {
		PhysicsEntity entity = getActor(fixture);
		return (entity instanceof PhysicsBody) ? (PhysicsBody)entity: null;
	}
	
	// === COMPONENT CREATION ======================================================
	
	private void rebuildFixture(float scaleFactor, float relativeMass) {
		// Rebuilds only when there is no fixture yet or the scale changed. A rebuild resets
		// relativeMass to 1, and the call below applies the requested value.
		if (fixture == null || scaleFactor != shapeSize) {
			if (fixture != null) {
				body.destroyFixture(fixture);
				fixture = null;
			}
			// For example, scaleFactor 50 gives radius 0.5 in physics units.
			float radius = 0.01f * scaleFactor;
			{
				fixture = world.attachCircle(body, 0, 0, radius);
			}
			this.radius = radius;
			shapeSize = scaleFactor;
			this.relativeMass = 1;
		}

		this.setRelativeMass(relativeMass);
	}
	
	private void updatePullForce() {
		// Uses massRatio from setRelativeMass, so that must have run first. setScale guarantees
		// this through rebuildFixture.
		pendingForce.set(0,-pull * body.getLinearDamping() / massRatio);
	}
	
	// === PUBLIC METHODS ==========================================================
	
	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}
	
	public void setDynamic(boolean on) {
		if (on) {
			// Going back to dynamic reapplies relativeMass so the mass scaling and derived factors
			// are current.
			if (body.getType() != BodyType.DynamicBody) {
				body.setType(BodyType.DynamicBody);
				this.setRelativeMass(relativeMass);
			}
		} else {
			if (body.getType() != BodyType.StaticBody) {
				body.setType(BodyType.StaticBody);
				this.setVelocity(0,0);
				this.setAngularVelocity(0);
				this.applyState();
			}
		}
	}
	
	public boolean anyContact(Condition bodyfilter) {
		// Stops at the first match. Contacts whose entity is not a PhysicsBody are skipped.
		ArrayList<JointEdge> contacts = body.getJointList();
		int size = contacts.size();
		for(int i = 0; i < size; i++) {
			PhysicsBody b = asPhysicsBody(contacts.get(i));
			if (b != null && bodyfilter.test(b)) return true;
		}
		return false;
	}

	public void forEachContact(Condition bodyfilter) {
		ArrayList<JointEdge> contacts = body.getJointList();
		int contactSize = contacts.size();
		for(int i = 0; i < contactSize; i++) {
			PhysicsBody b = asPhysicsBody(contacts.get(i));
			// The filter's result is ignored, so it is used only for its side effects.
			if (b!=null) bodyfilter.test(b);
		}
	}
	
	@Override
	void destroy() {
		fixture = null;
		super.destroy();
	}

	@Override
	public void setDamping(float damping) {
		// Clamping keeps the per-step decay factor in update between 1 - 1/30 and 1, so the base
		// of pow is never negative.
		friction = MathUtil.clampFloat(damping, 0,1);
		assert body.getAngularDamping()==0;
	}

	@SuppressWarnings("SameParameterValue")
	public void applyForce(float x, float y) {
		// A zero force is skipped.
		if (x!=0 || y!=0) body.applyForceToCenter(forceScale*x,forceScale*y);
	}
	
	public void setScale(float scale) {
		this.rebuildFixture(scale, relativeMass);
		updatePullForce();
	}
	
	@Override
	public void release() {
		body.setType(BodyType.DynamicBody);
		super.release();
	}
	
	public void setPull(float pull) {
		if (pull==0) {
			this.pull = 0;
			pendingForce.set(0,0);
		} else {
			// Stored at 0.01 scale, so 300 becomes 3. Zero instead clears the pending force.
			this.pull = pull*0.01f;
			updatePullForce();
		}
	}
	
	/**
	 * Friction 0.5 decays the angular velocity by a factor of about 0.983 per 1/30 s. A delta of 1/15 s
	 * applies about 0.967.
	 */
	public void update(float delta) {
		drifting = false;
		if (isAwake()) {
			// The deferred mass goes in before the force, so forceScale and the force, worked
			// out again from massRatio, already reflect it.
			if (!Float.isNaN(pendingMass)) {
				setRelativeMass(pendingMass);
				pendingMass = Float.NaN;
				updatePullForce();
			}
			applyForce(pendingForce.x * gravityScale, pendingForce.y * gravityScale);
			// Drift is started only while the body has no contacts.
			if (body.getJointList().isEmpty()) {
				drifting = driftHelper.startDrift(delta);
			}
			// Friction decay per 1/30 s step, scaled to the elapsed time.
			setAngularVelocity(getAngularVelocity() * (float)Math.pow(1-friction*0.033333335f, delta/0.033333335f));
		}
	}

	public void setRelativeMass(float newMass) {
		// Zero is accepted. Only negative values throw.
		if (newMass<0) throw new IllegalStateException("Invalid relative mass value "+newMass);
		if (body.getWorld().isLocked()) {
			pendingMass = newMass; //Do not attempt to calculate mass in world loop
		} else {
			body.resetMassData();
			if (newMass!=1) {
				MassData mass = body.getMassData();
				mass.mass *= newMass;
				body.setMassData(mass);
			}
			this.relativeMass = newMass;
			// forceScale and massRatio change only here and stay unchanged until the next
			// successful call.
			this.forceScale = body.getMass() * 10 * 0.01f;
			this.massRatio = 0.01f / body.getMass();
		}
	}
	
	/**
	 * The relative mass last applied; 0 means massless.
	 */
	public float getMass() {
		return relativeMass;
	}

	/**
	 * The value last given to setPull, back at its scale: 300 gives 300.
	 */
	public float getPull() {
		return pull * 100;
	}

	float getRadius() {
		return radius;
	}

	public float getShapeSize() {
		return shapeSize;
	}

	public void applyDrift() {
		// drifting is true only when startDrift succeeded during the last update.
		if (drifting) {
			driftHelper.applyDrift();
		}
	}

	public boolean isTouching() {
		ArrayList<JointEdge> contacts = body.getJointList();
		for (int i = 0, size = contacts.size(); i < size; i ++) {
			if (asPhysicsBody(contacts.get(i)) != null) return true;
		}
		return false;
	}
	
	public int countContacts() {
		ArrayList<JointEdge> contacts = body.getJointList();
		int count = 0;
		for (int i = 0, size = contacts.size(); i < size; i ++) {
			if (asPhysicsBody(contacts.get(i)) != null) count++;
		}
		return count;
	}
}
