/*
 * Configures ThreadUtils crash handling for one process. run applies the disable-UEH switch from
 * Config at once. After a 3000 ms delay on a background thread, it installs a reporter that
 * forwards to CrashProxy.reportCustomError, along with report and throw limits from Config
 * (defaults 8 and 2) and a per-process SharedPreferences file.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.ark.util.thread.ThreadUtils;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.crashreport.CrashProxy;

/**
 * 为ThreadUtils设置SharedPreferences存储崩溃数量
 *
 */
public class ThreadCrashInitAction extends BaseTask2 {

    public final Context context2;
    public final String processName;

    public ThreadCrashInitAction(Context context, String processName) {
        this.context2 = context;
        this.processName = processName;
    }

    @Override
    public void run() {
        initThreadUtils(context2);
    }

    public final String extractProcessSuffix(String processName) {
        // Examples: null gives null; "app:push" gives "push"; "a:b:c" gives "b:c" because only the
        // first colon splits; a name with no colon, or ending in one, gives "".
        if (processName == null) {
            return null;
        } else if (processName != null && processName.contains(":") && !processName.endsWith(":")) {
            return processName.substring(processName.indexOf(":") + 1);
        } else {
            return "";
        }
    }

    public final void initThreadUtils(Context context) {
        ThreadUtils.setDisableUEH(Config.getInstance(BaseApp.gContext).getBoolean("key_threadUtils_disable_ueh", false));

        KHandlerThread.runAsync(()->{
            ThreadUtils.CrashReport report = (errorType, failedTaskStackTrace, currentUEHStackTrace) ->
                    CrashProxy.reportCustomError("THREAD_UTILS_ERROR", errorType, failedTaskStackTrace, currentUEHStackTrace);
            String processSuffix = extractProcessSuffix(processName);

            String spName;
            // Names without a suffix share "threadCrash"; others get "threadCrash_" plus the
            // suffix, so each such process keeps its own file.
            if (processSuffix != null && !processSuffix.isEmpty()) {
                spName = "threadCrash_" + processSuffix;
            } else {
                spName = "threadCrash";
            }
            KLog.info("ThreadInitAction", "initThreadUtilsAsync, spName:" + spName);
            // Uses the constructor's context, not BaseApp.gContext.
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            ThreadUtils.setCrashReportConfig(report, Config.getInstance(BaseApp.gContext).getInt("key_threadUtils_report_limit", 8), Config.getInstance(BaseApp.gContext).getInt("key_throw_exception_limit", 2), sharedPreferences, processName);
        }, 3000);
    }
}
