/*
 * A launch task that installs two uncaught-exception handlers, giving the out-of-memory one a
 * callback that opens the error screen with the TV30 error type on the application context.
 */
package com.dallevex.nftv.launch.action;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.crashreport.FinalizerTimeOutUEH;
import com.dallevex.nftv.crashreport.TV30OutOfMemoryUEH;
import com.dallevex.nftv.error.AppErrorActivity;

import app.core.BaseTask2;

/**
 * 异常退出处理: installs the finalizer-timeout and out-of-memory handlers over the crash handler;
 * a thread-creation failure on the affected boxes shows the error screen, which leaves the app.
 */
public class UEHAction extends BaseTask2 {
    @Override
    public void run() {
        FinalizerTimeOutUEH.init();
        TV30OutOfMemoryUEH.init(() -> AppErrorActivity.start(BaseApp.gContext, AppErrorActivity.ERR_TYPE_TV30));
    }
}
