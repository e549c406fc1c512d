/*
 * Base fragment that forwards each framework lifecycle callback to a LifeCycleManager and derives
 * one "visible to user" state from four inputs: the user visible hint, the resumed state,
 * isVisible(), and the visibility last reported by a parent BaseFragment. Resume, pause, hide and
 * show, view attach and detach, hint changes and parent notifications all lead into
 * checkVisibleToUser. That method fires onVisibleToUser or onInVisibleToUser only on a real
 * transition, then passes the new state to registered child fragments. Children register with
 * their parent in onCreate and unregister in onDestroy, so visibility cascades down nested
 * fragments.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.Reflect;
import com.dallevex.mtp.utils.ResolutionCompatUtils;
import com.dallevex.mtp.utils.VersionUtil;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Parent class for all sub class of {@link Fragment}
 */
public class BaseFragment extends Fragment implements FragmentVisibilityListener, LifeCycleHolder {
    public static final String TAG = "BaseFragment";
    public static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    public static final String KEY_LAST_VISIBLE_TO_USER = "last_visible_to_user";
    public static final String TAG_ARK_TRACE_MISSING = "traceMissing";

    /**
     * Builds the content view in onCreateView whenever getContentView returns null.
     */
    public FragmentHelper mHelper = new FragmentHelper(this);
    /**
     * Defaults to true, so a fragment that never receives setUserVisibleHint counts as hinted
     * visible; onCreate restores it from saved state.
     */
    public boolean mUserVisibleHint = true;
    /**
     * Last state delivered through the visible/invisible callbacks; checkVisibleToUser compares
     * against it so each transition fires only once.
     */
    public boolean mLastVisibleToUser;

    /**
     * Written by the parent BaseFragment through onVisibilityChanged; it starts true, so a
     * fragment with no such parent is never blocked by it.
     */
    public boolean mParentVisible = true;
    /**
     * Child fragments and other listeners that receive this fragment's visibility transitions.
     */
    public List<FragmentVisibilityListener> mFragmentVisibilityListeners = new ArrayList<>();
    public LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    /**
     * Cleared by checkVisibleToUser before a visibility callback and set by the base
     * implementations, so an override that skips super is detected.
     */
    public boolean mCalled;

