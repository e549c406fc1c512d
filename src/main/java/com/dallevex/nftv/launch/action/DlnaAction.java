package com.dallevex.nftv.launch.action;

import android.app.Application;

import com.dallevex.nftv.dlna.DLNAUtil;

import app.core.BaseTask2;

/**
 * Dlna: starts the screen-cast receiver, at once when the launch came from a cast, otherwise after
 * the configured delay.
 */
public class DlnaAction extends BaseTask2 {
    private final boolean mInitImmediately;

    public DlnaAction(Application application, boolean initDLNAImmediately) {
        super(application);
        mInitImmediately = initDLNAImmediately;
    }

    @Override
    public void run() {
        DLNAUtil.startDelay(mInitImmediately, false);
    }
}
