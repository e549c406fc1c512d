/*
 * Base for presenters that forwards each lifecycle callback to its own LifeCycleManager. The save,
 * restore and visibility hooks do nothing here, so subclasses override them as needed.
 */
package com.dallevex.nftv.base;

import android.os.Bundle;

import com.duowan.ark.ui.LifeCycleManager;

public abstract class BasePresenter implements ILifeCycle {

    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subclass's value is pushed into the manager before onCreate is forwarded, so
        // overriding getMessageLifeCycle is how a presenter changes it.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        mLifeCycleManager.onStart();
    }

    @Override
    public void onStop() {
        mLifeCycleManager.onStop();
    }

    @Override
    public void onDestroy() {
        mLifeCycleManager.onDestroy();
    }

    @Override
    public void onResume() {
        mLifeCycleManager.onResume();
    }

    @Override
    public void onPause() {
        mLifeCycleManager.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void onVisibleToUser() {

    }

    public void onInVisibleToUser() {

    }

    /**
     * Default value handed to the manager in onCreate; its meaning is set by LifeCycleManager.
     */
    protected int getMessageLifeCycle() {
        return 5;
    }
}
