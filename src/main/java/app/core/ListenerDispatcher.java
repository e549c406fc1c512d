package app.core;

import java.util.LinkedList;
import java.util.List;

/**
 * Fans lifecycle events out to registered components in the order they were added.
 */
public class ListenerDispatcher {

    public List<BaseVideoComponent> listeners;


    public void addListener(BaseVideoComponent listener) {
        // The list is created lazily, so every notify method must handle a null list.
        if (listeners == null) {
            listeners = new LinkedList<>();
        }

        ListSafeOps.add(listeners, listener);
    }

    public void notifyStart() {
        // When nothing has been added, no list exists and the call does nothing.
        if (listeners != null) {
            for (BaseVideoComponent listener : listeners) {
                listener.onStart();
            }
        }
    }

    public void notifyStop() {
        if (listeners != null) {
            for (BaseVideoComponent listener : listeners) {
                listener.onStop();
            }
        }
    }

    public void notifyPause() {
        if (listeners != null) {
            for (BaseVideoComponent listener : listeners) {
                listener.onPause();
            }
        }
    }

    public void notifyResume() {
        if (listeners != null) {
            for (BaseVideoComponent listener : listeners) {
                listener.onResume();
            }
        }
    }

    public void notifyDestroy() {
        if (listeners != null) {
            for (BaseVideoComponent listener : listeners) {
                listener.onDestroy();
            }
        }
    }

}
