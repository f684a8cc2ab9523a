// Stands in for the engine's 2-D vector type.
package com.braririx.yabs;

public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v) {
		this(v.x, v.y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 setXY(float x, float y) {
		return set(x, y);
	}

	public Vector2 set(Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 copyFrom(Vector2 v) {
		return set(v);
	}

	public Vector2 setFrom(Vector2 v) {
		return set(v);
	}

	public Vector2 setFromTouch(Vector2 v) {
		return set(v);
	}

	public Vector2 copy() {
		return new Vector2(this);
	}

	public Vector2 add(float dx, float dy) {
		x += dx;
		y += dy;
		return this;
	}

	public Vector2 add(Vector2 v) {
		return add(v.x, v.y);
	}

	public Vector2 subtract(float dx, float dy) {
		return add(-dx, -dy);
	}

	public Vector2 subtract(Vector2 v) {
		return subtract(v.x, v.y);
	}

	public Vector2 scale(float s) {
		x *= s;
		y *= s;
		return this;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public float lengthSquared() {
		return x * x + y * y;
	}

	/** Leaves a zero vector unchanged. */
	public Vector2 normalize() {
		float len = length();
		if (len != 0) {
			x /= len;
			y /= len;
		}
		return this;
	}

	public float dot(Vector2 v) {
		return x * v.x + y * v.y;
	}

	public float distanceSquared(Vector2 v) {
		float dx = v.x - x, dy = v.y - y;
		return dx * dx + dy * dy;
	}

	public float span(float px, float py) {
		float dx = px - x, dy = py - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public float distanceTo(Vector2 v) {
		return span(v.x, v.y);
	}

	/** Turns counter-clockwise by the given angle in degrees. */
	public Vector2 rotate(float degrees) {
		double rad = Math.toRadians(degrees);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		return set(x * cos - y * sin, x * sin + y * cos);
	}
}
