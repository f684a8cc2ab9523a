/*
 * A Filter whose matches always returns false; the pool it is built with is only stored.
 */
package com.braririx.yabs;

/**
 * Matches nothing, so removeWhere frees every effect it is given.
 */
class MatchNoneFilter implements Filter {

	MatchNoneFilter(EffectPool pool) {
		owner = pool;
	}

	@Override
	public boolean matches(Object item) {
		return false;
	}

	final EffectPool owner;
}
