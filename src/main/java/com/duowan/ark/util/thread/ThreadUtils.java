/*
 * Holds process-wide debug flags and a crash-report configuration in static fields, and forwards
 * caught throwables to a pluggable CrashReport callback under a per-type daily quota.
 * setCrashReportConfig must run first: until it supplies preferences, a callback and a positive
 * limit, reportCustomError only logs an error. Each report turns the throwable into strings
 * through formatError. SharedPreferences keep the current day, computed by parseTimeWithGMT, plus
 * reported and suppressed counts per type, so the quota survives process restarts and is cleared
 * when the date changes.
 */
package com.duowan.ark.util.thread;

import android.content.SharedPreferences;

import com.duowan.ark.util.KLog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class ThreadUtils {
    public static final String        TAG             = "ThreadUtils";
    /**
     * Default for the stored day; a real current date normally differs from it, so a fresh
     * preferences file takes the reset branch on its first report.
     */
    public static final String        TIME_INVALID    = "1970-01-01";

    public static CrashReport         sCrashReport;
    /**
     * Reports allowed per type per day; zero or below makes reportCustomError log an error and
     * return without counting anything.
     */
    public static int                 sReportCrashLimit;
    public static int                 sThrowExceptionLimit;
    /**
     * Stores the day marker under crashTime and counters under reportCnt_ and unReportCnt_ keys
     * suffixed with the type.
     */
    public static SharedPreferences   sPrefs;
    public static String              sProcessName;
    public static boolean             sDebuggable;
    public static boolean             sIsSnapshot;
    public static boolean             sIsTestMode;
    public static boolean             sDisableUEH;

    /**
     * Receives each report that passes the quota: a key built from the type, thread and process
     * names, the throwable's message, and formatError's lines.
     */
    public interface CrashReport {
        void reportCustomError(String type, String message, List<String> stackTrace);
    }

    /**
     * Snapshot or debuggable builds count as debuggable, but test mode overrides both and forces
     * false.
     */
    public static boolean isDebuggable() {
        return (sIsSnapshot || sDebuggable) && !sIsTestMode;
    }

    public static boolean isDisableUEH() {
        return sDisableUEH;
    }

    public static void setTestMode(boolean sTestMode) {
        sIsTestMode = sTestMode;
        KLog.info(TAG, "setTestMode:" + sTestMode);
    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
        KLog.info(TAG, "setDebuggable:" + sDebuggable);
    }

    public static void setSnapshot(boolean snapshot) {
        sIsSnapshot = snapshot;
        KLog.info(TAG, "setSnapshot:" + snapshot);
    }

    public static void setDisableUEH(boolean DisableUEH) {
        sDisableUEH = DisableUEH;
        KLog.info(TAG, "setDisableUEH:" + sDisableUEH);
    }

    /**
     * Must be called before reportCustomError; each call overwrites all five settings, and the log
     * prints the new values.
     */
    public static void setCrashReportConfig(
        CrashReport crashReport, 
        int reportCrashLimit, 
        int throwExceptionLimit,
        SharedPreferences prefs, 
        String processName) 
    {
        sCrashReport = crashReport;
        sReportCrashLimit = reportCrashLimit;
        sPrefs = prefs;
        sProcessName = processName;
        sThrowExceptionLimit = throwExceptionLimit;

        KLog.info(TAG, "sErrorReport = %s, sReportCrashLimit = %s, sThrowExceptionLimit = %s, sPrefs = %s, sProcessName = %s", 
            sCrashReport, sReportCrashLimit, throwExceptionLimit, sPrefs, sProcessName);
    }

    public static int getThrowExceptionLimit() {
        return sThrowExceptionLimit;
    }

    /**
     * Produces the throwable's toString followed by one string per stack frame; a null throwable,
     * or any failure while reading the frames, yields an empty list, and the failure is logged
     * with type as the tag.
     */
    public static List<String> formatError(Throwable e, String type) {
        if (e == null) {
            return Collections.emptyList();
        }
        
        List<String> errors;
        try {
            StackTraceElement[] stackErrors = e.getStackTrace();
            errors = new LinkedList<String>();
            errors.add(e.toString());
            for (StackTraceElement stack : stackErrors)
            {
                String elem = stack.toString();
                errors.add(elem);
            }
        } catch (Exception e2) {
            errors = Collections.emptyList();
            KLog.error(type, e2);
        }
        return errors;
    }

    /**
     * Shifts the instant back by the default zone's offset so a formatter in that zone prints UTC
     * fields; e.g. at offset +8h, 01:00 local on the 2nd becomes 17:00 on the 1st, which is the
     * UTC date.
     */
    public static String parseTimeWithGMT(long time, SimpleDateFormat formatter) {
        long timeGMT = time - TimeZone.getDefault().getOffset(time);
        Date ddd = new Date();
        ddd.setTime(timeGMT);
        return formatter.format(ddd);
    }

    public static void reportCustomError(Thread thread, Throwable e, String type) {
        // A null or empty type falls back to the class tag, which then also names the preference
        // keys below.
        if (type == null || type.isEmpty()) {
            type = TAG;
        }
        if (sPrefs == null 
            || sCrashReport == null 
            || sReportCrashLimit <= 0) 
        {
            KLog.error(TAG, "please callback ThreadUtils.setCrashReportConfig!");
            return;
        }

        // The day is compared as a yyyy-MM-dd string taken from the UTC date, so the quota rolls
        // over at UTC midnight.
        String nowTimeStr = parseTimeWithGMT(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
        String reportCrashTime = sPrefs.getString("crashTime", TIME_INVALID);
        final String SP_CRASH_COUNT_KEY = String.format("reportCnt_%s", type);
        final String SP_UNCRASH_COUNT_KEY = String.format("unReportCnt_%s", type);
        //不同天则清空缓存
        if (nowTimeStr.compareTo(reportCrashTime) != 0) 
        {
            SharedPreferences.Editor editor = sPrefs.edit();
            editor.putString("crashTime", nowTimeStr);
            
            // The counters of every type are reset for the new day.
            for (String key : sPrefs.getAll().keySet()) {
                if (key.startsWith("reportCnt_") || key.startsWith("unReportCnt_")) {
                    editor.putInt(key, 0);
                }
            }
            editor.putInt("reportCnt_KHThread", 0);
            editor.putInt("unReportCnt_KHThread", 0);
            editor.putInt("reportCnt_KThread", 0);
            editor.putInt("unReportCnt_KThread", 0);

            // apply updates the in-memory preferences at once, so the reads below see the zeroed
            // counters even though the disk write is asynchronous.
            editor.apply();
        }
        // Worked example: with a limit of 3, the first three calls of one type on a day are
        // reported, and the fourth only raises that type's unReportCnt to 1.
        int reportCrashCnt = sPrefs.getInt(SP_CRASH_COUNT_KEY, 0);
        if (reportCrashCnt < sReportCrashLimit) {
            SharedPreferences.Editor editor = sPrefs.edit();
            reportCrashCnt += 1;
            // The count is stored before the callback runs, so a report whose callback throws
            // still uses up quota.
            editor.putInt(SP_CRASH_COUNT_KEY, reportCrashCnt).apply();

            String reportKey = String.format("{type=%s, threadName=%s, processName=%s}", type, thread.getName(), sProcessName);
            String message = e.getMessage();
            List<String> stackTrace = formatError(e, type);

            sCrashReport.reportCustomError(reportKey, message, stackTrace);
            
            KLog.info(TAG,
                type + ": reportCustomError! reportCrashLimit = " + sReportCrashLimit + ", currentReportCrashCnt = " + reportCrashCnt);
        } else {
            // Over quota: only the suppressed count grows, and it is logged as an error together
            // with the reported count.
            int unReportCrashCnt = sPrefs.getInt(SP_UNCRASH_COUNT_KEY, 0);
            SharedPreferences.Editor editor = sPrefs.edit();
            unReportCrashCnt += 1;
            editor.putInt(SP_UNCRASH_COUNT_KEY, unReportCrashCnt).apply();
            KLog.error(TAG,
                type + ": not reportCustomError! reportCrashLimit = " + sReportCrashLimit
                + ", currentReportCrashCnt = " + reportCrashCnt
                + ", unReportCrashCnt = " + unReportCrashCnt);
        }
    }
}
