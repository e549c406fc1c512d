/*
 * Base FragmentActivity that mirrors lifecycle callbacks into a LifeCycleManager, applies a
 * gray/white color mode to the window decor on create and resume, and passes resources through
 * DensityAdapter with width 1920. Key events go first to visible BaseFragments, held as weak
 * references in mFragList, which onAttachFragment orders by key-handling priority; the platform
 * sees an event only if none of them handles it. Permission results and every resume are broadcast
 * as events through ArkUtils. When PUtil.isLowPerformance() is true, setContentView creates a
 * FocusHighlighter, and all focus-border helpers do nothing without it.
 */
package com.dallevex.nftv.ui.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.util.ColorModeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.core.AppResumedEvent;
import app.core.DensityAdapter;
import app.core.FocusHighlighter;
import app.core.ListSafeOps;
import app.core.PermissionResult;

public class BaseActivity extends FragmentActivity {

    /**
     * Receives the activity's lifecycle calls from the overrides below and answers the isActivity*
     * queries.
     */
    public LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    /**
     * note: fragment is sorted based on handle key priority
     **/
    public List<WeakReference<BaseFragment>> mFragList = new ArrayList<>();

    /**
     * Null unless enableFocusBorder returned true during a setContentView call.
     */
    public FocusHighlighter mFocusBorder;

    public final ColorModeHelper mColorModeHelper = new ColorModeHelper();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // The message life cycle must be set before onCreate is forwarded; subclasses change it by
        // overriding getMessageLifeCycle.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());

        mLifeCycleManager.onCreate(savedInstanceState);

