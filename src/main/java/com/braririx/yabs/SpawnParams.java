/*
 * Reusable bundle of spawn settings. reset restores the defaults before each fill: radius 14,
 * density and scale 1, friction 0.1, and everything else 0.
 */
package com.braririx.yabs;

/**
 * Spawn settings for one piece, read slot by slot by PhysicsSimulation.spawnEntity. Positions,
 * velocities and the radius are in world units (100 per physics unit).
 */
public class SpawnParams {
    /** Body radius; 14 marks a resting piece, 10 an interactive one. */
    public float radius;
    /**
     * World units, so an x of 250 is 2.5 physics units.
     */
    public float x;
    public float y;
    /** Relative mass. */
    public float density;
    public float friction;
    /** Contact scale. */
    public float scale;
    public float velocityX;
    public float velocityY;
    /** Angular velocity, clamped by the body to +-47.12. */
    public float spin;
    public float pull;

    public void reset() {
        radius = 14;
        x = 0;
        y = 0;
        density = 1;
        friction = 0.1f;
        scale = 1;
        velocityX = 0;
        velocityY = 0;
        spin = 0;
        pull = 0;
    }
}
