/*
 * Provides reusable list nodes that pair a payload with a KeyedSubscription. obtain takes the most
 * recently recycled node from a shared pool, or allocates one when the pool is empty. recycle
 * clears a node's fields and puts it back.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class PooledEntry {

    public Object payload;

    public KeyedSubscription target;

    /**
     * Reset to null on obtain and on recycle, so a reused node carries no stale chain.
     */
    public PooledEntry next;

    public PooledEntry(Object payload, KeyedSubscription target) {
        this.payload = payload;
        this.target = target;
    }

    public static final List<PooledEntry> POOL = new ArrayList<>();
    public static PooledEntry obtain(KeyedSubscription target, Object payload) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                PooledEntry entry = POOL.remove(size - 1);
                entry.payload = payload;
                entry.target = target;
                entry.next = null;
                return entry;
            }
        }
        return new PooledEntry(payload, target);
    }

    public static void recycle(PooledEntry entry) {
        entry.payload = null;
        entry.target = null;
        entry.next = null;
        synchronized (POOL) {
            // The pool holds at most 10,000 nodes; any node recycled beyond that is dropped and
            // left to the garbage collector.
            if (POOL.size() < 10_000) {
                POOL.add(entry);
            }
        }
    }
}
