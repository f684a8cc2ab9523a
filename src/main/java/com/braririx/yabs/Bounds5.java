package com.braririx.yabs;

/** Position, size and angle of a shape. */
public class Bounds5 {
    /**
     * Plain mutable holder; every field is 0 until assigned.
     */
    public float x;
    public float y;
    public float width;
    public float height;
    public float angle;
    public float targetX;
    public float targetY;
    public float power;
}
