/*
 * Keeps pooled QueuedEvent entries, counts their time down in update, and calls onExpire with each
 * payload whose time reaches zero.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/** Owns transient queue entries and expires them as their time runs out. */
public abstract class EventQueue {
    private final Pool pool;
    private final Array queue;

    public EventQueue() {
        this.pool = new QueuedEventFactory(this);
        this.queue = new Array(QueuedEvent.class);
    }

    public final void clear() {
        while(this.queue.size > 0) {
            QueuedEvent event = ((QueuedEvent[]) this.queue.items)[0];
            this.queue.removeIndex(0);
            this.pool.free(event);
        }

    }

    public final void update(float delta) {
        // The index advances only when nothing was removed, because removeIndex shifts later
        // entries down. The payload is read before the entry goes back to the pool, and onExpire
        // runs after removal.
        for(int i = 0; i < this.queue.size;) {
            QueuedEvent event = ((QueuedEvent[]) this.queue.items)[i];
            event.time -= delta;
            if(event.time <= 0.0F) {
                Object payload = event.payload;
                this.queue.removeIndex(i);
                this.pool.free(event);
                this.onExpire(payload);
            } else {
                i++;
            }
        }

    }

    protected abstract void onExpire(Object obj);
}
