/*
 * Pooled rain drop: start point plus sway, fall speed and start delay.
 */
package com.braririx.yabs;

class Drop extends Vector2 {
	float drift;
	float period;
	float amplitude;
	float startTime;
}
