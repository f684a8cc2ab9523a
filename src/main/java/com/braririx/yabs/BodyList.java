/*
 * Pool of TrackBody objects whose factory gives each new body an ActionState carrying the index
 * the pool passes in. remove is routed through removeAt, which releases the body, marks its state
 * expired and drops its payload. removeExpired applies that to each body whose conditions fail,
 * and forEach runs every visitor on each live body in slot order.
 */
package com.braririx.yabs;

import java.util.List;

class BodyList extends ObjectPool
{
    public final List view;
    
    public BodyList(final int capacity, final Factory factory) {
        super(capacity, TrackBody.class, new BodyFactory(factory));
        this.view = new QueueView(this);
    }
    
    public ActionState stateAt(final int index) {
        return ActionState.stateOf(((TrackBody[])this.elements)[index]);
    }
    
    public void removeExpired() {
        int i = 0;
        while (i < this.size) {
            final ActionState state = this.stateAt(i);
            if (!state.conditionsMet()) {
                state.expired = true;
                this.removeAt(i);
                // the next element has shifted into slot i
                continue;
            }
            ++i;
        }
    }
    
    public void forEach(final BodyVisitor... visitors) {
        for (int i = 0; i < this.size; ++i) {
            for (final BodyVisitor bodyVisitor : visitors) {
                bodyVisitor.visit(((TrackBody[])this.elements)[i]);
            }
        }
    }
    
    public TrackBody removeAt(final int index) {
        final TrackBody trackBody = (TrackBody)super.remove(index);
        final ActionState stateOf = ActionState.stateOf(trackBody);
        stateOf.expired = true;
        trackBody.release();
        stateOf.userData = null;
        return trackBody;
    }
    
    @Override
    public void clear() {
        // Releases each live body without touching its state, so states keep their expired flag
        // and payload after clear.
        for (int size = this.size, i = 0; i < size; ++i) {
            ((TrackBody[])this.elements)[i].release();
        }
        super.clear();
    }
    
    @Override
    public Object remove(final int index) {
        return this.removeAt(index);
    }
}
