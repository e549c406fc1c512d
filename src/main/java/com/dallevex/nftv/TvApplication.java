/*
 * Serves as the application delegate that the hot-fix loader builds with its launch flags and
 * start times, and hands most lifecycle work to a single TvApplicationProxy held in a static
 * field. The constructor must run before any static method, because each static method either
 * reads that field or calls the proxy's static methods. onCreate lets the proxy act before the
 * base class does. The memory callbacks clear the image pipeline's memory caches on low memory,
 * and on one device model they end the whole process once the UI is hidden.
 */
package com.dallevex.nftv;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import app.core.AppExitHelper;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.facebook.drawee.backends.pipeline.Fresco;

public class TvApplication extends BaseApp {
    private static TvApplicationProxy sProxy;

    private static final String TAG = "TvApplication";
    public TvApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // The static proxy is set only here, so initAction, onBaseContextAttached, getResources
        // and onCreate throw a NullPointerException if they run before construction.
        sProxy = new TvApplicationProxy(this);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        sProxy.onBaseContextAttached(base);
    }

    protected String getLogPath() {
        String logPath = KLog.getLogPath();
        return logPath;
    }

    public static boolean isMultiDexLoading() {
        return TvApplicationProxy.isMultiDexLoading();
    }

    public static void setMultiDexLoadFinish() {
        TvApplicationProxy.setMultiDexLoadFinish();
    }

    /**
     * Runs the launch actions that the proxy held back in onCreate (the privacy dialog intercepted
     * the launch); the proxy's own guard makes later calls do nothing.
     */
    public static void initAction() {
        sProxy.initAction(true, false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Resources getResources(Resources res) {
        // The base class result is discarded; the caller always gets the proxy's Resources.
        super.getResources(res);
        return sProxy.getResources(res);
    }

    @Override
    public void onCreate() {
        // The proxy runs before the base onCreate, so whatever the proxy sets up is ready before
        // the base class starts.
        sProxy.onCreate();
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        gStack.finishAll();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN and every higher level count. Only the one model string below ends
        // the process, and because super is never called, other devices ignore the trim entirely.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if("ChangHong Android TV".equals(Build.MODEL)){
                AppExitHelper.exitProcess();
            }
        }
    }
}
