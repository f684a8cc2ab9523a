package com.braririx.yabs;

/** Owns transient queue entries and expires them as their time runs out. */
public abstract class EventQueue {
    private final Pool pool;
    private final TargetBuffer queue;

    public EventQueue() {
        this.pool = new QueuedEventFactory(this);
        this.queue = new TargetBuffer(QueuedEvent.class);
    }

    public final void clear() {
        // Always removes the head until empty; entries go back to the pool without onExpire.
        while(this.queue.count > 0) {
            QueuedEvent event = ((QueuedEvent[]) this.queue.items)[0];
            this.queue.removeAt(0);
            this.pool.free(event);
        }

    }

    public final void update(float delta) {
        for(int i = 0; i < this.queue.count;) {
            QueuedEvent event = ((QueuedEvent[]) this.queue.items)[i];
            // After a removal i stays put, because the next entry shifts into slot i.
            event.time -= delta;
            if(event.time <= 0.0F) {
                // The payload is read before freeing, since the pool may hand the event out again.
                Object payload = event.payload;
                this.queue.removeAt(i);
                this.pool.free(event);
                // Runs after removal, so the expired entry is already gone when the callback sees
                // the queue.
                this.onExpire(payload);
            } else {
                i++;
            }
        }

    }

    protected abstract void onExpire(Object obj);
}
