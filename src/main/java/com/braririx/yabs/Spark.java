/*
 * Pooled rain source point; phase is the next drop's start delay.
 */
package com.braririx.yabs;

class Spark extends Vector2 {
	float phase;

}
