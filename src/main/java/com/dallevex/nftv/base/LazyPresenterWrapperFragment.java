/*
 * Lazy-loading fragment base that builds its presenter through the abstract createPresenter and
 * relays each lifecycle and visibility callback to it. The presenter is created, and its onCreate
 * runs, before the fragment's own onCreate. For every other callback the fragment's super method
 * runs first and the presenter's method after it. createPresenter may return null, and every relay
 * checks for that before calling.
 */
package com.dallevex.nftv.base;

import android.os.Bundle;

import com.dallevex.nftv.ui.app.LazyLoadingFragment;

import app.core.BaseLifeCycleComponent;

/**
 * 编写Fragment动态创建Presenter的基类Fragment
 *
 */
public abstract class LazyPresenterWrapperFragment<T extends BaseLifeCycleComponent, D> extends LazyLoadingFragment<D> {
    /**
     * Null until onCreate runs, and stays null if createPresenter returns null.
     */
    public T mPresenter;
    public abstract T createPresenter();
    @Override
    public void onCreate(Bundle savedInstanceState) {

        mPresenter = createPresenter();									//new Presenter
        if(mPresenter != null) {
            mPresenter.onCreate(savedInstanceState);						//method called
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onInVisibleToUser() {
        // Visibility changes reported by LazyLoadingFragment reach the presenter in the same
        // super-first order as the lifecycle calls.
        super.onInVisibleToUser();
        if(mPresenter != null) {
            mPresenter.onInVisibleToUser();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if(mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if(mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        if(mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        if(mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onVisibleToUser() {

        super.onVisibleToUser();
        if(mPresenter != null) {
            mPresenter.onVisibleToUser();
        }
    }

}
