/*
 * Starts each listener as soon as it is added and keeps no reference to it, so removing a listener
 * does nothing.
 */
package app.core;

import android.support.annotation.NonNull;

public class StartingListener implements RequestTracker {

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
    }
}
