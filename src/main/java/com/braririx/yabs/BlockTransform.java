/*
 * Every method is an empty default, so an implementation overrides only its own entry point, and a
 * call to any other one leaves out unchanged.
 */
package com.braririx.yabs;

/**
 * The five bitsliced transforms each override one of these under its own name.
 */
interface BlockTransform {
	default void processBlock(byte[] in, byte[] out) {
	}

	default void process(byte[] in, byte[] out) {
	}

	default void transform(byte[] in, byte[] out) {
	}
}
