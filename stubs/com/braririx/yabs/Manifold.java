// Stands in for the engine's physics (box2d Manifold) over jbox2d; an empty shell passed to preSolve.
package com.braririx.yabs;

/**
 * Empty here, while libGDX's Manifold gives the contact points, normal and type.
 */
public class Manifold {
}
