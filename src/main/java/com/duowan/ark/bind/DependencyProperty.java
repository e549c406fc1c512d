/*
 * Observable value with two kinds of listeners. set compares the new value with the current one,
 * stores it and, if it changed, first tells the entity's ViewBinders and then the Observers. Both
 * are reached directly when the change happens on the main thread, otherwise through a post to
 * MAIN; a ViewBinder made with true is always called on the changing thread. BindingManager uses
 * the Entity to bind objects weakly and to unbind them.
 */
package com.duowan.ark.bind;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value holder that tells its bound ViewBinders and Observers when the value changes. A binder
 * gets the current value during its bind, on the binding thread; changes reach ViewBinders and
 * Observers on the main thread (directly when the change happens there).
 */
public class DependencyProperty<T> {

    public interface Observer<T> {
        void onPropChange(T value);
    }

    /**
     * The binding side of a property: the objects bound to it and their binders.
     */
    public static class Entity<T> {
        final DependencyProperty<T> mProperty;
        /**
         * WeakHashMap holds bound objects weakly: a binding disappears once its object is
         * collected, even without an unbind.
         */
        private final Map<Object, ViewBinder<Object, T>> mBinders = new WeakHashMap<>();

        Entity(DependencyProperty<T> property) {
            mProperty = property;
        }

        @SuppressWarnings("unchecked")
        <V> void bind(V view, ViewBinder<V, T> binder) {
            synchronized (mBinders) {
                // Binding the same object again replaces its binder.
                mBinders.put(view, (ViewBinder<Object, T>) binder);
            }
            // The first value is delivered on the binding thread, not moved to the main thread.
            binder.bindView(view, mProperty.get());
        }

        public void subscribe(Observer<T> observer) {
            mProperty.subscribe(observer);
        }

        public void unsubscribe(Observer<T> observer) {
            mProperty.unsubscribe(observer);
        }

        void unbind(Object view) {
            synchronized (mBinders) {
                mBinders.remove(view);
            }
        }

        void notifyBinders(T value) {
            List<Map.Entry<Object, ViewBinder<Object, T>>> entries;
            synchronized (mBinders) {
                // Copied under the lock so binders run without it and may bind or unbind while
                // being called.
                entries = new ArrayList<>(mBinders.entrySet());
            }
            for (Map.Entry<Object, ViewBinder<Object, T>> e : entries) {
                deliver(e.getKey(), e.getValue(), value);
            }
        }

        private void deliver(final Object view, final ViewBinder<Object, T> binder, final T value) {
            if (view == null) {
                return;
            }
            if (binder.mOnCurrentThread || Looper.myLooper() == Looper.getMainLooper()) {
                binder.bindView(view, value);
                return;
            }
            // The post may run after the object was unbound or bound with another binder; the
            // check on mBinders drops the stale delivery.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    boolean stillBound;
                    synchronized (mBinders) {
                        stillBound = mBinders.get(view) == binder;
                    }
                    if (stillBound) {
                        binder.bindView(view, value);
                    }
                }
            });
        }
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final T mDefault;
    /**
     * Volatile so get() on any thread sees the latest set().
     */
    private volatile T mValue;
    private final Entity<T> mEntity = new Entity<>(this);
    private final List<Observer<T>> mObservers = new CopyOnWriteArrayList<>();

    public DependencyProperty(T defaultValue) {
        mDefault = defaultValue;
        mValue = defaultValue;
    }

    public T get() {
        return mValue;
    }

    /** Whether set(value) tells the observers: only when the value differs from the current one. */
    protected boolean needNotify(T value) {
        // Compared with equals: setting "a" over "a" or null over null tells no one, while null
        // over "a" does.
        return mValue == null ? value != null : !mValue.equals(value);
    }

    public void set(T value) {
        // Decided before the store, because needNotify compares against the old value.
        boolean notify = needNotify(value);
        mValue = value;
        if (notify) {
            notifyAll(value);
        }
    }

    public void reset() {
        set(mDefault);
    }

    public boolean isDefault() {
        return mValue == null ? mDefault == null : mValue.equals(mDefault);
    }

    /** Tells everyone bound the current value again, changed or not. */
    public void reNotify() {
        notifyAll(mValue);
    }

    public Entity<T> getEntity() {
        return mEntity;
    }

    /** Subscribes the observer and gives it the current value (on the main thread). */
    public void bind(final Observer<T> observer) {
        // Subscribed before the current value is taken, so a change racing with bind is also
        // delivered to the observer.
        subscribe(observer);
        final T value = mValue;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observer.onPropChange(value);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    observer.onPropChange(value);
                }
            });
        }
    }

    public void subscribe(Observer<T> observer) {
        // The contains check keeps one observer from being called twice per change.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unsubscribe(Observer<T> observer) {
        mObservers.remove(observer);
    }

    private void notifyAll(final T value) {
        // Binders are told before observers, on the paths chosen in deliver.
        mEntity.notifyBinders(value);
        if (mObservers.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Observer<T> o : mObservers) {
                o.onPropChange(value);
            }
        } else {
            // One post for all observers; the list is walked when it runs, so an observer
            // subscribed before then also gets this value.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (Observer<T> o : mObservers) {
                        o.onPropChange(value);
                    }
                }
            });
        }
    }
}
