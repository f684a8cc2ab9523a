/*
 * Lets each condition class hand itself to a ConditionVisitor through accept.
 */
package com.braririx.yabs;

public interface Visitable {
    Object accept(ConditionVisitor visitor);
}
