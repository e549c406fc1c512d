/*
 * Classifies the running process by comparing its name with the app's package name, and stores the
 * result in processName and processType. The query methods read from Constant instead of these
 * fields. Only initProcessType2 writes the two fields.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.mtp.utils.Utils;
import com.duowan.ark.app.Constant;

/**
 * Process type: 1 main process, 2 patch process, 3 dummy process, 4 any other process.
 */
public final class ProcessUtils2 {

    public static String processName = "";
    public static int processType = 0;

    // The classification lives in its twin com.duowan.ark.app.Constant (BaseApp inits it).
    public static boolean isMainProcess() {
        return Constant.curIsMainProcess();
    }

    public static boolean isSubProcess() {
        return !isMainProcess();
    }

    public static String getProcessName() {
        return Constant.getProcessName();
    }

    public static int getProcessType() {
        return Constant.getProcessType();
    }

    public static void initProcessType2(Context context) {
        // A null context is logged with a fresh exception so the log shows the caller's stack, and
        // both fields are left unchanged.
        if (context == null) {
            Log.e("Constant", "initProcessType() WTF: context is null!", new RuntimeException("stack_trace"));
            return;
        }

        String procName = Utils.getProcessName(context);
        String pkgName = context.getPackageName();
        // processName is set before the emptiness checks, so it is updated even when an early
        // return leaves processType at its previous value (0 if never set).
        processName = procName;

        if (TextUtils.isEmpty(procName)) {
            Log.e("Constant", "initProcessType() WTF: procName is empty!");
            return;
        }

        if (TextUtils.isEmpty(pkgName)) {
            Log.e("Constant", "initProcessType() WTF: pkgName is empty!");
            return;
        }

        // Example: with package app, process app is 1, app:patch or app:cloudpatch is 2, app:dummy
        // is 3 and app:push is 4.
        if (procName.equals(pkgName)) {
            processType = 1;
        } else if (procName.endsWith(":patch") || procName.endsWith(":cloudpatch")) {
            processType = 2;
        } else if (procName.endsWith(":dummy")) {
            processType = 3;
        } else {
            processType = 4;
        }
    }
}
