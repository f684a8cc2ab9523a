/*
 * Condition without fields; accept routes to the visitor's matching overload.
 */
package com.braririx.yabs;

public class PerfectCondition implements Visitable {
    @Override
    public Object accept(ConditionVisitor visitor) {
        return visitor.visit(this);
    }
}
