/*
 * Condition carrying a count fixed at construction; accept hands it to the visitor's count
 * overload.
 */
package com.braririx.yabs;

public class CountCondition implements Visitable {
    private int count;
    
    public CountCondition(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
    
    @Override
    public Object accept(ConditionVisitor visitor) {
        return visitor.visit(this);
    }
}
