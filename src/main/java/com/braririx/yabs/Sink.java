package com.braririx.yabs;

/**
 * Receives each item in turn; EffectPool.forEachEffect calls it once per live effect.
 */
public interface Sink {
	void accept(Object item);
}
