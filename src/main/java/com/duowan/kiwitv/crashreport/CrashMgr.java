/*
 * Abstract crash manager holder; sInstance stays null until CrashFactory.install sets it.
 */
package com.duowan.kiwitv.crashreport;

import java.util.Map;

public abstract class CrashMgr {
    public abstract void addExtInfo(Map<String, String> info);

    public static CrashMgr getInstance() {
        return sInstance;
    }

    static volatile CrashMgr sInstance;
}
