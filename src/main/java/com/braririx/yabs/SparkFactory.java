/*
 * Makes new Spark objects for RainScreen's spark pool.
 */
package com.braririx.yabs;

class SparkFactory implements Factory {
	final RainScreen owner;

	SparkFactory(RainScreen owner) {
		this.owner = owner;
	}

	public Spark newSpark() {
		return new Spark();
	}

	@Override
	public Object create() {
		return newSpark();
	}

}
