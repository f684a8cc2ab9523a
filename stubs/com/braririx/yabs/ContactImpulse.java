// Stands in for the engine's physics (box2d ContactImpulse) over jbox2d; an empty shell passed to postSolve.
package com.braririx.yabs;

public class ContactImpulse {
}
