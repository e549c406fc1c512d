/*
 * Sets up Bugly crash reporting and, on each crash, captures a logcat snapshot and starts a
 * feedback upload before the process goes down. report builds a UserStrategy, may turn off native
 * and ANR monitoring by dynamic-config sampling, installs a crash callback, then calls
 * CrashReport.initCrashReport with one of two app ids. The callback runs generateCrashLog, which
 * runs logcat and writes each line through writeLog into a cache file named by a fresh UUID. It
 * then passes that UUID to sendFeedback and waits on UploadLogTask.mLock for up to ten seconds.
 * The same UUID goes back to Bugly in the returned map, so the crash record and the uploaded log
 * can be matched.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.base.utils.FileUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.AutoAnalyzeLogReport;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.TvApplication;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BuglyProxy {

    /**
     * When rate is false, the native and ANR monitors each stay on only if this device falls
     * inside its own dynamic-config num/den sample. When rate is true, both checks are skipped and
     * the strategy keeps its defaults; CrashProxy passes false only when its other SDK is also
     * running.
     */
    public static void report(Context context, boolean rate) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());

        if (!rate) {
            KLog.info(TAG, "now check Rate for Bugly catch native crash");
            // A device outside the native sample gets native monitoring switched off. The ANR
            // check below repeats this with its own key pair, so the two features are sampled
            // independently.
            boolean isRate = ServiceCenter.getService(IDynamicConfigModule.class).isWithinRate(
                    "hyadr_bugly_open_catch_native_rate_num",
                    "hyadr_bugly_open_catch_native_rate_den",
                    false);
            KLog.info(TAG, "%s bugly catch native crash", isRate ? "enable" : "disable");
            if (!isRate) {
                strategy.setEnableNativeCrashMonitor(false);
            }

            KLog.info(TAG, "now check Rate for Bugly catch ANR crash");
            boolean isAnrRate = ServiceCenter.getService(IDynamicConfigModule.class).isWithinRate(
                    "hyadr_bugly_open_catch_anr_rate_num",
                    "hyadr_bugly_open_catch_anr_rate_den",
                    false);
            KLog.info(TAG, "%s bugly catch ANR crash", isAnrRate ? "enable" : "disable");
            if (!isAnrRate) {
                strategy.setEnableANRCrashMonitor(false);
            }
        }

        // The callback is synchronized, so crash callbacks that arrive together on this one
        // callback object run their capture, upload and wait one after another.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // 2 is the native crash type
                if (2 == crashType) {
                    KLog.info(TAG, "native crash occur");
                    // On a native crash, the need_report_breakpad flag is stored in Config and
                    // LogProxy is flushed, so buffered log lines are written to disk before the
                    // process dies.
                    CrashGuard.notifyNativeCrash();
                    Config.getInstance(BaseApp.gContext).setBoolean("need_report_breakpad", true);
                    LogProxy.flushToDisk(); //flush to disk
                }
                // The extra error report is sent only once today's count is above five, so the
                // sixth crash of the day is the first reported. It is tagged native_crash or
                // java_crash according to crashType.
                if (CrashGuard.getTodayCrashCount() > 5) {
                    Report.error(CRASH_REPORT_ID, 2 == crashType ? NATIVE_CRASH : JAVA_CRASH, errorStack);
                }
                // The UUID names the logcat file (uuid.syslog) and the feedback upload, and it is
                // returned as feedback_uuid so both can be linked to this Bugly record.
                final String uuid = UUID.randomUUID().toString();
                KLog.error(TAG, "begin new thread uuid:" + uuid);
                KLog.error(TAG, "%s \n %s", errorMessage, errorStack);

                KLog.error(TAG, "create uncaught file");
                BuglyProxy.generateCrashLog(uuid);

                KLog.error(TAG, "send uncaught file");

                sendFeedback(uuid);

                // The wait returns early if another thread notifies UploadLogTask.mLock; otherwise
                // the callback continues after 10000 ms. An interrupt is only printed and does not
                // stop the steps that follow.
                synchronized (UploadLogTask.mLock) {
                    try {
                        UploadLogTask.mLock.wait(10000);       //阻塞最多10秒
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Activities are finished only after the log capture and the wait, so the UI is
                // torn down last.
                BaseApp.gStack.finishAllActivity();

                // LinkedHashMap keeps the keys in insertion order. The version_code key holds the
                // package versionName string; if the package lookup fails, that key is left out
                // and the other two are still returned.
                Map<String, String> map = new LinkedHashMap<>();
                try {
                    MapEx.put(map, "version_code", BaseApp.gContext.getPackageManager().getPackageInfo(
                            BaseApp.gContext.getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                MapEx.put(map, "today_crash_count", String.valueOf(CrashGuard.getTodayCrashCount()));
                MapEx.put(map, "feedback_uuid", uuid);
                KLog.error(TAG, "onCrashHandleStart done");
                return map;
            }
        });

        // Emulators and any non-main process report under the OTHER app id, and only the main
        // process on a real device uses the MAIN id. The emulator check comes first, so an
        // emulator's main process still goes to OTHER.
        if (SimulatorChecker.checkBuildProperties()) {
            KLog.info(TAG, "upload to other item");
            CrashReport.initCrashReport(context.getApplicationContext(),
                    "YOUR_BUGLY_OTHER_APP_ID",
                    ArkValue.debuggable(),
                    strategy);
        } else if (TvApplication.isMainProcess()) {
            KLog.info(TAG, "upload to main item");
            CrashReport.initCrashReport(context.getApplicationContext(),
                    "YOUR_BUGLY_MAIN_APP_ID",
                    ArkValue.debuggable(),
                    strategy);
        } else {
            KLog.info(TAG, "upload to other item");
            CrashReport.initCrashReport(context.getApplicationContext(),
                    "YOUR_BUGLY_OTHER_APP_ID",
                    ArkValue.debuggable(),
                    strategy);
        }
    }

    /**
     * The crash UUID is passed as the file name, with an empty first argument and the type "dump".
     */
    private static void sendFeedback(String fileName) {
        AutoAnalyzeLogReport.sendFeedback("", fileName, "dump");
    }

    /**
     * The path is returned whether or not capture succeeded, because exceptions are caught inside
     * and never reach the caller.
     */
    protected static String generateCrashLog(String uuid) {
        String filePath = FileUtils.getCacheDir(BaseApp.gContext, FileUtils.CacheType.LOG).getAbsolutePath();
        // The file is opened in append mode, so a repeated name would add to an existing file;
        // here each call gets a fresh random UUID.
        String path = new File(filePath, uuid + LOG_FILE_SUFFIX).getAbsolutePath();
        BufferedReader bufferedReader = null;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // The command is logcat -v threadtime -t 1000 -d *:D: the last 1000 lines in
            // threadtime format, debug level and above for every tag. The -d flag makes logcat
            // exit after the dump, so readLine below reaches end of stream.
            List<String> commandList = new ArrayList<>();
            ListEx.add(commandList, "logcat");
            ListEx.add(commandList, "-v");
            ListEx.add(commandList, "threadtime");
            ListEx.add(commandList, "-t");
            ListEx.add(commandList, "" + 1000);
            ListEx.add(commandList, "-d");
            ListEx.add(commandList, "*:D");

            KLog.error(TAG, "exec cmdLine");
            Process process = Runtime.getRuntime().exec(ListEx.toArray(commandList, new String[commandList.size()], null));
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader, 1024);

            String line;
            KLog.error(TAG, "write error to file");
            fileWriter = new FileWriter(path, true);
            bufferedWriter = new BufferedWriter(fileWriter, DEFAULT_BUFF_SIZE);
            // Each logcat line is written again with a new timestamp and TAG in front, and
            // writeLog flushes it straight away.
            while ((line = bufferedReader.readLine()) != null) {
                KLog.error(TAG, "write continue");
                writeLog(bufferedWriter, TAG, line, false, path);
            }

            KLog.error(TAG, "ready to close bufferedReader");
            bufferedWriter.close();
            fileWriter.close();
            bufferedReader.close();
            KLog.error(TAG, "generateCrashLog done");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    /**
     * Builds <external storage root>/<package name>/crash as a path string without creating it. If
     * building it throws, the app's internal cache directory is returned instead.
     */
    public static String getDumpDirectory(Context context) {
        String dump_path;
        try {
            dump_path = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "crash";
            if (dump_path == null || dump_path.length() <= 0) {
                dump_path = context.getExternalFilesDir("").getAbsolutePath();
            }

            if (dump_path == null || dump_path.length() <= 0) {
                dump_path = context.getFilesDir().getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dump_path = context.getCacheDir().getAbsolutePath();
        }
        return dump_path;
    }

    /**
     * Writes one line as "yyyy-MM-dd HH:mm:ss tag:msg" and flushes it, so lines already written
     * stay in the file if the process dies mid-capture. For example, tag T and msg boom become
     * "<date> <time> T:boom". A null writer means only the optional logcat echo happens, and write
     * errors are swallowed.
     */
    public static void writeLog(BufferedWriter bf, String tag, String msg, boolean bWriteToLogcat, String path) {
        if (bWriteToLogcat) {
            Log.i(tag, msg);
        }

        if (bf == null) {
            return;
        }

        try {
            long currentTime = System.currentTimeMillis();
            bf.write(String.format("%s %s:%s\n", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime)), tag, msg));
            bf.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TAG is the fully qualified class name, unlike CrashProxy, which uses the simple name.
     */
    public static final String TAG = BuglyProxy.class.getName();
    private static final String CRASH_REPORT_ID = "crash_more_than_five";
    private static final String JAVA_CRASH = "java_crash";
    private static final String NATIVE_CRASH = "native_crash";

    /**
     * 65536-character buffer used for the crash log writer.
     */
    public static final int DEFAULT_BUFF_SIZE = 65536;
    private static final String LOG_FILE_SUFFIX = ".syslog";
}
