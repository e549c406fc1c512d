/*
 * Base class for a callback that pushes one property's value into one bound object; its flag
 * chooses the delivery thread.
 */
package com.duowan.ark.bind;

/**
 * Receives the value of a DependencyProperty for one bound object (a view, fragment, module ...).
 * It gets the current value when bound; a changed value comes on the main thread or, for a binder
 * made with true, on the thread that changed the value.
 */
public abstract class ViewBinder<V, Data> {
    /**
     * Read in Entity.deliver: true skips the hop to the main thread.
     */
    final boolean mOnCurrentThread;

    public ViewBinder() {
        this(false);
    }

    public ViewBinder(boolean onCurrentThread) {
        mOnCurrentThread = onCurrentThread;
    }

    public abstract boolean bindView(V view, Data data);
}
