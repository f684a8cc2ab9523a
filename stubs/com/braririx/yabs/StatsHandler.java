// Stands in for the online statistics submission, which can't be had here: it sends nothing.
package com.braririx.yabs;

public class StatsHandler {
	private StatsHandler() {
	}

	/** The config is not used: there is no server to reach. */
	public static StatsHandler create(String config) {
		return new StatsHandler();
	}
}
