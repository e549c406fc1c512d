/*
 * Base class for fragments that tracks whether the fragment is really visible to the user and
 * calls onVisibleToUser or onInVisibleToUser once per change. It also forwards lifecycle calls to
 * a LifeCycleManager and offers key hooks and a priority that BaseActivity uses for routing.
 * Visibility is rechecked on resume, pause, view attach and detach, user-visible-hint changes and
 * hidden changes. checkVisibleToUser reacts only when the computed state matches the direction of
 * the trigger and differs from the last state it reported. onCreateView is final, so subclasses
 * build their view in onInitView and the root always gets the focus border.
 */
package com.duowan.base.app;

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
import com.duowan.base.widget.FocusBorder;

public abstract class BaseFragment extends Fragment {

    /**
     * Fragments at this priority are appended to BaseActivity's list without re-sorting it.
     */
    public static final int NORMAL_PRIORITY = 1;
    private static final String TAG = "BaseFragment";
    private static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    /**
     * Defaults to true, is saved and restored through instance state, and is refreshed from
     * getUserVisibleHint in isVisibleToUser.
     */
    private boolean mUserVisibleHint = true;
    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to true when the saved bundle lacks the key.
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        mLifeCycleManager.onResume();

        checkVisibleToUser(true);
    }

    @Override
    public void onPause() {
        mLifeCycleManager.onPause();
        // 不需要判断是否当前可见，直接post到下个UI阶段处理
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                checkVisibleToUser(false);
            }
        });
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the hint so that onCreate can restore it.
            outState.putBoolean(KEY_USER_VISIBLE_HINT, mUserVisibleHint);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = onInitView(inflater, container, savedInstanceState);


        attachFocusBorder(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rechecks visibility when the root view enters or leaves a window.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mLifeCycleManager.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored before the check, because isVisibleToUser reads it.
        mUserVisibleHint = isVisibleToUser;
        checkVisibleToUser(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibleToUser(!hidden);
    }


    @Nullable
    protected abstract View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected int getMessageLifeCycle() {
        // Value handed to LifeCycleManager for fragments; BaseActivity's default is 2.
        return 5;
    }

    public void onVisibleToUser() {
        // 更多处理自己在该方法内完成
    }

    public void onInVisibleToUser() {
        // 更多处理自己在该方法内完成
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * BaseFragment优先级的定义，数字越大优先级越高,请使用非负数，在用该方法修改优先级的时候，注意不要与已经定义的优先级相同
     */
    public int getHandleKeyActionPriority() {
        return NORMAL_PRIORITY;
    }


    /**
     * Last reported state. It starts false, so the first visible check fires onVisibleToUser.
     */
    private boolean mLastVisibleToUser;

    private void checkVisibleToUser(boolean firedByActiveCall) {
        boolean isVisibleToUser = isVisibleToUser();

        // A trigger reacts only in its own direction. For example, onResume passes true; if the
        // fragment is still not visible because its hint is false, false != true and the method
        // returns without firing onInVisibleToUser.
        if (isVisibleToUser != firedByActiveCall) {
            return;
        }

        // Only real changes fire callbacks, so a resume followed by a view attach, both visible,
        // fires onVisibleToUser once.
        if (isVisibleToUser != mLastVisibleToUser) {
            KLog.debug(TAG, "[checkVisibleToUser] isVisibleToUser = %b, this = %s", isVisibleToUser, this);
            mLastVisibleToUser = isVisibleToUser;

            if (isVisibleToUser) {
                onVisibleToUser();
            } else {
                onInVisibleToUser();
            }
        }
    }

    public boolean isVisibleToUser() {
        try {
            // Reads the live hint on API above 14; a NoSuchMethodError leaves the cached value in
            // place.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mUserVisibleHint = getUserVisibleHint();
            }

        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        // Requires the hint, the resumed state, and Fragment.isVisible, meaning added, not hidden,
        // and with the view attached and shown.
        return mUserVisibleHint && isResumed() && isVisible();
    }

    /** Focus Border start*/
    public void attachFocusBorder(View view) {
        if (view == null) return;
        // The focus helpers delegate only when the host is a BaseActivity; otherwise they do
        // nothing, and getFocusBorder returns null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).attachFocusBorder(view);
        }
    }

    public void showFocusBorder(View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showFocusBorder(view);
        }
    }

    public void showFocusBorder(int viewId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showFocusBorder(viewId);
        }
    }

    /**
     * 延迟显示聚焦控件
     *
     * @param view 控件
     */
    public void showFocusBorderDelayed(View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showFocusBorderDelayed(view);
        }
    }

    /**
     * 延迟显示聚焦控件
     *
     * @param viewId id
     */
    public void showFocusBorderDelayed(int viewId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showFocusBorderDelayed(viewId);
        }
    }

    public FocusBorder getFocusBorder() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity)getActivity()).getFocusBorder();
        }
        return null;
    }

    public void requestTmpFocus() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).requestTmpFocus();
        }
    }

}
