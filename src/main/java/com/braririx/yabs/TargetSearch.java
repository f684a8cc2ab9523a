package com.braririx.yabs;

/**
* Finds the longest remaining time among the pooled effects near a position.
*/
class TargetSearch implements Sink {
	/**
	* The position being searched around.
	*/
	final Vector2 probe;
	/**
	* The squared search radius.
	*/
	float radiusSq;
	/**
	* The longest remaining time found so far.
	*/
	float bestValue;
	final PlayfieldView view;

	/**
	* Creates a search over the effects of the given view.
	*/
	TargetSearch(PlayfieldView view) {
		this.view = view;
		this.probe = new Vector2();
	}

	/**
	* Finds the longest remaining duration of any effect active within a radius
	* from the given coordinates.
	* @param x The horizontal screen coordinate of the position to check.
	* @param y The vertical screen coordinate of the position to check.
	* @param radius The maximum distance from the given position to search for effects.
	* @return The longest remaining duration of any nearby effect, or 0 if none.
	*/
	float findBest(float x, float y, float radius) {
		this.probe.set(x, y);
		// Squared once here, so maxDistance is compared directly with no square root; a radius of
		// 10 gives 100.
		this.radiusSq = radius * radius;
		// Reset on each call, so the result is 0 when no effect is near; a remaining time of 0 or
		// less is never picked.
		this.bestValue = 0.0f;
		this.view.effectPool.forEachEffect(this);
		return this.bestValue;
	}

	/**
	* Takes the effect's remaining duration as the new best if it is longer and the
	* effect is within the search radius.
	*/
	public void consider(TimedEffect effect) {
		float time = effect.remaining();
		// The strict comparison keeps the first effect found when times tie.
		if (time > this.bestValue && effect.maxDistance(this.probe) < this.radiusSq) {
			this.bestValue = time;
		}
	}

	@Override
	public void accept(Object value) {
		// Every pooled effect must be a TimedEffect, or this cast throws.
		consider((TimedEffect) value);
	}
}
