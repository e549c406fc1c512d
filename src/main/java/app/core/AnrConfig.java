/*
 * Static settings for crash and ANR reporting. Every folder lives under the app's private files
 * directory and is created when first requested. The database suffix comes from the current
 * process name.
 */
package app.core;

import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.util.Map;

/**
 * Where the crash and ANR reports keep their files and databases, and the text of a report.
 */
public class AnrConfig {

    public static void addExtInfo(Map<String, String> extInfo) {
        CrashReport.addExtInfo(extInfo);
    }

    /**
     * The report text: id, type, time, reason, the count given and the activity history.
     */
    public static String buildCrashData(ReportInfo info, long time, String reason, int count, String activityHistory) {
        StringBuilder sb = new StringBuilder();
        // Each field is a key=value line ending in a newline, and a null reason or history is
        // written as null.
        sb.append("crashId=").append(info.crashId).append('\n');
        sb.append("crashType=").append(info.crashType).append('\n');
        sb.append("time=").append(time).append('\n');
        sb.append("reason=").append(reason).append('\n');
        sb.append("count=").append(count).append('\n');
        sb.append("activityHistory=").append(activityHistory).append('\n');
        return sb.toString();
    }

    public static String getCrashLogDir() {
        return dir("crashlog");
    }

    public static String getLogDir() {
        // The log and dump folders nest inside crashlog, so asking for either also creates
        // crashlog.
        return dir("crashlog" + File.separator + "log");
    }

    public static String getNativeDumpPath() {
        return dir("crashlog" + File.separator + "dump");
    }

    public static String getProcessName(Context context) {
        return ReportUtils.getCurrentProcessName(context);
    }

    /**
     * "" in the main process, "_" + the process suffix in the others, so each process keeps its
     * own database.
     */
    public static String getDbSuffix() {
        String name = getProcessName(BaseApp.gContext);
        // Example: a process named pkg:remote gives _remote, while pkg or a null name gives no
        // suffix.
        int i = name == null ? -1 : name.indexOf(':');
        return i < 0 ? "" : "_" + name.substring(i + 1);
    }

    public static String getDbNameSuffix() {
        return getDbSuffix();
    }

    private static String dir(String sub) {
        // BaseApp.gContext must be set before any folder is requested.
        File dir = new File(BaseApp.gContext.getFilesDir(), sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
