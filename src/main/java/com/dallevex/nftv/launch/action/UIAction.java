/*
 * A launch task that, in order, logs whether it came from the launch, scales the application's
 * resources, starts the Fresco image pipeline and sets up the toast, all on the application passed
 * in.
 */
package com.dallevex.nftv.launch.action;

import android.app.Application;

import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.ui.DisplayHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.core.BaseTask2;

/**
 * UI适配、EventBus等: scales the application's resources to a 1920 width, sets up the image
 * pipeline the image views draw through, and the toast.
 */
public class UIAction extends BaseTask2 {
    private static final String TAG = "UIAction";
    private final Application mApplication;
    /**
     * Only logged; it changes nothing about what run does.
     */
    private final boolean mFromLaunch;

    public UIAction(Application application, boolean fromLaunch) {
        mApplication = application;
        mFromLaunch = fromLaunch;
    }

    @Override
    public void run() {
        KLog.info(TAG, "run, fromLaunch=%s", mFromLaunch);
        DisplayHelper.adaptResourceByWidth(mApplication.getResources(), 1920);
        Fresco.initialize(mApplication);
        TvToast.init(mApplication);
    }
}
