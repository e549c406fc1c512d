/*
 * Static store filled once by init from the Application: the context, the debuggable flag from
 * ApplicationInfo, the version name and CHANNEL meta-data from the package manager, and the
 * display size. It also tracks the most recently resumed activity through lifecycle callbacks. The
 * test-environment flag is read lazily from private SharedPreferences and cached; switchTestEnv
 * updates the cache and the stored value together.
 */
package com.duowan.ark;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

/**
 * Process-wide values of the framework: the application context, build facts (debuggable,
 * version, channel, snapshot), the test-environment switch and the screen size. Set by Ark.init.
 */
public class ArkValue {
    private static final String PREF_NAME = "ark_value";
    private static final String KEY_TEST_ENV = "test_env";

    public static Application gContext;
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());
    public static final ArkExtConfig gArkExtConfig = new ArkExtConfig();
    public static int gScreenWidth;
    public static int gScreenHeight;
    /**
     * Shorter and longer screen edges, the same whatever the orientation at init: 1080x1920 and
     * 1920x1080 both give 1080 and 1920.
     */
    public static int gShortSide;
    public static int gLongSide;

    private static boolean sDebuggable;
    private static int sVersionCode;
    private static String sVersionName = "";
    private static String sChannelName = "";
    /**
     * Null means not yet read from preferences; isTestEnv fills it on first use.
     */
    private static Boolean sTestEnv;
    /**
     * Weak so that a tracked activity can still be collected; get() may return null.
     */
    private static WeakReference<Activity> sActiveActivity = new WeakReference<>(null);

    static void init(Application application, int versionCode) {
        gContext = application;
        sVersionCode = versionCode;
        ApplicationInfo info = application.getApplicationInfo();
        // Debuggable comes from the manifest flag, not from the version name.
        sDebuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Any failure in the package-manager lookups leaves version name and channel as empty
        // strings, which isSnapshot then treats as a non-snapshot.
        try {
            PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            if (pi.versionName != null) {
                sVersionName = pi.versionName;
            }
            ApplicationInfo meta = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            if (meta.metaData != null && meta.metaData.get("CHANNEL") != null) {
                // String.valueOf keeps channels stored as numbers in meta-data usable as text.
                sChannelName = String.valueOf(meta.metaData.get("CHANNEL"));
            }
        } catch (Exception ignore) {
            // package facts stay at their defaults
        }
        // Measured once here; the fields are not updated afterwards.
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        gScreenWidth = dm.widthPixels;
        gScreenHeight = dm.heightPixels;
        gShortSide = Math.min(gScreenWidth, gScreenHeight);
        gLongSide = Math.max(gScreenWidth, gScreenHeight);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            // The resumed activity becomes current, so the reference follows whichever screen came
            // to the front last.
            @Override public void onActivityResumed(Activity a) { sActiveActivity = new WeakReference<>(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                // Cleared only when the destroyed activity is the current one; destroying a
                // background activity leaves the current reference alone.
                if (sActiveActivity.get() == a) {
                    sActiveActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static boolean debuggable() {
        return sDebuggable;
    }

    public static int versionCode() {
        return sVersionCode;
    }

    public static String versionName() {
        return sVersionName;
    }

    public static String channelName() {
        return sChannelName;
    }

    /** A snapshot build carries "SNAPSHOT" in its version name. */
    public static boolean isSnapshot() {
        // Case-insensitive, so a version name such as "2.1-snapshot" also counts.
        return sVersionName.toUpperCase().contains("SNAPSHOT");
    }

    /** A build made on a developer's machine: debuggable and not a snapshot. */
    public static boolean isLocalBuild() {
        return sDebuggable && !isSnapshot();
    }

    /** The build number the running code comes from; no patch is loaded, so the version code. */
    public static int hotfixVersion() {
        return sVersionCode;
    }

    public static synchronized boolean isTestEnv() {
        if (sTestEnv == null) {
            SharedPreferences sp = prefs();
            // Before init there are no preferences; false is returned without caching, so a later
            // call can still read the stored value.
            if (sp == null) {
                return false;
            }
            sTestEnv = sp.getBoolean(KEY_TEST_ENV, false);
        }
        return sTestEnv;
    }

    /** Kept across restarts; servers read it when they are next set up. */
    public static synchronized void switchTestEnv(boolean testEnv) {
        sTestEnv = testEnv;
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply() writes in the background; the cached field already holds the new value for
            // readers in this process.
            sp.edit().putBoolean(KEY_TEST_ENV, testEnv).apply();
        }
    }

    public static Activity getCurrentActiveActivity() {
        return sActiveActivity.get();
    }

    private static SharedPreferences prefs() {
        return gContext == null ? null : gContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
