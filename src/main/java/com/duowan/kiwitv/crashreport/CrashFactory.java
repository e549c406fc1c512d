/*
 * Chooses and registers the process-wide CrashMgr. Type 1 gets CrashProxy, any other value gets
 * ServiceProcCrashMgr, and install makes it the object getInstance returns.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;

public class CrashFactory {

    static public CrashMgr create(int type, Context context) {
        if (1 == type) {
            return new CrashProxy(context);
        } else {
            return new ServiceProcCrashMgr(context);
        }
    }

    static public void install(CrashMgr crashMgr) {
        CrashMgr.sInstance = crashMgr;
    }
}
