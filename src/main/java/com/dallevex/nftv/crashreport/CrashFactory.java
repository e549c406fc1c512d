/*
 * Picks the CrashMgr for the current process, a CrashProxy in the main process and a
 * ServiceProcCrashMgr elsewhere, and install stores it as the shared instance.
 */
package com.dallevex.nftv.crashreport;

import android.content.Context;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.Constant;

public class CrashFactory {
    public static CrashMgr create(Context context, int apkVersionCode) {
        if (Constant.curIsMainProcess()) {
            return new CrashProxy(context, apkVersionCode);
        }
        return new ServiceProcCrashMgr(context);
    }

    public static void install(Context context) {
        CrashMgr.sInstance = CrashFactory.create(context, ArkValue.versionCode());
    }
}
