/*
 * A launch task that gives the application object to the bootstrap singleton, then starts the
 * hot-fix setup on it.
 */
package com.dallevex.nftv.launch.action;

import com.dallevex.nftv.TvApplication;

import app.core.AppBootstrap2;
import app.core.BaseTask2;

/**
 * 修复补丁: hands the application to the hot-fix manager and starts it for this process.
 */
public class TinkerInitAction extends BaseTask2 {
    private final TvApplication mApplication;

    public TinkerInitAction(TvApplication application) {
        mApplication = application;
    }

    @Override
    public void run() {
        // Kept in this order: the application is handed over before initTinker is called on the
        // same singleton.
        AppBootstrap2.getInstance().setApplicationLike(mApplication);
        AppBootstrap2.getInstance().initTinker();
    }
}
