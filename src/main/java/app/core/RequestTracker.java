package app.core;

import android.support.annotation.NonNull;

/**
 * Lets listeners be added and removed.
 */
public interface RequestTracker {

    /**
     * Adds the given listener.
     */
    void addListener(@NonNull  LifecycleListener target);

    /**
     * Removes the given listener.
     */
    void removeListener(@NonNull  LifecycleListener target);
}
