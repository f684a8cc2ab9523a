package com.braririx.yabs;

/**
 * Spin-based lateral drift effect. A body spinning in the air while moving
 * fast is deflected sideways, like an obstacle deviating from its course.
 */
class DriftController {
	
	final PhysicsBody	body;
	final Vector2 tempVector = new Vector2();
	float	timeStep; // Time step of this drift.
	float	angularVelocity; // Drift entity's current angular velocity.
	float driftAngleDegrees; // Total rotation for this drift in degrees.
	float	pivotOffset; // Offset length of pivot point relative to center of mass.
	float	slipAngle; // Rotation amount for this drift frame.
	float	slipFactor; // Percentage to modify velocity based on lateral displacement.

	DriftController(PhysicsBody body) {
		this.body = body;
	}

	/**
	 * Relies on the values left by the last startDrift that returned true.
	 */
	void applyDrift() {
		if (angularVelocity != 0) {
			Vector2 velocity = body.getVelocity();
			tempVector.set(velocity);
			tempVector.normalize();
			tempVector.scale(pivotOffset);
			tempVector.rotate(driftAngleDegrees + 90 * Math.signum(angularVelocity)); // perpendicular to the velocity, turned by the drift angle

			Vector2 pivot = body.getPosition();
			pivot.add(tempVector);
			body.setPosition(pivot.x, pivot.y);

			// Divides out the slipFactor applied in startDrift. That call accepted only nonzero
			// values, so this division is defined.
			velocity.scale(1 / slipFactor);
			velocity.rotate(driftAngleDegrees);
			body.setVelocity(velocity);
		}
	}

	/**
	 * For example, (1, 0) with direction 1 becomes (0, -1).
	 */
	void rotateScaled(Vector2 v, float direction) {
		// Turns v a quarter turn and scales it by direction.
		v.set( direction * v.y, -direction * v.x);
	}

	boolean startDrift(float timeStep) {
		boolean success = false;

		this.timeStep = timeStep;
		angularVelocity = body.getAngularVelocity();
		Vector2 velocity = body.getVelocity();
		float speed = velocity.length();
		// timeStep and angularVelocity are already updated even when this returns false.
		if (Math.abs(angularVelocity) < 0.04712389f || speed < 0.5f) { //At least half a metre per second.
			return false;
		}

		// For example, spin 3 gives radius 2500. Then speed 5 at timeStep 1/30 gives slipAngle of
		// about 3.3e-5.
		float radius = 75 * 100 / Math.abs(angularVelocity); //Rotation radius of the body. Do note that this effect only works for bodies that rotate
		slipAngle = speed * timeStep / radius / 2; //Rotation amount for this drift frame.
		driftAngleDegrees = slipAngle * 57.295776f * Math.signum(angularVelocity);
		// Zero for a zero slipAngle, and otherwise grows with the angle.
		pivotOffset = radius / MathUtil.cos(slipAngle) - radius;

		/* Calculate pivot as essentially the radius at which the center of mass is rotation from position at start of this drift frame. pivot-center-mass relation is controlled by spin direction and it follows velocity angle */
		tempVector.set(velocity);
		tempVector.normalize();
		tempVector.scale(pivotOffset);
		rotateScaled(tempVector, Math.signum(angularVelocity));

		Vector2 pivot = body.getPosition();
		pivot.add(tempVector); //Calculate pivot location

		velocity.rotate(driftAngleDegrees); //Turn the velocity vector by the drift angle.

		// Close to 1 for small angles. A zero slipAngle gives 0/0 = NaN, and the check below
		// rejects that.
		slipFactor = (float)( Math.tan(slipAngle) / slipAngle );
		if (slipFactor != 0 && !Float.isNaN(slipFactor)) {
			velocity.scale(slipFactor);
			body.setPosition(pivot.x, pivot.y);
			body.setVelocity(velocity);
			success = true;
		}
		return success;
	}

}
