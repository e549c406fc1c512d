package com.dallevex.nftv.launch.action;

import com.dallevex.nftv.crashreport.FinalizerTimeOutUEH;
import com.dallevex.nftv.crashreport.TV30OutOfMemoryUEH;

import app.core.AppExitHelper;
import app.core.BaseTask2;

/**
 * 异常退出处理: installs the finalizer-timeout and out-of-memory handlers over the crash handler;
 * a thread-creation failure on the affected boxes ends the process.
 */
public class UEHAction extends BaseTask2 {
    @Override
    public void run() {
        FinalizerTimeOutUEH.init();
        TV30OutOfMemoryUEH.init(AppExitHelper::exitProcess);
    }
}
