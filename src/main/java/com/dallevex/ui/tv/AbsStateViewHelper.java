/*
 * Overlays a FrameLayout with a state container that shows one subclass-made view per integer
 * state while the root's content is hidden. attach2View must run first: it adds a GONE,
 * match-parent container to the root. updateState hides the root's other visible children, marking
 * each with a tag. It then swaps the container's single child for the state view and notifies
 * registered StateCallbacks. hideState reverses this, restoring only the tagged children, and
 * detachFromView removes the container and drops the cached views and callbacks.
 */
package com.dallevex.ui.tv;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.UiThread;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DebugUtils;
import com.dallevex.ui.tv.utils.ObservableWrapper;

public abstract class AbsStateViewHelper {

    /**
     * Looked up by state in updateState before createStateView is asked for a view; cleared on
     * detach.
     */
    private SparseArray<View> mStateViews = new SparseArray<>();

    private FrameLayout mRoot;
    private FrameLayout mStateContainer;
    private Context mContext;
    /**
     * Match-parent params, so the state container covers the whole root.
     */
    private FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(-1, -1);
    private int mCurrentState;
    private ObservableWrapper<StateCallback> mStateCallbacks = new ObservableWrapper<>();


    public int getCurrentState() {
        return mCurrentState;
    }

    public void registerStateCallback(StateCallback callback) {
        mStateCallbacks.registerObserver(callback);
    }

    public void unregisterStateCallback(StateCallback callback) {
        mStateCallbacks.unregisterObserver(callback);
    }

    /***
     * 相对于 FrameLayout 进行填充
     */
    @UiThread
    public void attach2View(FrameLayout root) {
        // Checked before the container is added, so the root may hold at most one content child; a
        // root with more goes to DebugUtils.crashIfDebug, and attaching continues if that call
        // returns.
        if (root.getChildCount() > 1) {
            DebugUtils.crashIfDebug("state container only allow one child");
        }

        mContext = root.getContext();
        mRoot = root;
        mStateContainer = new FrameLayout(mContext);
        // Starts GONE so the content stays visible until the first updateState.
        mStateContainer.setVisibility(View.GONE);

        mRoot.addView(mStateContainer, mParams);
    }

    /**
     * Needs a prior attach2View, since mRoot and mStateContainer are only set there. Callbacks are
     * unregistered too, so they must be registered again after a new attach.
     */
    public void detachFromView() {
        mRoot.removeView(mStateContainer);
        mStateContainer.removeAllViews();
        mContext = null;
        mStateViews.clear();
        mStateCallbacks.unregisterAll();
    }

    @UiThread
    public void hideState() {
        KLog.debug("STATE", "hideState ");
        showContentView();
    }

    @UiThread
    public void updateState(@IntRange(from = (Integer.MIN_VALUE + 1)) int state) {

        KLog.debug("STATE", "updateState %d", state);
        mCurrentState = state;
        // A state with no entry falls through to createStateView. A null or already parented
        // result aborts with an exception before any visibility changes.
        View stateView = mStateViews.get(state);

        if (stateView == null) {
            stateView = createStateView(mStateContainer, state);
            if (stateView == null) {
                throw new NullPointerException("return state view is null");
            }

            if (stateView.getParent() != null) {
                throw new IllegalArgumentException("return state view has a parent, that is not valid ");
            }
        }

        // Must come before addView: it empties the container, which removes the previous state
        // view, and only then is the new view added, so the container holds one child at a time.
        hideContentView();

        ViewGroup.LayoutParams layoutParams = stateView.getLayoutParams();
        // Missing params become wrap_content; params of another ViewGroup type are rebuilt as
        // FrameLayout params that keep their width and height.
        if (layoutParams == null) {//FrameLayout 是以wrap_content 来填充FrameLayout
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            layoutParams = new FrameLayout.LayoutParams(layoutParams);
        }


        mStateContainer.addView(stateView, layoutParams);
        notifyStateChange(stateView, state);
    }

    /**
     * hide all visible content views and show the emptied state container
     */
    private void hideContentView() {
        // The root's children are the content plus the state container added in attach2View.
        int childCount = mRoot.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mRoot.getChildAt(i);
            if (child == mStateContainer) {
                mStateContainer.removeAllViews();
                mStateContainer.setVisibility(View.VISIBLE);
            } else {
                // Only visible children are tagged and hidden, so ones already INVISIBLE or GONE
                // stay untouched and showContentView does not reveal them; INVISIBLE keeps their
                // layout space.
                if (child.getVisibility() == View.VISIBLE) {
                    child.setTag(R.id.state_tag, 0);
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * show the content views hidden by hideContentView and hide the state container
     */
    private void showContentView() {
        int childCount = mRoot.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mRoot.getChildAt(i);
            if (child == mStateContainer) {
                mStateContainer.removeAllViews();
                mStateContainer.setVisibility(View.GONE);
            } else {

                // Any non-null tag marks a child hidden by hideContentView; clearing it first
                // means a second hideState does not change that child again.
                Object oldVisibility = child.getTag(R.id.state_tag);

                child.setTag(R.id.state_tag, null);
                if (oldVisibility != null) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void notifyStateChange(View stateView, int state) {
        // Runs after the state view is added, so callbacks receive a view already inside the
        // container.
        for (StateCallback stateCallback : mStateCallbacks.getObserver()) {
            stateCallback.onState(stateView, state);
        }
    }

    /**
     * Receives the state container, for example as an inflation parent; the returned view must be
     * non-null and have no parent, since updateState adds it itself.
     */
    protected abstract View createStateView(FrameLayout stateContainer, @IntRange(from = (Integer.MIN_VALUE + 1)) int state);


    public interface StateCallback {

        /**
         * Called by updateState once the state view is in the container and the content is hidden.
         */
        void onState(View stateView, int state);

        void onStateHide();

    }
}
