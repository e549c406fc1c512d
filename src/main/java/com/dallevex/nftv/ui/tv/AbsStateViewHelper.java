package com.dallevex.nftv.ui.tv;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.UiThread;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.utils.ObservableWrapper;

/**
 * Base class for state view helpers.
 * used for: dispatch state views into a state container attached to the root view,
 */
public abstract class AbsStateViewHelper {
    public int mCurrentState;
    /**
     * state views' collection
     */
    public SparseArray<View> mStateViews = new SparseArray<>();

    /**
     * the root View
     */
    public ViewGroup mRoot;
    public FrameLayout mStateContainer;
    public FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public Context mContext;
    /**
     * state listener
     */
    public ObservableWrapper<StateCallback> mStateCallbacks = new ObservableWrapper<>();
    /**
     * Children whose tag equals this string are hidden by a state like any other child, but
     * showContentView never restores them.
     */
    public final String mIgnoreViewTag = BaseApp.gContext.getString(R.string.ignore_view_tag);

    /**
     * Get the state view that indicated by state.
     *
     * @param container the state container
     * @param state     indicated state id.
     * @return State view to be added to the state container
     */
    public abstract View createStateView(FrameLayout container, @IntRange(from = -2147483647L) int state);

    /**
     * Adds a hidden, root-filling state container as the last child of root. Must be called before
     * updateState or hideState, which read mRoot and mStateContainer.
     */
    @UiThread
    public void attach2View(ViewGroup root) {
        root.getChildCount();
        mContext = root.getContext();

        mRoot = root;
        mStateContainer = new FrameLayout(mContext);
        mStateContainer.setVisibility(View.GONE);
        mRoot.addView(mStateContainer, mParams);
    }

    /**
     * Takes the container out of root first, then empties it and drops cached views and callbacks.
     * Calling this before attach2View throws a NullPointerException.
     */
    public void detachFromView() {
        mRoot.removeView(mStateContainer);
        mStateContainer.removeAllViews();
        mContext = null;
        mStateViews.clear();
        mStateCallbacks.unregisterAll();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Shows the view for state in the container and hides the visible content children. A cached
     * view in mStateViews is reused; otherwise createStateView must return a new view with no
     * parent, or this throws before anything changes.
     */
    @UiThread
    public void updateState(@IntRange(from = -2147483647L) final int state) {
        KLog.debug("STATE", "updateState %d", state);
        mCurrentState = state;
        View stateView = mStateViews.get(state);
        if(stateView == null){
            stateView = createStateView(mStateContainer, state);
            if(stateView == null){
                throw new NullPointerException("return state view is null");
            }
            if(stateView.getParent() != null){
                throw new IllegalArgumentException("return state view has a parent, that is not valid ");
            }
        }
        // NOTE 1: we just hide all child views regardless of the ignore tags.
        hideContentView();
        // Missing params default to WRAP_CONTENT; other params types are rebuilt as FrameLayout
        // params, keeping their width and height.
        ViewGroup.LayoutParams params = stateView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (!(params instanceof FrameLayout.LayoutParams)) {
            params = new FrameLayout.LayoutParams(params);
        }
        mStateContainer.addView(stateView, params);
        // Callbacks run after the view is added, so they can look up or change it.
        notifyStateChange(stateView, state);
    }

    private void notifyStateChange(View view, int state) {
        for (StateCallback cb : mStateCallbacks.getObserver()) {
            cb.onStateChanged(view, state);
        }
    }

    @UiThread
    public void hideState() {
        KLog.debug("STATE", "hideState ");
        mCurrentState = Integer.MIN_VALUE;
        showContentView();
    }

    /**
     * Visible children are marked with state_tag and set INVISIBLE rather than GONE, so they keep
     * their layout space. Children that were already hidden get no mark, so showContentView leaves
     * them hidden.
     */
    private void hideContentView() {
        final int childCount = mRoot.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            View child = mRoot.getChildAt(idx);
            if (child == mStateContainer) {
                mStateContainer.removeAllViews();
                mStateContainer.setVisibility(View.VISIBLE);
            } else if (child.getVisibility() == View.VISIBLE) {
                child.setTag(R.id.state_tag, View.VISIBLE);
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only children marked by hideContentView become VISIBLE again, and their mark is cleared. The
     * container is emptied and set GONE.
     */
    private void showContentView() {
        final int childCount = mRoot.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            View child = mRoot.getChildAt(idx);
            if (child == mStateContainer) {
                mStateContainer.removeAllViews();
                mStateContainer.setVisibility(View.GONE);
            } else {
                Object tag = child.getTag();
                // NOTE REFER TO NOTE 1. we should check the ignore tags when show the content view
                if (!mIgnoreViewTag.equals(tag)) {
                    Object state = child.getTag(R.id.state_tag);
                    child.setTag(R.id.state_tag, null);
                    if (state != null) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Register a callback to be invoked when this view is state change.
     *
     * @param callback The callback that will run
     */
    public void registerStateCallback(StateCallback callback) {
        mStateCallbacks.registerObserver(callback);
    }

    /**
     * Remove a previously registered state callback.
     *
     * @param callback The callback to remove
     */
    public void unregisterStateCallback(StateCallback callback) {
        mStateCallbacks.unregisterObserver(callback);
    }

    /**
     * Interface definition for a callback to be invoked when this view is state changed.
     */
    public interface StateCallback {

        /**
         * Called when this view is State Changed.
         */
        void onStateChanged(View view, int state);


    }
}
