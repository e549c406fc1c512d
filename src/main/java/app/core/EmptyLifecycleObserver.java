/*
 * A ToggleSource whose start, stop and destroy callbacks do nothing, for use where an observer is
 * required but no reaction is wanted.
 */
package app.core;

public class EmptyLifecycleObserver implements ToggleSource {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

}
