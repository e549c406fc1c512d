/*
 * Holds the process-wide crash manager set by CrashFactory.install; getInstance returns null until
 * that has run.
 */
package com.dallevex.nftv.crashreport;

import java.util.Map;

public abstract class CrashMgr {
    static volatile CrashMgr sInstance;

    public static CrashMgr getInstance() {
        return sInstance;
    }

    public abstract void addExtInfo(Map<String, String> ext);
}
