/*
 * Holds app-wide string keys and records which kind of process the code is running in. The init
 * method reads the process name and package name from a Context, stores both, and then sets a
 * process type by comparing the two names. Until init completes its checks, the getters return
 * PROCESS_TYPE_UNKNOWN and empty strings.
 */
package com.duowan.ark.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.mtp.utils.Utils;

public final class Constant {

    public static final String KSwitchStopFileLog   = "Stop File Log";
    public static final String KSwitchPausePubText  = "Pause PubText";
    public static final String KSwitchPauseLog      = "Only Error Logs";
    public static final String Fore_Ground          = "foreGround";

    public static final String UNCAUGHT_EXCEPTION   = "UncaughtException";

    // UUID
    public static final String RANDOM_UUID          = "RANDOM_UUID";

    private static final String TAG                 = "Constant";

    public static final int PROCESS_TYPE_UNKNOWN        = 0;
    public static final int PROCESS_TYPE_MAIN           = 1;
    public static final int PROCESS_TYPE_TINKER         = 2;
    public static final int PROCESS_TYPE_MULTI_DEX_WAIT = 3;
    public static final int PROCESS_TYPE_OTHERS         = 4;

    /**
     * Remains PROCESS_TYPE_UNKNOWN if init is never called, gets a null context, or finds an empty
     * process or package name.
     */
    private static int sProcessType                     = PROCESS_TYPE_UNKNOWN;
    private static String sProcName                     = "";
    private static String sPkgName                      = "";

    public static int getProcessType() {
        return sProcessType;
    }

    public static boolean curIsMainProcess() {
        return sProcessType == PROCESS_TYPE_MAIN;
    }

    public static String getProcessName() {
        return sProcName;
    }

    public static String getPkgName() {
        return sPkgName;
    }

    /**
     * Package-private, so only code in com.duowan.ark.app can call it. Both names are stored
     * before the emptiness checks, so getProcessName and getPkgName return what was read even when
     * the type is left unset.
     */
    static void init(Context context) {
        if ( null == context ) {
            Log.e(TAG, "initProcessType() WTF: context is null!", new RuntimeException("stack_trace"));
            return;
        }
        final String procName = Utils.getProcessName(context);
        final String pkgName = context.getPackageName();
        sProcName = procName;
        sPkgName = pkgName;
        if ( TextUtils.isEmpty(procName) ) {
            Log.e(TAG, "initProcessType() WTF: procName is empty!");
            return;
        }
        if ( TextUtils.isEmpty(pkgName) ) {
            Log.e(TAG, "initProcessType() WTF: pkgName is empty!");
            return;
        }

        // main process, full package name.
        if ( procName.equals(pkgName) ) {
            sProcessType = PROCESS_TYPE_MAIN;
            return;
        }

        // Tinker patch process.
        if ( procName.endsWith(":patch") || procName.endsWith(":cloudpatch") ) {
            sProcessType = PROCESS_TYPE_TINKER;
            return;
        }

        // multiDex dummy process
        if ( procName.endsWith(":dummy") ) {
            sProcessType = PROCESS_TYPE_MULTI_DEX_WAIT;
            return;
        }

        // Any other name ends up here, for instance a process ending in ":push".
        sProcessType = PROCESS_TYPE_OTHERS;
    }
}
