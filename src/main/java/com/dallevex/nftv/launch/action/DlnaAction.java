/*
 * A launch task that passes the flag fixed at construction to DlnaUtil.delayedStartDlna, always
 * with false as the second argument.
 */
package com.dallevex.nftv.launch.action;

import android.app.Application;

import app.core.BaseTask2;
import app.core.DlnaUtil;

/**
 * Dlna: starts the screen-cast receiver, at once when the launch came from a cast, otherwise after
 * the configured delay (the cast util the home page's start and the cast screens use).
 */
public class DlnaAction extends BaseTask2 {
    private final boolean mInitImmediately;

    public DlnaAction(Application application, boolean initDLNAImmediately) {
        super(application);
        mInitImmediately = initDLNAImmediately;
    }

    @Override
    public void run() {
        DlnaUtil.delayedStartDlna(mInitImmediately, false);
    }
}
