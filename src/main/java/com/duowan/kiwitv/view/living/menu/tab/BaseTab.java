/*
 * Base for menu tabs that pairs a tab view with the container it opens. Focusing the tab view
 * shows the container and reports the change to the state listener. The tab is the view's focus
 * listener and forwards each focus change to an optional default listener first. register and
 * unRegister attach and detach the tab on the ArkUtils event bus, so subclass event methods run
 * only in between.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.duowan.ark.ArkUtils;
import com.duowan.kiwitv.view.living.menu.IContainer;

public abstract class BaseTab implements ITab, View.OnFocusChangeListener {
    protected final View mView;
    protected final IContainer mContainer;

    protected ITab.OnStateChangeListener mOnStateChangeListener;

    protected OnFocusChangeListener mDefaultOnFocusChangeListener;

    public BaseTab(View view, IContainer container) {
        mView = view;
        mContainer = container;
        mView.setOnFocusChangeListener(this);
    }

    @Override
    public void setOnStateChangeListener(ITab.OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    @NonNull
    @Override
    public IContainer getContainer() {
        return mContainer;
    }

    @Override
    public void register() {
        ArkUtils.register(this);
    }

    @Override
    public void unRegister() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (mDefaultOnFocusChangeListener != null) {
            // Forwarded on both gain and loss, before the early return, so the default listener
            // sees every change.
            mDefaultOnFocusChangeListener.onFocusChange(v, hasFocus);
        }

        if (!hasFocus) {
            return;
        }

        // Only a change from hidden to shown fires the state listener; focusing the tab while its
        // container already shows does nothing more.
        if (!mContainer.isShowing()) {
            mContainer.show();
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onTabStateChange(this, true);
            }
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setDefaultOnFocusChangeListener(OnFocusChangeListener listener) {
        mDefaultOnFocusChangeListener = listener;
    }

}
