/*
 * Starts the plugin manager with LogFactory and a KiwiInstrumentationLike holding versionCode,
 * which names the dex-load preference file.
 */
package com.duowan.kiwitv;

import android.app.Application;

import ctrip.android.bundle.export.PluginMgr;

public class PluginIniter {
    public static void init(Application application, int versionCode, String buildId) {
        PluginMgr.init(application, new LogFactory(), new KiwiInstrumentationLike(versionCode));
    }
}
