// Stand-in for lifecycle common-java8's DefaultLifecycleObserver (android.arch 1.1.1, not served by
// any registry here): a full lifecycle observer whose callbacks all default to doing nothing, so
// the runtime's Lifecycling drives it like any FullLifecycleObserver.
package android.arch.lifecycle;

public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(LifecycleOwner owner) {
    }

    @Override
    default void onStart(LifecycleOwner owner) {
    }

    @Override
    default void onResume(LifecycleOwner owner) {
    }

    @Override
    default void onPause(LifecycleOwner owner) {
    }

    @Override
    default void onStop(LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
    }
}
