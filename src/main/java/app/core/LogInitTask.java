/*
 * Configures KLog when the task runs. It sets the level to 2 in debug mode and to 4 otherwise,
 * resumes logging, turns system log output on or off, and installs a KLogAdapter.
 */
package app.core;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.Utils;

public class LogInitTask extends BaseTask2 {

    public final boolean isDebugMode() {
        // Any one of the three checks is enough to count as debug mode.
        return ArkValue.debuggable() || ArkValue.isSnapshot() || Utils.isDebugMode(BaseApp.gContext);
    }

    public final boolean needPrintLog() {
        // System log output stays on outside debug mode unless the config flag is set to false;
        // the flag's default when absent is true.
        return isDebugMode() || Config.getInstance(BaseApp.gContext).getBoolean(ConfigKeys.syslogEnabledKey, true);
    }

    public final void initLogLevel() {
        int logLevel;

        if (isDebugMode()) {
            logLevel = 2;
        } else {
            logLevel = 4;
        }

        KLogMgr.setLogLevel(logLevel);
    }

    public final void initKLog() {
        initLogLevel();
        KLog.resume();

        KLogMgr.setSysLogEnabled(needPrintLog());
        AppHolder.setLogAdapter(new KLogAdapter());
    }

    @Override
    public void run() {
        initKLog();
    }
}
