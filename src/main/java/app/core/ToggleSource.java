/*
 * Extends LifecycleListener and adds a BoolListener callback for boolean state changes.
 */
package app.core;

public interface ToggleSource extends LifecycleListener {

    interface BoolListener {
        void onChanged(boolean enable);
    }
}
