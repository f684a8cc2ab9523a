/*
 * Double-dispatch target: each condition's accept calls the overload for its own class and returns
 * what it returns.
 */
package com.braririx.yabs;

public interface ConditionVisitor {
    Object visit(ScoreThreshold condition);

    Object visit(BlankCondition condition);
    
    Object visit(CompletedCondition condition);
    
    Object visit(PerfectCondition condition);
    
    Object visit(FailedCondition condition);
    
    Object visit(CountCondition condition);
}
