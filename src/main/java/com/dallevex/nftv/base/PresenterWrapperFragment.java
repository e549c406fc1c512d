/*
 * Fragment base that obtains a presenter from the abstract createPresenter during onCreate and
 * relays lifecycle and visibility callbacks to it. The presenter is created, and its onCreate
 * runs, before the fragment's own onCreate, so it exists when the super call runs. Each later
 * callback runs the fragment's super method first and then the presenter's. A null presenter is
 * allowed; each relay skips it.
 */
package com.dallevex.nftv.base;

import android.os.Bundle;

import com.dallevex.nftv.ui.app.BaseFragment;

import app.core.BaseLifeCycleComponent;

/**
 * Fragment动态创建Presenter的基类
 */
public abstract class PresenterWrapperFragment<T extends BaseLifeCycleComponent> extends BaseFragment {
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
