package com.braririx.yabs;

/**
 * A lifecycle object that can be stepped.
 */
public interface Steppable extends TaskScheduler {
	/**
	 * Takes no time argument.
	 */
	public void step();
}
