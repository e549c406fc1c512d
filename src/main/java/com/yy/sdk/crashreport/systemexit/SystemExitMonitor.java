/*
 * Detects whether the previous run of the app's main process ended without its activities being
 * destroyed, and reports that case as a custom error. A live counter in sCnt goes up on each
 * activity creation and down on each destruction, and every change is written to a small file in
 * the app's files directory. init registers the lifecycle callbacks, then reads the count left by
 * the last run; a non-zero value is reported through CrashUploader and the file is rewritten.
 */
package com.yy.sdk.crashreport.systemexit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.yy.sdk.crashreport.ReportUtils;
import app.core.CrashUploader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 监控意外退出（被系统杀死）
 *
 * 原理和方式：activity 创建时文件计数加一，销毁时减一；进程被系统杀死时，activity 不会 destroy，计数得不到回退；
 * 重启应用时，通过文件计数与 0 比较判断之前是否意外退出；
 * 缺陷：后台存活的 App，无法捕获；
 *
 */
public class SystemExitMonitor {

    private static final String TAG = "SystemExitMonitor";

    public static SystemExitCfg sCfg = new SystemExitCfg();

    private static String FILE_NAME = "mtp_crash_system_exit_cfg";

    /**
     * In-memory activity count for this process; it starts at 0 on each launch, and the file
     * mirrors its latest value.
     */
    private static int sCnt = 0;


    private static void add(Context context){
        // Example: two activities created, then the process is killed, so the file keeps 2 and the
        // next init reports "activity count=2".
        int cnt = ++sCnt;
        writeFile(context, cnt);
    }

    private static void substract(Context context){
        int cnt = --sCnt;
        writeFile(context, cnt);
    }

    private static int getLastCnt(Context context){

        return readFile(context);

    }

    public static void setLastCnt(Context context, int cnt) {
        writeFile(context, sCnt);
    }

    /**
     * 应用在启动时初始化
     */
    public static void init(final Context context) {
        try {
            // Guards: only an Application context, only the main process (package name equals
            // process name, ignoring case), and only when the config switch is on; any failure is
            // swallowed.
            if(!(context instanceof Application)) {
                return;
            }
            if(!context.getPackageName().equalsIgnoreCase(ReportUtils.getCurrentProcessName(context))) {
                return;
            }

            if(!getCfg().getSwitchOn()) {
                return;
            }

            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    SystemExitMonitor.add(context);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    SystemExitMonitor.substract(context);
                        // Logs the count after each destruction, so a balanced count returns to 0
                        // once every activity is gone.
                        android.util.Log.v(TAG, "onActivityDestroyed cnt=" + sCnt);
                }
            });


            // Reads the value written by the previous process; it is compared with 0 to decide
            // whether to report.
            int cntLast = getLastCnt(context);
            if(cntLast != 0) {
                report(context, cntLast);
                setLastCnt(context, 0);
            }


        } catch (Throwable ignore) {

        }
    }

    private static void report(Context context, int cnt) {


        // The division by zero throws ArithmeticException; its stack trace captures the call path
        // into report, and each frame is sent as one string.
        try {

            // 故意抛出异常以获取调用栈
            Log.d("aaa", "report: " + (1/0));

        } catch (Throwable throwable) {
            // 收集信息
            List<String> infos = new ArrayList<>();
            StackTraceElement[] er = throwable.getStackTrace();
            for (StackTraceElement stackTraceElement : er) {
                infos.add(stackTraceElement.toString());
            }

            try {
                CrashUploader.uploadCustomError("SYSTEM_EXIT", "SYSTEM_EXIT", "activity count=" + cnt, infos, getCfg().getLogUploadOn(),null);
            } catch (Throwable t) {

            }
        }

    }




    public static void setCfg(SystemExitCfg cfg) {
        sCfg = cfg;
    }

    public static SystemExitCfg getCfg() {
        return sCfg;
    }


    private static void writeFile(Context context, int data) {
        FileOutputStream file = null;
        DataOutputStream fileDos = null;
        try {
            // FileOutputStream without append truncates the file, so it always holds exactly one
            // 4-byte big-endian int, the latest count.
            file = new FileOutputStream(context.getFilesDir() + File.separator + FILE_NAME);
            fileDos = new DataOutputStream(file);
            fileDos.writeInt(data);
            file.close();
            fileDos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static int readFile(Context context) {
        int data = 0;
        FileInputStream fileIS;
        DataInputStream fileDis;
        try {

            // If the file is missing, as on a first launch, or is shorter than 4 bytes, the
            // exception is caught and 0 is returned, so nothing is reported.
            fileIS = new FileInputStream(context.getFilesDir() + File.separator + FILE_NAME);
            fileDis = new DataInputStream(fileIS);
            data = fileDis.readInt();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }

}
