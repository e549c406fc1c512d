/*
 * Hooks activity creation for the plugin framework. On devices before Lollipop, until the
 * preferences file for this version code holds a non-empty loaddex value, every activity request
 * is turned into MediateActivity. Otherwise the requested activity is built and its
 * ContextThemeWrapper resources field is set, through the framework's reflection handle, to the
 * delegate resources.
 */
package com.dallevex.nftv.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import ctrip.android.bundle.export.InstrumentationLike;
import ctrip.android.bundle.hack.SysHacks;
import ctrip.android.bundle.runtime.RuntimeArgs;

/**
 * 在{@link #newActivity(ClassLoader, String, Intent)}中创建Activity后，
 * 将其Resources替换为插件框架的委托Resources
 */
public class KiwiInstrumentationLike extends InstrumentationLike {

    private static final String TAG = "KiwiInstrumentationLike";

    /**
     * Used as the SharedPreferences file name, so each app version keeps its own loaddex value.
     */
    private int mVersionCode;

    public KiwiInstrumentationLike(int versionCode) {
        this.mVersionCode = versionCode;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {

        //only for < lollipop
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // MODE_MULTI_PROCESS makes the read see values written by another process.
            SharedPreferences preferences = mContext.getSharedPreferences(mVersionCode + "", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            String loadDex = preferences.getString("loaddex", "");
            if (TextUtils.isEmpty(loadDex)) {
                // replace class
                return mBase.newActivity(cl, "com.dallevex.nftv.config.MediateActivity", intent);
            }
        }

        KLog.info(TAG, "newActivity: " + className);
        Activity activity = mBase.newActivity(cl, className, intent);

        // When the framework found no such field, the activity keeps its own Resources.
        if (SysHacks.ContextThemeWrapper_mResources != null) {
            SysHacks.ContextThemeWrapper_mResources.set(activity, RuntimeArgs.delegateResources);
        }
        return activity;
    }
}
