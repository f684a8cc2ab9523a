// Stands in for the engine's physics (a box2d joint definition) over jbox2d; only made, nothing is handed on.
package com.braririx.yabs;

/**
 * Empty here, while libGDX's MouseJointDef holds the target, maxForce, frequencyHz and
 * dampingRatio.
 */
public class MouseJointDef {
}
