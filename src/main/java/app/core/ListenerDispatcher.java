/*
 * Fans lifecycle events out to registered view controllers. The list is created on the first
 * addListener, so any notify before that does nothing. Each notify method calls the matching
 * callback on every controller in list order.
 */
package app.core;

import java.util.LinkedList;
import java.util.List;
import com.duowan.base.app.BaseViewController;

public class ListenerDispatcher {

    /**
     * Null until the first addListener; each notify method checks for that.
     */
    public List<BaseViewController> listeners;


    public void addListener(BaseViewController listener) {
        if (listeners == null) {
            listeners = new LinkedList<>();
        }

        // ListSafeOps.add decides how a duplicate or null listener is handled.
        ListSafeOps.add(listeners, listener);
    }

    public void notifyStart() {
        if (listeners != null) {
            for (BaseViewController listener : listeners) {
                listener.onStart();
            }
        }
    }

    public void notifyStop() {
        if (listeners != null) {
            for (BaseViewController listener : listeners) {
                listener.onStop();
            }
        }
    }

    public void notifyPause() {
        if (listeners != null) {
            for (BaseViewController listener : listeners) {
                listener.onPause();
            }
        }
    }

    public void notifyResume() {
        if (listeners != null) {
            for (BaseViewController listener : listeners) {
                listener.onResume();
            }
        }
    }

    public void notifyDestroy() {
        if (listeners != null) {
            for (BaseViewController listener : listeners) {
                listener.onDestroy();
            }
        }
    }

}
