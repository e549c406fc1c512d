package app.core;

import com.duowan.ark.ArkValue;
import com.yy.sdk.crashreport.CrashReport;

import org.json.JSONObject;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Facts the crash and ANR uploads share: the app id, the report directory, stack texts, DAU info. */
public class CrashUtil {

    public static String getAppId() {
        return CrashReport.getAppId();
    }

    public static String getReportDir() {
        String dir = AnrConfig.getCrashLogDir();
        new File(dir).mkdirs();
        return dir;
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** One daily-active record: app id, version and the time of the report. */
    public static String getDauInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", getAppId());
            json.put("version", ArkValue.versionName());
            json.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
