/*
 * addCallback and traversal guard one list with the object's lock. traversal copies the list under
 * the lock and calls each callback outside it. A callback added during a walk therefore joins only
 * the next one.
 */
package com.dallevex.mtp.dynamicconfig.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered callbacks and walks them in the order they were added.
 */
public class CallbackManager<T> {

    public interface TraversalCallback<T> {
        void execute(T callback);
    }

    private final List<T> callbacks = new ArrayList<>();

    public synchronized void addCallback(T callback) {
        // Null callbacks and ones already present, by equals, are ignored, so each appears once
        // per walk.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void traversal(TraversalCallback<T> traversalCallback) {
        List<T> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(callbacks);
        }
        for (T callback : snapshot) {
            traversalCallback.execute(callback);
        }
    }
}
