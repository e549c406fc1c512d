/*
 * Presenter base that passes each ILifeCycle callback on to a LifeCycleManager built around
 * itself, and offers empty hooks for saved state and visibility changes that subclasses may
 * override.
 */
package com.duowan.kiwitv.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.duowan.ark.ui.LifeCycleManager;

public abstract class BasePresenter implements ILifeCycle {

    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The message life cycle is set before the manager's onCreate, so a subclass override of
        // getMessageLifeCycle is in place from creation.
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

    public void onSaveInstanceState(@Nullable Bundle outState) {

    }

    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {

    }

    public void onVisibleToUser() {

    }

    public void onInVisibleToUser() {

    }

    @Override
    public void onResume() {
        mLifeCycleManager.onResume();
    }

    @Override
    public void onPause() {
        mLifeCycleManager.onPause();
    }

    /**
     * Default handed to the manager in onCreate; subclasses override it to pass another value.
     */
    protected int getMessageLifeCycle() {
        return 5;
    }
}
