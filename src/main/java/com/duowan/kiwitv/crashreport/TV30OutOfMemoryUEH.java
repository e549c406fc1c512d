/*
 * Installs a default uncaught-exception handler for devices for which TvBase.isRtd299xDevice
 * returns true. On those devices, a "thread creation failed" error leads to an error screen, a
 * report event and leaving the app. Any other exception, or any other device, goes to the previous
 * default handler.
 */
package com.duowan.kiwitv.crashreport;

import com.KW;
import com.duowan.TvBase;
import com.duowan.ark.app.BaseApp;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.error.AppErrorActivity;

public class TV30OutOfMemoryUEH {

    /**
     * 初始化
     */
    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(new CustomUEH());
    }


    private static class CustomUEH implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler mHandler;

        /**
         * The previous default is captured here, just before init replaces it, so it must not be
         * this handler itself.
         */
        CustomUEH() {
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            String exception = ExceptionUtil.getStringFromExce(ex);
            // The match is on the text "thread creation failed" anywhere in the string built from
            // the exception.
            if ( exception.contains("thread creation failed") && TvBase.isRtd299xDevice() ) {
                AppErrorActivity.start(BaseApp.gContext, 3);
                Report.event("tv30/outOfMemory");
                // leaveApp sits in finally, so it runs after the one-second sleep even if the
                // sleep is interrupted. The previous handler is never called on this path.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    KW.leaveApp();
                }
            } else {
                mHandler.uncaughtException(t, ex);
            }
        }
    }

    private static final String TAG = TV30OutOfMemoryUEH.class.getSimpleName();
}
