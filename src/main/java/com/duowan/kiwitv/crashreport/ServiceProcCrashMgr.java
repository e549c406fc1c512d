/*
 * Crash manager for non-main processes; it starts Bugly without sampling and ignores extra info.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;

import java.util.Map;

public class ServiceProcCrashMgr extends CrashMgr {

    ServiceProcCrashMgr(Context context) {
        BuglyProxy.report(context, true);
    }

    @Override
    public void addExtInfo(Map<String, String> info) {

    }
}