    /**
     * Add fragment.
     *
     * @param resId    Resource id
     * @param fragment Fragment
     * @param tag      The tag for find
     */
    public final void addFragment(@IdRes int resId,
                                  @NonNull Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        // Does nothing without a fragment manager or when a fragment with this tag already exists,
        // so repeated calls add no duplicates. commitAllowingStateLoss lets the add proceed even
        // after state has been saved.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(resId, fragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Visible to the user only when the user visible hint is set, the fragment is resumed
     * and visible, and the parent fragment reported itself visible.
     */
    public boolean isVisibleToUser() {
        // On versions newer than ICE_CREAM_SANDWICH the framework's hint is read back into the
        // cached field; on older ones the value from setUserVisibleHint or restored state is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mUserVisibleHint = getUserVisibleHint();
        }
        KLog.debug(TAG_ARK_TRACE_MISSING, "isVisibleToUser mUserVisibleHint=" + mUserVisibleHint + ", isResumed()=" + isResumed() + ", isVisible()=" + isVisible() + ", mParentVisible=" + mParentVisible);
        return mUserVisibleHint && isResumed() && isVisible() && mParentVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResolutionCompatUtils.updateActivityDensity(getActivity());
        // The type must be set before the manager's onCreate runs.
        mLifeCycleManager.setMessageLifeCycle(getLifeCycleType());
        mLifeCycleManager.onCreate(savedInstanceState);
        if (savedInstanceState != null) {

            // Restores the hint saved in onSaveInstanceState, defaulting to visible.
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }

        // Registering here lets the parent push its visibility changes to this fragment from now
        // on.
        registerWithParent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.error("viewtrace", "onCreateView");
        // A non-null view from getContentView is returned as is and skips FragmentHelper, so no
        // layout inflation or field injection happens for it.
        View view = getContentView();
        if (view != null) {
            KLog.error("viewtrace", "getContentView not null");
            return view;
        }
        KLog.error("viewtrace", "getContentView is null");
        return mHelper.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onDestroy();
        // Stops the parent from notifying a destroyed fragment.
        unregisterFromParent();
        Config config = Config.getInstance(BaseApp.gContext);
        // Leak watching is on when the leak_canary config flag is set, defaulting to whether this
        // is a local build. The library is reached by reflection, so the fragment runs without it,
        // and any failure is only logged.
        if(config.getBoolean("leak_canary", ArkValue.isLocalBuild())) {
            try {
                Reflect.on("com.squareup.leakcanary.LeakCanary")
                        .call("installedRefWatcher")
                        .call("watch", this);
            } catch (Exception e) {
                KLog.error("leakcanary", "call LeakCanary.installRefWatcher().watch(this); failed");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The manager is notified before the framework's own view teardown.
        mLifeCycleManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown means visibility is expected to become true, and being hidden means it is
        // expected to become false.
        checkVisibleToUser(!hidden);
    }

    @CallSuper
    public void onInVisibleToUser() {
        // Subclasses overriding this must call super, or checkVisibleToUser reports it through
        // crashIfDebug.
        mLifeCycleManager.onInVisibleToUser();
        mCalled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.onPause();

        // Deferred to a later main-thread task, after onPause returns, so the check runs once the
        // pause has finished.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                checkVisibilityOf(BaseFragment.this, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
        // Resuming can complete the visible conditions, so a visible transition is attempted.
        checkVisibleToUser(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so onCreate can restore the hint after recreation.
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
        super.onStop();
        mLifeCycleManager.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching and detaching the root view also re-check visibility, covering a view that
        // enters or leaves the window without a resume, pause or hide.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                checkVisibilityOf(BaseFragment.this, true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                checkVisibilityOf(BaseFragment.this, false);
            }
        });
        mLifeCycleManager.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    public void onVisibleToUser() {
        mLifeCycleManager.onVisibleToUser();
        mCalled = true;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Stored first because isVisibleToUser reads mParentVisible. A parent turning invisible
        // forces this child invisible; a parent turning visible makes the child visible only if
        // its own conditions also hold.
        mParentVisible = visible;
        checkVisibleToUser(visible);
    }

    /**
     * Re-checks the visibility of the given fragment.
     *
     * @param fragment BaseFragment subclass instance
     * @param visible  visible
     */
    public static void checkVisibilityOf(BaseFragment fragment, boolean visible) {
        fragment.checkVisibleToUser(visible);
    }

    /**
     * The argument is the state the caller expects, and callbacks fire only when the computed
     * visibility equals it and differs from the last delivered one. Example: onResume passes true
     * while the hint is false, so isVisibleToUser is false, it does not match, and nothing fires.
     * A later setUserVisibleHint(true) computes true against mLastVisibleToUser false, so
     * onVisibleToUser runs once, and a repeat call changes nothing.
     */
    public final void checkVisibleToUser(boolean mVisible) {
        boolean isVisibleToUser = isVisibleToUser();
        if (isVisibleToUser == mVisible && isVisibleToUser != mLastVisibleToUser) {
            KLog.debug(TAG, "[checkVisibleToUser] isVisibleToUser = %b, this = %s", isVisibleToUser, this);
            // Recorded before the callback, so a re-check made from inside the callback sees no
            // transition.
            mLastVisibleToUser = isVisibleToUser;
            mCalled = false;
            if (isVisibleToUser) {
                onVisibleToUser();
                if (!mCalled) {
                    ArkUtils.crashIfDebug("Fragment " + getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()");
                }
            } else {
                onInVisibleToUser();
                if (!mCalled) {
                    ArkUtils.crashIfDebug("Fragment " + getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()");
                }
            }
            // Listeners hear the new state after this fragment's own callback, so children see the
            // parent already updated.
            notifyVisibilityListeners(isVisibleToUser);
        }
    }

    public void registerVisibilityListener(FragmentVisibilityListener listener) {
        mFragmentVisibilityListeners.add(listener);
    }

    public void unregisterVisibilityListener(FragmentVisibilityListener listener) {
        mFragmentVisibilityListeners.remove(listener);
    }

    public final void notifyVisibilityListeners(boolean visible) {
        // Listeners must not register or unregister from inside onVisibilityChanged, because the
        // list is iterated directly.
        for (FragmentVisibilityListener listener : mFragmentVisibilityListeners) {
            listener.onVisibilityChanged(visible);
        }
    }

    public final void registerWithParent() {
        // Only a parent that is itself a BaseFragment is linked, and only when nested fragments
        // are supported.
        if (VersionUtil.isSupportNestedFragment()) {
            Fragment parent = getParentFragment();
            if (parent instanceof BaseFragment) {
                ((BaseFragment) parent).registerVisibilityListener(this);
            }
        }
    }

    public final void unregisterFromParent() {
        if (VersionUtil.isSupportNestedFragment()) {
            Fragment parent = getParentFragment();
            if (parent instanceof BaseFragment) {
                ((BaseFragment) parent).unregisterVisibilityListener(this);
            }
        }
    }

    // lifecycle type handed to the lifecycle manager in onCreate
    public int getLifeCycleType() {
        return 5;
    }

    @Override
    public LifeCycleManager getLifeCycleManager() {
        return mLifeCycleManager;
    }

    public <T> T findFragmentByTag2(String tag) {
        T t = null;
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Returns null when there is no manager or no match. The cast is unchecked, so a wrong
            // T fails where the caller uses the result.
            t = (T) fragmentManager.findFragmentByTag(tag);
        }
        return t;
    }

    public <T extends View> T findViewById(int viewId) {
        // Returns null before the view exists or after it is destroyed.
        return getView() != null ? (T) getView().findViewById(viewId) : null;
    }

    public int getContentViewId() {
        // Returns 0 when the class has no IAFragment annotation; FragmentHelper inflates this id,
        // so a subclass without the annotation has to supply getContentView.
        IAFragment ikFragment = getClass().getAnnotation(IAFragment.class);
        return ikFragment != null ? ikFragment.value() : 0;
    }

    // keeps the hint stored in the framework's saved fragment state in step with the new value
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Reaches the framework's private saved-state bundle by reflection and overwrites the
            // hint only when that key is already present, so a later restore does not bring back
            // the old value. Failures are logged and crash only in debug builds; the lines after
            // the catch run in every case.
            Field savedFragmentField = Fragment.class.getDeclaredField("mSavedFragmentState");
            savedFragmentField.setAccessible(true);
            Bundle bundle = (Bundle) savedFragmentField.get(this);
            if (bundle != null) {
                if (bundle.containsKey("android:user_visible_hint")) {
                    bundle.putBoolean("android:user_visible_hint", isVisibleToUser);
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, this + " setUserVisibleHint failed");
            KLog.error(TAG, e);
            ArkUtils.crashIfDebug(TAG, e);
        }

        mUserVisibleHint = isVisibleToUser;

        // The new hint is the expected state, so setting it to false while visible delivers an
        // invisible transition.
        checkVisibleToUser(isVisibleToUser);
    }

    public Resources getResourceSafely() {
        // Falls back to the application's resources while the fragment is not attached to an
        // activity.
        return getActivity() != null ? getResources() : BaseApp.gContext.getResources();
    }

    /**
     * get Content View
     *
     * @return a prebuilt content view, or null to inflate the layout given by {@link IAFragment}
     */
    public View getContentView() {
        return null;
    }
}
