/*
 * Tracks one owner's lifecycle through calls its host forwards. Each onX method sets the state
 * flags and then enters or leaves a span. Each span change may register or unregister the owner on
 * the event bus, and it notifies the pair callbacks. Bindings made through bind() are all dropped
 * in onDestroy.
 */
package com.duowan.ark.ui;

import android.os.Bundle;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the lifecycle of its owner (activity, fragment, presenter ...): registers the owner on
 * the event bus for the span chosen by setMessageLifeCycle, calls the pair callbacks, and drops
 * the owner's bindings when it is destroyed.
 * Spans (also the pair types): 1 resume..pause, 2 start..stop, 3 view created..view destroyed,
 * 4 visible..invisible to the user, 5 create..destroy. A negative pair type is the reverse span: its onEnter comes on leaving.
 */
public class LifeCycleManager {

    public interface LifeCyclePairCallback {
        void onEnter();

        void onLeave();

        void onAdded(boolean onCreated);

        void onRemoved();

        int getPairType();
    }

    private static final int SPAN_RESUME = 1;
    private static final int SPAN_START = 2;
    private static final int SPAN_VIEW = 3;
    private static final int SPAN_VISIBLE = 4;
    private static final int SPAN_CREATE = 5;

    private final Object mOwner;
    private final BindingManager mBindingManager = new BindingManager();
    /**
     * Copy-on-write, so a callback may add or remove callbacks while a span change is iterating;
     * the loop sees the list as it was when it began.
     */
    private final List<LifeCyclePairCallback> mPairCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Stays 0 until set, and no span is 0, so by default the owner is never registered on the bus.
     */
    private int mMessageLifeCycle;
    private boolean mCreated;
    private boolean mStarted;
    private boolean mResumed;
    private boolean mDestroyed;

    public LifeCycleManager(Object owner) {
        mOwner = owner;
    }

    public void setMessageLifeCycle(int messageLifeCycle) {
        mMessageLifeCycle = messageLifeCycle;
    }

    public <V, Data> void bind(V view, DependencyProperty.Entity<Data> entity, ViewBinder<V, Data> binder) {
        mBindingManager.bind(view, entity, binder);
    }

    public void unbind(Object view, DependencyProperty.Entity<?> entity) {
        mBindingManager.unbind(view, entity);
    }

    /**
     * A callback already in the list is ignored, so onAdded runs once per addition. Its argument
     * tells whether onCreate has run without a later onDestroy.
     */
    public void addPairCallback(LifeCyclePairCallback callback) {
        if (!mPairCallbacks.contains(callback)) {
            mPairCallbacks.add(callback);
            callback.onAdded(mCreated);
        }
    }

    public void removePairCallback(LifeCyclePairCallback callback) {
        // onRemoved is called only if the callback was actually in the list.
        if (mPairCallbacks.remove(callback)) {
            callback.onRemoved();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        mDestroyed = false;
        enter(SPAN_CREATE);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        enter(SPAN_VIEW);
    }

    public void onStart() {
        mStarted = true;
        enter(SPAN_START);
    }

    public void onResume() {
        mResumed = true;
        enter(SPAN_RESUME);
    }

    public void onPause() {
        mResumed = false;
        leave(SPAN_RESUME);
    }

    public void onStop() {
        mStarted = false;
        leave(SPAN_START);
    }

    public void onVisibleToUser() {
        enter(SPAN_VISIBLE);
    }

    public void onInVisibleToUser() {
        leave(SPAN_VISIBLE);
    }

    /** Called by the activity just before onResume/onPause reach this manager; nothing waits on them here. */
    public void beforeResume() {
    }

    public void beforePause() {
    }

    /** Activity results are not routed to bindings or callbacks. */
    public void dispatchActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public void onDestroyView() {
        leave(SPAN_VIEW);
    }

    public void onDestroy() {
        mCreated = false;
        mDestroyed = true;
        // The create span is left before bindings are dropped, so pair callbacks for that span run
        // while the bindings are still in place.
        leave(SPAN_CREATE);
        mBindingManager.unbindAll();
    }

    public boolean isCreated() {
        return mCreated;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isStopped() {
        // Created but not started, e.g. after onStop; false before onCreate and after onDestroy.
        return mCreated && !mStarted;
    }

    public boolean isResumed() {
        return mResumed;
    }

    public boolean isPaused() {
        // Started but not resumed, e.g. between onStart and onResume, or after onPause.
        return mStarted && !mResumed;
    }

    public boolean isForeground() {
        return mResumed;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    private void enter(int span) {
        // The owner is registered on the bus before any callback of the same span runs.
        if (span == mMessageLifeCycle) {
            ArkUtils.register(mOwner);
        }
        for (LifeCyclePairCallback c : mPairCallbacks) {
            // Worked example: a callback with pair type -1 gets onLeave from onResume's enter(1)
            // and onEnter from onPause's leave(1).
            if (c.getPairType() == span) {
                c.onEnter();
            } else if (c.getPairType() == -span) {
                c.onLeave();
            }
        }
    }

    private void leave(int span) {
        if (span == mMessageLifeCycle) {
            ArkUtils.unregister(mOwner);
        }
        for (LifeCyclePairCallback c : mPairCallbacks) {
            if (c.getPairType() == span) {
                c.onLeave();
            } else if (c.getPairType() == -span) {
                c.onEnter();
            }
        }
    }
}
