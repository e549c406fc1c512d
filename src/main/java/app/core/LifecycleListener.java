/*
 * Callback contract for start, stop and destroy notifications, all taking no arguments.
 */
package app.core;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
