package com.braririx.yabs;

/**
 * A lifecycle object that can be stepped.
 */
public interface Steppable extends Screen {
	/**
	 * Takes no time argument.
	 */
	public void step();
}
