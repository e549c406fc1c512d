/*
 * Fans lifecycle events out to a weakly held set of listeners and remembers the current state, so
 * a listener added late is brought up to date at once. start, stop and destroy set the state
 * before notifying.
 */
package app.core;

import com.bumptech.glide.util.Util;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleListenerHub implements RequestTracker {

    /**
     * Weak keys let a listener that nothing else references drop out without a call to
     * removeListener.
     */
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    public boolean started;
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
        // Iterating a snapshot lets a listener add or remove listeners inside its callback without
        // breaking the loop.
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
    }

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listeners.add(listener);
        // destroyed is checked before started: a listener added after destroy gets only onDestroy,
        // even if start had been called.
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public void start() {
        started = true;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    public void stop() {
        started = false;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        listeners.remove(listener);
    }
}
