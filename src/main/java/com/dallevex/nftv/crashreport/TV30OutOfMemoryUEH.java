/*
 * Installs a process-wide uncaught-exception handler. On rtd299x devices it swallows errors whose
 * stack trace contains "thread creation failed", calls an optional callback and logs the trace.
 * Every other exception goes to the handler that was the default before init.
 */
package com.dallevex.nftv.crashreport;

import android.support.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.device.DeviceUtil;

import app.core.ThrowableUtils;

public class TV30OutOfMemoryUEH {

    public static void init(@Nullable UncaughtExceptionCallback callback){
        Thread.setDefaultUncaughtExceptionHandler(new OutOfMemoryUncaughtHandler(callback));
    }

    public interface UncaughtExceptionCallback {
        void onOutOfMemory();
    }

    public static class OutOfMemoryUncaughtHandler implements Thread.UncaughtExceptionHandler {

        /**
         * Captured when the handler is constructed, which happens before init replaces the
         * default, so it holds the previous handler.
         */
        public Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        public UncaughtExceptionCallback callback;

        public OutOfMemoryUncaughtHandler(UncaughtExceptionCallback callback){
            this.callback = callback;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            String stacktrace = ThrowableUtils.getStackTraceString(e);
            if( !stacktrace.contains("thread creation failed") ||
                !DeviceUtil.isRtd299xDevice() ){
                defaultHandler.uncaughtException(t, e);
            }else {
                if( callback != null ){
                    callback.onOutOfMemory();
                }
                KLog.error("TV30OutOfMemoryUEH", stacktrace);
            }
        }
    }

}