        // Runs again in onResume, so a mode change is picked up when the activity returns to the
        // foreground.
        checkColorMode();

    }


    //************************************* 以下是背景灰白自适应功能 *******************************************

    public boolean useGrayWhiteMode() {
        // Subclasses can override this to choose the mode themselves; the default asks PUtil with
        // false.
        return PUtil.useGrayWhiteMode(false);
    }

    public void checkColorMode() {
        final Window window = getWindow();
        if (null == window ) {
            return;
        }
        boolean isGrayWhiteMode = useGrayWhiteMode();
        mColorModeHelper.checkColorMode(window.getDecorView(), isGrayWhiteMode);
    }

    @CallSuper
    @Override
    public void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        // Errors while restoring are logged and swallowed, so the activity continues with whatever
        // state was restored.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable tr) {
            KLog.error("BaseActivity", "onRestoreInstanceState error", tr);
        }

    }

    public boolean isActivityDestroyed() {
        // On API 17 and later the platform flag is used; older versions rely on the manager's own
        // tracking from onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        }
        return mLifeCycleManager.isDestroyed();
    }

    public boolean isActivityStopped() {
        return mLifeCycleManager.isStopped();
    }

    public boolean isActivityStarted() {
        return mLifeCycleManager.isStarted();
    }

    public boolean isActivityResumed() {
        return mLifeCycleManager.isResumed();
    }

    public void addLifeCyclePairObserver(final LifeCycleManager.LifeCyclePairCallback lifeCyclePairCallback) {
        mLifeCycleManager.addPairCallback(lifeCyclePairCallback);
    }

    public void removeLifeCyclePairObserver(final LifeCycleManager.LifeCyclePairCallback lifeCyclePairCallback) {
        mLifeCycleManager.removePairCallback(lifeCyclePairCallback);
    }

    public boolean isVisibleToUser() {
        return !isActivityStopped() && !isFinishing() && !isActivityDestroyed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.onPause();
    }

    //************************************* 以下是事件处理功能 *******************************************

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Fragments are asked in getActiveFragments order, which follows mFragList's priority
        // order; the first to return true stops the loop, and only then is super skipped.
        boolean handled = false;
        final List<Fragment> activeFragments = getActiveFragments();
        for (Fragment fragment : activeFragments) {
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                handled = true;
                break;
            }
        }
        return (handled || super.onKeyDown(keyCode, event));
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        final List<Fragment> activeFragments = getActiveFragments();
        for (Fragment fragment : activeFragments) {
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onKeyUp(keyCode, event)) {
                handled = true;
                break;
            }
        }
        return (handled || super.onKeyUp(keyCode, event));
    }

    @CallSuper
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Fragments see the event before normal dispatch to focused views; an exception thrown by
        // super's dispatch makes this return false.
        boolean result = false;
        List<Fragment> activeFragments = getActiveFragments();
        for (Fragment fragment : activeFragments) {
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).dispatchKeyEvent(event)) {
                result = true;
                break;
            }
        }
        try {
            return result || super.dispatchKeyEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        KLog.info("onAttachFragment ： " + fragment);
        // Non-BaseFragments are not tracked, and a fragment already in the list (same instance) is
        // not added twice.
        if (!(fragment instanceof BaseFragment)) {
            return;
        }
        for (WeakReference<BaseFragment> weakReference : mFragList) {
            if (weakReference.get() == fragment) {
                return;
            }
        }
        BaseFragment baseFrag = (BaseFragment) fragment;
        // NORMAL_PRIORITY, or an empty list, appends the fragment without pruning or sorting;
        // otherwise the list is pruned, sorted and replaced.
        if (baseFrag.getHandleKeyActionPriority() == BaseFragment.NORMAL_PRIORITY || FP.size(mFragList) == 0) {
            ListSafeOps.add(mFragList, new WeakReference<>(baseFrag));
            return;
        }
        // Builds a new list and swaps it in, so anyone holding the old list keeps seeing it
        // unchanged.
        ArrayList<WeakReference<BaseFragment>> fragListTmp = new ArrayList<>(mFragList);
        //去掉已经无效的Fragment引用
        Iterator<WeakReference<BaseFragment>> iterator = ListSafeOps.iterator(fragListTmp);
        while (iterator.hasNext()) {
            WeakReference<BaseFragment> weakReference = iterator.next();
            if (weakReference == null) {
                iterator.remove();
            } else {
                BaseFragment tmpFragment = weakReference.get();
                // Drops entries whose fragment was collected, detached or is being removed before
                // re-sorting.
                if (tmpFragment == null || tmpFragment.isDetached() || tmpFragment.isRemoving()) {
                    iterator.remove();
                }
            }
        }
        ListSafeOps.add(fragListTmp, new WeakReference<>((baseFrag)));
        // Sorts by descending priority: for priorities 1 (o1) and 5 (o2) it returns 5 - 1 = 4,
        // placing o2 first. Collections.sort is stable, so equal priorities keep attach order;
        // null or cleared entries compare as equal.
        Collections.sort(fragListTmp, (o1, o2) -> {
            if (o1 == null || o2 == null) {
                return 0;
            }
            BaseFragment fragment1 = o1.get();
            BaseFragment fragment2 = o2.get();
            if (fragment1 == null || fragment2 == null) {
                return 0;
            }
            return fragment2.getHandleKeyActionPriority() - fragment1.getHandleKeyActionPriority();
        });

        mFragList = fragListTmp;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Unregisters from ArkUtils before teardown; exceptions from super.onDestroy are ignored.
        ArkUtils.unregister(this);
        mLifeCycleManager.onDestroy();
        try {
            super.onDestroy();
        } catch (Throwable ignore) {
        }
    }

    @NonNull
    public List<WeakReference<BaseFragment>> getFragmentList() {
        // Returns a copy, so callers cannot reorder or alter the activity's list.
        return new ArrayList<>(mFragList);
    }

    @NonNull
    public List<Fragment> getActiveFragments() {
        // Keeps mFragList's order and includes only fragments still referenced that report
        // themselves visible.
        ArrayList<Fragment> ret = new ArrayList<>();
        for (WeakReference<BaseFragment> fragRef : mFragList) {
            BaseFragment frag = fragRef.get();
            //判断是否可见
            if (frag != null && frag.isVisibleToUser()) {
                ListSafeOps.add(ret, frag);
            }
        }
        return ret;
    }

    /**
     * @param requestCode requestCode
     * @param permissions 需要的权限列表
     * @param grantResults 权限结果
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are wrapped in a PermissionResult event, so any ArkUtils listener receives them,
        // not just the requesting fragment.
        PermissionResult permissionResult = new PermissionResult(requestCode, permissions, grantResults);
        ArkUtils.send(permissionResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkColorMode();
        mLifeCycleManager.onResume();
        // Sent on every resume of any activity extending this class.
        AppResumedEvent resumedEvent = new AppResumedEvent();
        ArkUtils.send(resumedEvent);
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Save errors are logged and swallowed so the activity can still stop.
            super.onSaveInstanceState(outState);
        } catch (Throwable e) {
            KLog.error("BaseActivity", "onSaveInstanceState1 error", e);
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
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // A failed launch is passed to ArkUtils.crashIfDebug instead of propagating to the
            // caller.
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("startActivityForResult error, %s", e);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Resources resources = newBase.getResources();
        // Adapts the new base context's resources to width 1920; getResources applies the same
        // call every time resources are read.
        DensityAdapter.adaptWidth(resources, 1920);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        DensityAdapter.adaptWidth(resources, 1920);
        return resources;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView call creates a new highlighter, replacing any earlier one.
        if (enableFocusBorder()) {
            mFocusBorder = new FocusHighlighter(this);
            mFocusBorder.setupRootFocusables();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (enableFocusBorder()) {
            mFocusBorder = new FocusHighlighter(this);
            mFocusBorder.setupRootFocusables();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (enableFocusBorder()) {
            mFocusBorder = new FocusHighlighter(this);
            mFocusBorder.setupRootFocusables();
        }
    }

    /**
     * Subclasses may override this to force the focus border on or off.
     */
    public boolean enableFocusBorder() {
        return PUtil.isLowPerformance();
    }

    @Nullable
    public FocusHighlighter getFocusBorder() {
        return mFocusBorder;
    }

    public void requestTmpFocus() {
        if (mFocusBorder == null) {
            return;
        }
        mFocusBorder.requestSinkFocus();
    }

    public void showFocusBorder(int viewId) {
        if (mFocusBorder == null) {
            return;
        }
        // findViewById returns null for an id not in the layout, and that null is passed to
        // focusNow as is.
        View view = findViewById(viewId);
        mFocusBorder.focusNow(view);
    }

    public void showFocusBorderDelayed(@Nullable View view) {
        if (mFocusBorder == null) {
            return;
        }
        // Unlike showFocusBorder, this hands the view to focusLater.
        mFocusBorder.focusLater(view);
    }

    public void showFocusBorderDelayed(int viewId) {
        if (mFocusBorder == null) {
            return;
        }
        View view = findViewById(viewId);
        mFocusBorder.focusLater(view);
    }

    public void showFocusBorder(View view) {
        if (mFocusBorder == null) {
            return;
        }
        mFocusBorder.focusNow(view);
    }

    public void attachFocusBorder(View parent) {
        if (mFocusBorder == null) {
            return;
        }
        // Registers the focusables under the given parent, in addition to those set up from the
        // root at setContentView.
        mFocusBorder.setupFocusables(parent);
    }

    /**
     * a type safe method that automatically cast the return type.
     */
    public <T extends View> T findView(final int id) {
        // T is inferred from the assignment target; a wrong type fails with ClassCastException at
        // the call site.
        return findViewById(id);
    }

    /**
     * a type safe method that automatically cast the return type.
     */
    public <T extends View> T findView(final int id, final Class<T> clazz) {
        // clazz only fixes T for the caller; the lookup is the same as the single-argument
        // version.
        return findViewById(id);
    }

    public int getMessageLifeCycle() {
        // The default passed to setMessageLifeCycle in onCreate; subclasses override it to choose
        // another value.
        return 2;
    }
}
