/*
 * Base class for the app's fragments that passes lifecycle callbacks on to a LifeCycleManager,
 * sends focus-border requests to the hosting BaseActivity, and turns scattered visibility signals
 * into paired onVisibleToUser and onInVisibleToUser callbacks. Resume, pause, hidden changes, the
 * user-visible hint and view attach or detach all call checkVisibleToUser. That method recomputes
 * isVisibleToUser and fires a callback only when the result agrees with the signal and differs
 * from the last state it reported. Subclasses build their view in onInitView, because onCreateView
 * is final and attaches the focus border to whatever onInitView returns.
 */
package com.dallevex.nftv.ui.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;

import app.core.FocusHighlighter;

public abstract class BaseFragment extends Fragment {

    //Fragment控制器优先级初始默认值
    public static final int NORMAL_PRIORITY = 1;
    /**
     * Bundle key under which onSaveInstanceState stores mUserVisibleHint and onCreate reads it
     * back, defaulting to true when absent.
     */
    public static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    public static final String TAG = "BaseFragment";
    public LifeCycleManager mLifeCycleManager;

    /**
     * 当前Fragment是否对用户可见
     */
    public boolean mUserVisibleHint = true;

    /**
     * Last visibility reported to subclasses; it starts false, so the first visible state fires
     * onVisibleToUser while an initial invisible signal fires nothing.
     */
    public boolean mLastVisibleToUser;

    public BaseFragment() {
        // Created in the constructor so it exists before any lifecycle callback forwards to it.
        mLifeCycleManager = new LifeCycleManager(this);
    }

    private String getClassName() {
        return getClass().getSimpleName();
    }

    /**
     * 设置焦点框
     *
     * @param rootView 焦点框根布局
     */
    public void attachFocusBorder(View rootView) {
        if (rootView == null) {
            return;
        }
        // Focus-border calls do nothing when the fragment has no activity or is hosted by some
        // other activity type.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).attachFocusBorder(rootView);
        }
    }

    /**
     * Returns null unless hosted by a BaseActivity, so callers must null-check the result.
     */
    public FocusHighlighter getFocusBorder() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getFocusBorder();
        }
        return null;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 判断本Fragment是否对用户可见
     */
    public boolean isVisibleToUser() {
        // On newer SDKs the cached hint is refreshed from the framework; if the method is missing
        // at runtime the NoSuchMethodError is caught and the cached value stays in use.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mUserVisibleHint = getUserVisibleHint();
            }
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
        }
        // All three must hold, so a paused, hidden or view-less fragment counts as invisible even
        // when its hint is true.
        return mUserVisibleHint && isResumed() && isVisible();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.info(TAG, "%s onCreate, this=%s", getClassName(), this);
        // The message life cycle value is handed over before the manager's own onCreate runs.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);

        // Restores the hint saved by onSaveInstanceState, so a recreated fragment keeps its
        // earlier visibility hint.
        if (savedInstanceState != null) {
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = onInitView(inflater, container, savedInstanceState);
        attachFocusBorder(rootView);
        return rootView;
    }

    protected abstract View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        KLog.info(TAG, "%s onDestroy, this=%s", getClassName(), this);
        super.onDestroy();
        mLifeCycleManager.onDestroy();
    }

    @Override
    public void onDestroyView() {
        KLog.info(TAG, "%s onDestroyView, this=%s", getClassName(), this);
        super.onDestroyView();
        mLifeCycleManager.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden true becomes a false signal and hidden false a true one; the callback fires only
        // if isVisibleToUser agrees.
        checkVisibleToUser(!hidden);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 进出playroom时回调此接口
     */
    public void onPlayRoomEvent(boolean inOrOut) {

    }


    public void onInVisibleToUser() {
        KLog.info(TAG, "%s onInVisibleToUser, this=%s", getClassName(), this);
    }

    @Override
    public void onPause() {
        mLifeCycleManager.onPause();
        // The check is posted to the main thread instead of running inline, so it runs after
        // onPause has returned and sees the paused state.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                checkVisibleToUser(false);
            }
        });
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.info(TAG, "%s onResume, this=%s", getClassName(), this);
        mLifeCycleManager.onResume();
        // Runs after the manager's onResume, so onVisibleToUser sees the resumed state; it fires
        // only if the hint and isVisible also hold.
        checkVisibleToUser(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guard against a null bundle before saving the hint.
        if (outState != null) {
            outState.putBoolean(KEY_USER_VISIBLE_HINT, mUserVisibleHint);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    public void onStop() {
        KLog.info(TAG, "%s onStop, this=%s", getClassName(), this);
        super.onStop();
        mLifeCycleManager.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Visibility also follows the root view entering or leaving a window, which can happen
        // without a pause or hidden change.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                checkVisibleToUser(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                checkVisibleToUser(false);
            }
        });
        mLifeCycleManager.onViewCreated(view, savedInstanceState);
    }


    public void onVisibleToUser() {
        KLog.info(TAG, "%s onVisibleToUser, this=%s", getClassName(), this);
    }

    public void requestTmpFocus() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestTmpFocus();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored before the check so isVisibleToUser uses the new value even on SDKs
        // where it does not call getUserVisibleHint.
        mUserVisibleHint = isVisibleToUser;
        checkVisibleToUser(isVisibleToUser);
    }

    /**
     * 显示焦点框
     *
     * @param targetView 目标View
     */
    public void showFocusBorder(View targetView) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorder(targetView);
        }
    }

    /**
     * 延迟显示焦点框
     *
     * @param targetView 目标View
     */
    public void showFocusBorderDelayed(View targetView) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorderDelayed(targetView);
        }
    }

    /**
     * 显示焦点框
     *
     * @param layoutId 目标View所在的Layout的layoutId
     */
    public void showFocusBorder(int layoutId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorder(layoutId);
        }
    }

    /**
     * 延迟显示焦点框
     *
     * @param layoutId 目标View所在的Layout的layoutId
     */
    public void showFocusBorderDelayed(int layoutId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorderDelayed(layoutId);
        }
    }

    /**
     * 处理key事件的优先级
     */
    public int getHandleKeyActionPriority() {
        // Default priority of 1; subclasses override this to change it.
        return NORMAL_PRIORITY;
    }

    protected int getMessageLifeCycle() {
        // Passed to the manager in onCreate; subclasses may override it to use a different value.
        return 5;
    }

    /**
     * Example: last state false, onResume calls check(true) and the computed state is true, so
     * onVisibleToUser fires and the last state becomes true; a later attach calls check(true)
     * again but the state matches the last one, so nothing fires; onHiddenChanged(true) gives
     * check(false) with a computed false, so onInVisibleToUser fires. If the signal is true but
     * the computed state is false, nothing fires.
     */
    private void checkVisibleToUser(boolean isVisible) {
        boolean isVisibleToUser = isVisibleToUser();
        if (isVisibleToUser == isVisible && isVisibleToUser != mLastVisibleToUser) {
            KLog.debug(TAG, "[checkVisibleToUser] isVisibleToUser = %b, this = %s", isVisibleToUser, this);
            mLastVisibleToUser = isVisibleToUser;
            if (isVisibleToUser) {
                onVisibleToUser();
            } else {
                onInVisibleToUser();
            }
        }
    }

}
