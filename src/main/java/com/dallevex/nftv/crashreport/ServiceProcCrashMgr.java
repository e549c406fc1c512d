/*
 * Crash manager for processes other than the main one; addExtInfo discards its input, so no extra
 * crash info is kept.
 */
package com.dallevex.nftv.crashreport;

import android.content.Context;

import java.util.Map;

public class ServiceProcCrashMgr extends CrashMgr {

    ServiceProcCrashMgr(Context context) {
    }

    @Override
    public void addExtInfo(Map<String, String> ext) {

    }
}
