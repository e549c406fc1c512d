/*
 * Defers an action on a held object until the RecyclerView it is attached to is idle. takeAction
 * stores the latest action and tries it at once, attaching also tries it, and each later switch to
 * the idle scroll state runs the stored action again on the held object. A run needs three things
 * at the same moment: a non-null action, an attached view and an idle scroll state.
 */
package com.dallevex.nftv.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class RecyclerStateActionWrapper<T> extends RecyclerView.OnScrollListener {

    public interface Action<T> {
        void doAction(T t);
    }

    private final T mHold;
    private Action<T> mAction;
    private RecyclerView mRecyclerView;

    public RecyclerStateActionWrapper(T hold) {
        mHold = hold;
    }

    public T getHold() {
        return mHold;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the idle state matters, so an action skipped during a drag or fling runs once
        // scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            tryAction();
        }
    }

    public void attach2RecyclerView(RecyclerView view) {
        // Reattaching the same view, or passing null, keeps the current registration; otherwise
        // the listener moves from the old view to the new one, so it is never left on two views.
        if (mRecyclerView == view) {
            return;
        }
        if (view == null) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(this);
        }
        mRecyclerView = view;
        mRecyclerView.addOnScrollListener(this);
        tryAction();
    }

    /**
     * Removes the listener from both the tracked view and the given one, since the caller's view
     * may differ from the tracked view.
     */
    public void detachFromRecyclerView(RecyclerView view) {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(this);
        }
        if (view != null) {
            view.removeOnScrollListener(this);
        }
        mRecyclerView = null;
    }

    public void clear() {
        if (mRecyclerView == null) {
            return;
        }
        detachFromRecyclerView(mRecyclerView);
        mAction = null;
    }

    /**
     * Replaces any earlier action, and the action is kept after it runs, so it runs again each
     * time scrolling later stops.
     */
    public void takeAction(Action<T> action) {
        mAction = action;
        tryAction();
    }

    private void tryAction() {
        if (mAction == null) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        // While the list is dragged or settling the action is skipped; onScrollStateChanged
        // retries it when the state reaches idle.
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        mAction.doAction(mHold);
    }

}
