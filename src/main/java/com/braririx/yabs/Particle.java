/*
 * Pooled point whose y moves by speed times the frame delta.
 */
package com.braririx.yabs;

class Particle extends Vector2 {
	
	float speed;
	
	}
