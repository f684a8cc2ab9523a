/*
 * Data-free condition; accept calls the visitor's overload for this type.
 */
package com.braririx.yabs;

public class CompletedCondition implements Visitable {
    @Override
    public Object accept(ConditionVisitor visitor) {
        return visitor.visit(this);
    }
}
