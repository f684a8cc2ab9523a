/*
 * Predicate on a body; ActionState.conditionsMet needs all of a body's conditions to be true.
 */
package com.braririx.yabs;

public interface Condition
{
    boolean test(final PhysicsBody body);
}
