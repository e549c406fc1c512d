/*
 * Base class for full-screen activities. It forwards lifecycle callbacks to a LifeCycleManager,
 * sends key events to attached BaseFragments in priority order, scales resources to a 1920 width,
 * and attaches a focus border to the content view. Fragments are held weakly in mFragList as they
 * attach. getActiveFragments filters that list down to the fragments visible to the user, and the
 * key methods offer each event to those fragments in order before falling back to the framework. A
 * focus border exists only after a setContentView call made while enableFocusBorder returns true;
 * until then the border helpers do nothing.
 */
package com.duowan.base.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.base.utils.DisplayHelper;
import com.duowan.base.widget.FocusBorder;
import com.duowan.biz.upgrade.api.UpgradeInterface;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ListEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends FragmentActivity {

    // 生命周期加强
    protected LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    /**
     * Registers the callback with the same LifeCycleManager that receives this activity's
     * lifecycle calls; remove it later by passing the same instance to
     * removeLifeCyclePairObserver.
     */
    public void addLifeCyclePairObserver(LifeCycleManager.LifeCyclePairCallback fragmentLifeCyclePairCallback) {
        mLifeCycleManager.addPairCallback(fragmentLifeCyclePairCallback);
    }

    public void removeLifeCyclePairObserver(LifeCycleManager.LifeCyclePairCallback fragmentLifeCyclePairCallback) {
        mLifeCycleManager.removePairCallback(fragmentLifeCyclePairCallback);
    }

    // 保存有按键需求的Fragment
    List<WeakReference<BaseFragment>> mFragList = new ArrayList<>();

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments that are not BaseFragment are never tracked and so never receive key events
        // here.
        if (!(fragment instanceof BaseFragment)) {
            return;
        }

        //这里的判断用户检查是否已经存在
        for (WeakReference<BaseFragment> baseFragmentWeakReference : mFragList) {
            if (baseFragmentWeakReference.get() == fragment) {
                return;
            }
        }

        final BaseFragment baseFragment = ((BaseFragment) fragment);

        // Only a non-normal priority with a non-empty list triggers the prune and sort. A
        // normal-priority fragment, or any fragment attached to an empty list, is simply appended,
        // so normal fragments keep their attach order.
        if (baseFragment.getHandleKeyActionPriority() != BaseFragment.NORMAL_PRIORITY && FP.size(mFragList) != 0) {
            // Works on a copy and drops null references, cleared references, and fragments that
            // are detached or being removed.
            ArrayList<WeakReference<BaseFragment>> newOnesList = new ArrayList<>(mFragList);
            for (Iterator<WeakReference<BaseFragment>> iterator = ListEx.iterator(newOnesList);
                 iterator.hasNext(); ) {
                WeakReference<BaseFragment> baseFragmentWeakReference = iterator.next();
                if (baseFragmentWeakReference != null) {
                    BaseFragment frag = baseFragmentWeakReference.get();
                    if (frag == null || frag.isDetached() || frag.isRemoving()) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
            ListEx.add(newOnesList, new WeakReference<>(baseFragment));
            // Sorts by descending priority. For example, with lhs at priority 1 and rhs at
            // priority 3, the result is 3 - 1 = 2, so rhs goes first. Collections.sort is stable,
            // so equal priorities keep their earlier order. Priorities are documented as
            // non-negative, so the subtraction cannot overflow.
            Collections.sort(newOnesList, (lhs, rhs) -> {

                if (lhs == null || rhs == null) {
                    return 0;
                }

                BaseFragment lhsFrag = lhs.get();
                BaseFragment rhsFrag = rhs.get();
                if (lhsFrag == null || rhsFrag == null) {
                    return 0;
                }

                return rhsFrag.getHandleKeyActionPriority() - lhsFrag.getHandleKeyActionPriority();
            });
            mFragList = newOnesList;
        } else {
            ListEx.add(mFragList, new WeakReference<>(baseFragment));
        }

    }

    @NonNull
    public List<Fragment> getActiveFragments() {
        // Builds a fresh list, in mFragList order, of fragments that are still reachable and
        // report isVisibleToUser.
        List<Fragment> activeFrags = new ArrayList<>();
        for (WeakReference<BaseFragment> weakRef : mFragList) {
            BaseFragment baseFragment = weakRef.get();
            if (baseFragment != null && baseFragment.isVisibleToUser()) {
                ListEx.add(activeFrags, baseFragment);
            }
        }
        return activeFrags;
    }

    @NonNull
    public List<WeakReference<BaseFragment>> getFragmentList() {
        // Returns a copy of the list, so callers cannot change mFragList; the weak references
        // inside the copy are shared.
        return new ArrayList<>(mFragList);
    }

    /**
     * 将按键事件传递给有按键响应需求的Fragment
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first active BaseFragment that returns true consumes the event, and super is
        // skipped. If super throws, the event is reported as not handled.
        for (Fragment fragment : getActiveFragments()) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).dispatchKeyEvent(event)) {
                    return true;
                }
            }
        }
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Offers the key to each active fragment in turn and stops at the first one that returns
        // true; super runs only when no fragment handled it.
        boolean ret = false;
        for (Fragment fragment : getActiveFragments()) {
            if (!(fragment instanceof BaseFragment)) continue;
            ret = ((BaseFragment) fragment).onKeyDown(keyCode, event);
            if (ret) break;
        }
        return ret || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Follows the same order and short-circuit as onKeyDown.
        boolean ret = false;
        for (Fragment fragment : getActiveFragments()) {
            if (!(fragment instanceof BaseFragment)) continue;
            ret = ((BaseFragment) fragment).onKeyUp(keyCode, event);
            if (ret) break;
        }
        return ret || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // adjust screen-density to make designer use pixel in 1920-dp in all devices
        DisplayHelper.adaptResourceByWidth(newBase.getResources(), 1920);
    }

    @Override
    public Resources getResources() {

        // The adaptation is repeated on every call, so resources fetched here carry the 1920-width
        // scaling and not only the context attached at startup.
        final Resources resources = super.getResources();

        // adjust screen-density to make designer use pixel in 1920-dp in all devices
        DisplayHelper.adaptResourceByWidth(resources, 1920);

        return resources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the full-screen flag before super.onCreate, so the window is already flagged before
        // any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // The message lifecycle value is given to the manager before its onCreate is forwarded.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mLifeCycleManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mLifeCycleManager.onResume();

        // Every resume, not only the first one, sends an OnAppResumeEvent.
        ArkUtils.send(new UpgradeInterface.OnAppResumeEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();

        mLifeCycleManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mLifeCycleManager.onStop();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // Each call with the border enabled creates and attaches a new FocusBorder, replacing any
        // earlier one.
        if (enableFocusBorder()) {
            mFocusBorder = new FocusBorder(this);
            mFocusBorder.attach();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        if (enableFocusBorder()) {
            mFocusBorder = new FocusBorder(this);
            mFocusBorder.attach();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (enableFocusBorder()) {
            mFocusBorder = new FocusBorder(this);
            mFocusBorder.attach();
        }
    }




    public boolean isActivityResumed() {
        return mLifeCycleManager.isResumed();
    }

    /**
     * @return whether the activity is started
     */
    public boolean isActivityStarted() {
        return mLifeCycleManager.isStarted();
    }

    /**
     * Activity is destroyed
     */
    public boolean isActivityDestroyed() {
        // On API 17 and above the framework's isDestroyed is used; older versions rely on the
        // manager's recorded state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        }
        return mLifeCycleManager.isDestroyed();
    }

    public boolean isActivityStopped() {
        return mLifeCycleManager.isStopped();
    }

    /**
     * Return whether this activity is visible to user
     */
    public boolean isVisibleToUser() {
        // Being paused does not count as invisible here; only stopped, finishing or destroyed
        // does.
        return !isActivityStopped() && !isFinishing() && !isActivityDestroyed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ArkUtils before the manager is destroyed; any Throwable from
        // super.onDestroy is swallowed.
        ArkUtils.unregister(this);

        mLifeCycleManager.onDestroy();

        try {
            super.onDestroy();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Value handed to LifeCycleManager for this activity; BaseFragment's default is 5.
     */
    protected int getMessageLifeCycle() {
        return 2;
    }

    /** Focus Border start*/
    protected FocusBorder mFocusBorder;

    /**
     * Returning false means setContentView never creates a border, which turns every focus-border
     * helper below into a no-op.
     */
    public boolean enableFocusBorder() {
        return true;
    }

    public void attachFocusBorder(View view) {
        if (mFocusBorder == null) return;
        mFocusBorder.attach(view);
    }

    public void showFocusBorder(View view) {
        if (mFocusBorder == null) return;
        mFocusBorder.showFocusBorder(view);
    }

    public void showFocusBorder(int viewId) {
        if (mFocusBorder == null) return;
        // Passes on whatever findViewById returns, including null when the id is not in the
        // current layout.
        View target = findViewById(viewId);
        mFocusBorder.showFocusBorder(target);
    }

    /**
     * 延迟显示聚焦控件
     *
     * @param view 控件
     */
    public void showFocusBorderDelayed(View view) {
        if (null == mFocusBorder) return;
        mFocusBorder.showFocusBorderDelayed(view);
    }

    /**
     * 延迟显示聚焦控件
     *
     * @param viewId id
     */
    public void showFocusBorderDelayed(int viewId) {
        if (null == mFocusBorder) return;
        View target = findViewById(viewId);
        mFocusBorder.showFocusBorderDelayed(target);
    }

    public void requestTmpFocus() {
        if (mFocusBorder == null) return;
        mFocusBorder.requestTmpFocus();
    }

    public FocusBorder getFocusBorder() {
        return mFocusBorder;
    }




    public <T extends View> T findView(int id) {
        return super.findViewById(id);
    }

    /**
     * viewClass is never read; it only fixes T at the call site.
     */
    public <T extends View> T findView(int id, Class<T> viewClass) {
        return  super.findViewById(id);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Any exception is passed to ArkUtils.crashIfDebug and is not rethrown to the caller.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("startActivityForResult error, %s", e);
        }
    }
}
