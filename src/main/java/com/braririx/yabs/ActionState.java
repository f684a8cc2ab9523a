/*
 * Holds per-body state for pooled track bodies: attach links a state and a TrackBody both ways
 * through the body's userData field, and the static helpers recover the state by casting that
 * field. setConditions rearms a state. conditionsMet is false once the state is expired and true
 * when there are no conditions; otherwise it is true only if every condition passes for the
 * attached body.
 */
package com.braririx.yabs;

class ActionState
{
    final int index;
    TrackBody body;
    Condition[] conditions;
    boolean expired;
    Object userData;
    
    public ActionState(final int index) {
        super();
        this.index = index;
    }
    
    public static void setConditionsOf(final TrackBody trackBody, final Condition[] conditions) {
        ((ActionState)trackBody.userData).setConditions(conditions);
    }
    
    public static ActionState stateOf(final TrackBody trackBody) {
        return (ActionState)trackBody.userData;
    }
    
    void attach(final TrackBody body) {
        // Unlink the old body first so it no longer refers to this state.
        if (this.body != null) {
            this.body.userData = null;
        }
        this.body = body;
        body.userData = this;
    }
    
    public void setConditions(final Condition[] conditions) {
        this.conditions = conditions;
        this.expired = false;
        this.userData = null;
    }
    
    public boolean conditionsMet() {
        boolean met;
        if (this.expired) {
            met = false;
        }
        else if (this.conditions == null || this.conditions.length == 0) {
            met = true;
        }
        else {
            boolean allMet = true;
            for (final Condition condition : this.conditions) {
                if (!condition.test(this.body)) {
                    allMet = false;
                }
            }
            met = allMet;
        }
        return met;
    }
}
