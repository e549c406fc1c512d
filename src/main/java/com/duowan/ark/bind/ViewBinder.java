package com.duowan.ark.bind;

/**
 * Receives the value of a DependencyProperty for one bound object (a view, fragment, module ...).
 * By default the value is delivered on the main thread; a binder made with true gets it on the
 * thread that changed the value.
 */
public abstract class ViewBinder<V, Data> {
    final boolean mOnCurrentThread;

    public ViewBinder() {
        this(false);
    }

    public ViewBinder(boolean onCurrentThread) {
        mOnCurrentThread = onCurrentThread;
    }

    public abstract boolean bindView(V view, Data data);
}
