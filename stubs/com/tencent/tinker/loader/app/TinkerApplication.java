// Stand-in for Tinker's TinkerApplication (hot-fix library, not served): an Application that asks
// the named loader for a (never loaded) patch, creates the ApplicationLike named by its constructor
// argument through reflection, and hands it the Application's lifecycle calls.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.TinkerLoader;

public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;
    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
            boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    protected TinkerApplication(int tinkerFlags, String delegateClassName) {
        this(tinkerFlags, delegateClassName, TinkerLoader.class.getName(), false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        long elapsed = SystemClock.elapsedRealtime();
        long millis = System.currentTimeMillis();
        super.attachBaseContext(base);
        Intent result = loadTinker();
        try {
            Class<?> cls = Class.forName(delegateClassName, false, getClassLoader());
            applicationLike = (ApplicationLike) cls.getConstructor(Application.class, int.class, boolean.class,
                    long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, elapsed, millis, result);
        } catch (Exception e) {
            throw new IllegalStateException("createDelegate failed: " + delegateClassName, e);
        }
        applicationLike.onBaseContextAttached(base);
    }

    /**
     * The loader is cast to TinkerLoader and only Exception is caught. Tinker's own
     * TinkerApplication calls tryLoad by reflection, catches any Throwable and puts that exception
     * into the result intent. Here, a loader class that does not extend TinkerLoader gets the
     * unknown-exception code. An Error thrown by the loader escapes attachBaseContext, and the
     * result intent carries no exception extra.
     */
    private Intent loadTinker() {
        try {
            Class<?> cls = Class.forName(loaderClassName, false, getClassLoader());
            return ((TinkerLoader) cls.getConstructor().newInstance()).tryLoad(this);
        } catch (Exception e) {
            return TinkerLoader.resultIntent(com.tencent.tinker.loader.shareutil.ShareConstants.ERROR_LOAD_PATCH_UNKNOWN_EXCEPTION);
        }
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    public boolean isTinkerLoadVerifyFlag() {
        return tinkerLoadVerifyFlag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (applicationLike != null) applicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (applicationLike != null) applicationLike.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (applicationLike != null) applicationLike.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (applicationLike != null) applicationLike.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        return applicationLike != null ? applicationLike.getResources(resources) : resources;
    }

    @Override
    public AssetManager getAssets() {
        AssetManager assets = super.getAssets();
        return applicationLike != null ? applicationLike.getAssets(assets) : assets;
    }

    @Override
    public ClassLoader getClassLoader() {
        ClassLoader loader = super.getClassLoader();
        return applicationLike != null ? applicationLike.getClassLoader(loader) : loader;
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        return applicationLike != null ? applicationLike.getSystemService(name, service) : service;
    }
}
