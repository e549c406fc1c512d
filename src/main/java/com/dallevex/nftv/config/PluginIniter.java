/*
 * Starts the plugin framework, giving it the logcat logger factory and the activity hook keyed by
 * version code.
 */
package com.dallevex.nftv.config;

import android.app.Application;

import ctrip.android.bundle.export.PluginMgr;

/**
 * 插件框架初始化
 *
 */

public class PluginIniter {

    public static void init(Application application, int versionCode, String buildDate) {
        PluginMgr.init(application, new LogFactory(), new KiwiInstrumentationLike(versionCode));
    }

}
