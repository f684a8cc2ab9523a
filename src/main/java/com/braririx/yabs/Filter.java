package com.braririx.yabs;

/**
 * Tests one item; EffectPool.removeWhere keeps exactly the items it matches.
 */
public interface Filter {
	boolean matches(Object item);
}
