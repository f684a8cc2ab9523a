/*
 * Condition holding a minimum score; the constructor also formats a description such as "Score 100
 * or more".
 */
package com.braririx.yabs;

public class ScoreThreshold implements Visitable {
    private int threshold;
    private String description;
    
    public ScoreThreshold(int threshold) {
        this.threshold = threshold;
        description = "Score " + threshold + " or more";
    }
    
    public int getThreshold() {
        return threshold;
    }
    
    @Override
    public Object accept(ConditionVisitor visitor) {
        return visitor.visit(this);
    }
}
