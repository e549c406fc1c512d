/*
 * Keeps the SDK's state in static fields. l captures the application context, app id and channel,
 * opens the "CrashDb" ReportDB and chains a CrashHandler in front of the existing default handler;
 * the other setters fill in the server URLs, version, callback, log provider and the ext-info
 * pairs that every Java crash report carries. Reports are always stored first and sent later: A
 * posts every stored report to the crash URL, and reportCustomError stores one report and posts it
 * to the exception URL on its own thread. l must run first, since only it creates the context and
 * database.
 */
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the crash report SDK: set up by CrashProxy, it installs the CrashHandler, keeps the
 * facts attached to every report, and uploads stored reports to the crash server.
 */
public class CrashReport {

    /** Told of each crash before its report is stored. */
    public interface f {
        void a(String crashId, boolean isNative, String dmpPath, boolean isForceReport2Debug);
    }

    /** Gives the log files to attach to a report. */
    public interface UserLogProvider {
        List<String> getLogFiles();
    }

    /** Whether reports are encrypted before upload. */
    public static boolean k;

    static Context sContext;
    static f sCallback;
    /**
     * A ConcurrentHashMap, because the crashing thread iterates it while setters may write from
     * other threads. It rejects null keys and values, which is why u and addExtInfo filter out
     * nulls.
     */
    static final Map<String, String> sExtInfo = new ConcurrentHashMap<>();
    private static UserLogProvider sLogProvider;
    private static ReportDB<ReportInfo> sCrashDb;
    private static String sCrashUrl;
    private static String sExceptionUrl;
    private static String sSaUrl;
    private static String sAppId;
    private static String sChannel;
    private static boolean sReportBackup;
    private static String sVersion;
    private static String sSysPropFile;

    public static void setServerHost(String crashUrl, String exceptionUrl, String saUrl) {
        sCrashUrl = crashUrl;
        sExceptionUrl = exceptionUrl;
        sSaUrl = saUrl;
    }

    /** Sets up the SDK and installs the crash handler in front of the current one. */
    public static synchronized void l(Context context, String appId, String channel, boolean reportBackup) {
        // A second call is ignored, so the first app id, channel and database stay, and the
        // handler is never chained twice.
        if (sContext != null) {
            return;
        }
        // The application context is kept whenever there is one, so this static field does not
        // hold on to an Activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sAppId = appId;
        sChannel = channel;
        sReportBackup = reportBackup;
        // The database exists before the handler is installed, so a crash right after set-up can
        // already be stored.
        sCrashDb = new ReportDB<>(sContext, "CrashDb");
        if (sContext instanceof Application) {
            ((Application) sContext).registerActivityLifecycleCallbacks(ActivityHistory.INSTANCE);
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static void w(boolean encrypt) {
        k = encrypt;
    }

    public static void s(String version) {
        sVersion = version;
        // The version is also attached to Java crash reports as the appVersion ext-info pair.
        sExtInfo.put("appVersion", version);
    }

    public static void t(f callback) {
        sCallback = callback;
    }

    /** Uploads the reports stored by earlier crashes; each is removed once the server took it. */
    public static void A(Context context) {
        ReportDB<ReportInfo> db = getCrashDb();
        // Without set-up or a crash URL nothing is sent, and the stored reports keep waiting.
        if (db == null || sCrashUrl == null || sCrashUrl.isEmpty()) {
            return;
        }
        // Reports go oldest first, one blocking HTTP post each on the calling thread; a report
        // whose post fails stays stored for the next call.
        for (ReportInfo info : db.getAll()) {
            if (post(sCrashUrl, info)) {
                db.delete(info.crashId);
            }
        }
    }

    public static String getAppId() {
        return sAppId;
    }

    public static void x(String sysPropFile) {
        sSysPropFile = sysPropFile;
    }

    public static void z(UserLogProvider provider) {
        sLogProvider = provider;
    }

    public static void v(long uid) {
        sExtInfo.put("uid", String.valueOf(uid));
    }

    public static void u(String experiment) {
        // null is stored as an empty string.
        sExtInfo.put("experiment", experiment == null ? "" : experiment);
    }

    public static void addExtInfo(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    sExtInfo.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** Stores a custom error report (with the user logs when asked) and sends it at once. */
    public static void reportCustomError(String type, String name, String msg, List<String> params, boolean withLogs) {
        ReportInfo info = new ReportInfo();
        info.crashId = java.util.UUID.randomUUID().toString();
        info.crashType = type;
        // Example: name "E", msg "m" and params ["a","b"] give the crashData "E\nm\na\nb".
        StringBuilder sb = new StringBuilder(name).append('\n').append(msg);
        if (params != null) {
            for (String p : params) {
                sb.append('\n').append(p);
            }
        }
        info.crashData = sb.toString();
        if (withLogs) {
            info.fileList.addAll(getUserLogFiles());
        }
        // The report is stored before it is sent, so if the send fails the stored copy remains and
        // a later A call posts it to the crash URL instead.
        ReportDB<ReportInfo> db = getCrashDb();
        if (db != null) {
            db.add(info);
        }
        new Thread(() -> {
            // The stored copy is deleted only after the exception URL accepted the post with 200
            // or 201.
            if (sExceptionUrl != null && !sExceptionUrl.isEmpty() && post(sExceptionUrl, info) && db != null) {
                db.delete(info.crashId);
            }
        }, "CustomErrorReport").start();
    }

    public static List<String> getUserLogFiles() {
        List<String> files = new ArrayList<>();
        // Read once into a local, so a concurrent z call cannot swap the provider between the null
        // check and the call.
        UserLogProvider provider = sLogProvider;
        if (provider != null) {
            List<String> given = provider.getLogFiles();
            if (given != null) {
                files.addAll(given);
            }
        }
        // The system property file, when set, goes after the provider's files.
        if (sSysPropFile != null) {
            files.add(sSysPropFile);
        }
        return files;
    }

    static ReportDB<ReportInfo> getCrashDb() {
        return sCrashDb;
    }

    private static boolean post(String url, ReportInfo info) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            // String.valueOf turns an unset field into the text "null". crashId is encoded as it
            // is, so a null id throws, and the post counts as failed.
            form.append("appId=").append(URLEncoder.encode(String.valueOf(sAppId), "UTF-8"))
                    .append("&channel=").append(URLEncoder.encode(String.valueOf(sChannel), "UTF-8"))
                    .append("&version=").append(URLEncoder.encode(String.valueOf(sVersion), "UTF-8"))
                    .append("&crashId=").append(URLEncoder.encode(info.crashId, "UTF-8"))
                    .append("&crashType=").append(URLEncoder.encode(String.valueOf(info.crashType), "UTF-8"))
                    .append("&crashData=").append(URLEncoder.encode(String.valueOf(info.crashData), "UTF-8"));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Ten-second connect and read limits make an unreachable server fail the post instead
            // of blocking without end.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            // Only 200 and 201 count as accepted; any other status keeps the report stored.
            return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                // Runs in finally, so the connection is released on success and on failure alike.
                conn.disconnect();
            }
        }
    }
}
