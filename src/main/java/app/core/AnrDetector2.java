/*
 * Wraps an ANR monitor so that each detected ANR is first passed to an optional, weakly held
 * listener and then recorded in a report database and uploaded in stages: a summary, the details
 * with their attached file list, and the ANR log file. The database, the current ANR and the
 * handled flag are static and shared by the instance and the static methods. The constructor must
 * run first because it creates the database, and detectSavedAnr then re-uploads stored records
 * before starting the monitor. While handled is true, successful upload callbacks keep the
 * database record instead of deleting it.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.crashreport.CrashHandler;
import com.yy.sdk.crashreport.ReportDB;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.anr.ANRInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分析ANR上报的包装
 */
public class AnrDetector2 {
    public final AnrDetector monitor;
    /**
     * May be null or cleared; it is checked on every detection, so an external listener can be
     * attached without being kept alive.
     */
    public WeakReference<AnrDetector.AnrListener> listenerRef;
    /**
     * Set by reportAnr and cleared by saveAnr; the upload callbacks delete a record only while
     * this is false.
     */
    public static boolean handled;
    public static ANRInfo currentAnr;
    /**
     * Assigned only in the constructor, so the static methods that use it need an instance to have
     * been built first.
     */
    public static ReportDB<ANRInfo> anrDb;

    public AnrDetector2(Context context, long delayed) {
        final String tag = "ANRDB_" + AnrConfig.getDbNameSuffix();
        anrDb = new ReportDB<>(context, tag);

        AnrDetector.AnrListener anrListener;
        anrListener = new AnrDetector.AnrListener() {

            @Override
            public void onAnrDetected(Context context, ActivityManager.ProcessErrorStateInfo info) {
                // The external listener is told before reporting starts, so it still runs even
                // when no ANRInfo can be built.
                if (listenerRef != null) {
                    AnrDetector.AnrListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onAnrDetected(context, info);
                    }
                }

                //ANR日志上报
                reportAnr(context, info);
            }
        };
        monitor = new AnrDetector(context, anrListener, delayed);
    }



    public static boolean isHandled() {
        return handled;
    }

    public static ReportDB getDb() {
        return anrDb;
    }

    public static void markHandled() {
        handled = true;
    }


    /**
     * 返回文件检查标志：
     * 0- 文件均不存在；
     * 1- 文件列表中有文件存在；
     * 2- ANR日志文件存在；
     * 3- 两者均存在；
     */
    public static int computeFlags(ANRInfo info) {
        // Bit 1 means some non-null path in fileList exists and bit 2 means the ANR log exists;
        // for example, one existing list file and a missing log give 1, and both give 3. fileList
        // itself must be non-null.
        int flags = 0;

        for (String f : info.fileList) {
            if (f != null) {
                if (new File(f).exists()) {
                    flags |= 1;
                }
            }
        }

        if (info.anrFilePath != null) {
            if (new File(info.anrFilePath).exists()) {
                flags |= 2;
            }
        }

        return flags;
    }

    public static void saveAnr(ANRInfo anrInfo) {
        // Clears handled so that a successful upload of this record can remove it from the
        // database.
        handled = false;
        anrDb.add(anrInfo);
        uploadAnrFiles(anrInfo);
    }

    public static void uploadAnrFiles( ANRInfo reportInfo) {
        // The log file goes alone in a one-element list and is sent as stage "3".
        List<String> stacks = new ArrayList<>(1);
        stacks.add(reportInfo.anrFilePath);
        uploadFiles(reportInfo, stacks, "3", false);
    }

    public static void uploadFiles(final ReportInfo anrInfo, final List<String> fileList,
                             final String stage, final boolean ignoreErrorCode) {

        AnrUploader.uploadAnrStage(anrInfo, stage, fileList, new AnrUploader.UploadCallback() {

            @Override
            public void onResult(String reportId, boolean ok, int statusCode, String message) {
                AnrLogger.debug("ANRReport", String.format("report upload ANR " +
                        "report[id = %s] %s [stage = %s, status code = %s, ret = %s]",
                        anrInfo.crashId, ok ? "success" : "failed", stage, statusCode, message));

                // The zip for this id and stage is removed whatever the result, so a failed upload
                // rebuilds it on the next try.
                String listFilePath = AnrUploader.getZipPath(anrInfo.crashId, stage);
                if (!TextUtils.isEmpty(listFilePath)) {
                    new File(listFilePath).delete();
                }

                // Only 201 counts as success here, while uploadAnrDetails also accepts 200.
                if (ok && statusCode == 201) {
                    anrInfo.clearFiles(fileList);

                    if (!isHandled()) {
                        getDb().deleteIfNeed(anrInfo);
                    }
                }
            }
        }, ignoreErrorCode);
    }

    public final void reportAnr(Context context, ActivityManager.ProcessErrorStateInfo info) {
        ExitCounter.saveCount(context, 0);


        final ANRInfo anrInfo = ANRInfo.createANRInfo(info);
        AnrLogger.info("ANRReport", "reportANR, id:" + (anrInfo != null ? anrInfo.crashId : "NULL"));
        // createANRInfo may return null; that case is logged as "NULL" and nothing is stored.
        if (anrInfo == null) {
            return;
        }
        anrDb.add(anrInfo);
        currentAnr = anrInfo;
        // Marking the record handled keeps it in the database even after this session's uploads
        // succeed.
        markHandled();

        String nativeCrashPath = AnrConfig.getNativeDumpPath();
        // The native dump is requested before any upload starts.
        CrashHandler.generateAnrNativeDump(nativeCrashPath);
        // The outcome of the summary upload is only logged; the record is not cleared or deleted
        // here.
        AnrUploader.uploadAnr(anrInfo, new AnrUploader.UploadCallback() {
            @Override
            public void onResult(String reportId, boolean ok, int statusCode, String message) {
                AnrLogger.info("ANRReport", String
                        .format("ANR report result: {id:%s | isOk:%s | [code:%s, ret:%s]}",
                                anrInfo.crashId, ok, statusCode, message));
            }
        });
        uploadAnrDetails(anrInfo);

    }

    public void detectSavedAnr() {

        AnrLogger.debug("ANRReport", "start detect anr!");
        List<ANRInfo> requests = anrDb.getAll();
        for (ANRInfo request : requests) {
            if (request == null) {
                continue;
            }
            AnrLogger.info("ANRReport", "upload saved anr:" + request.crashId);
            // flags 0 means nothing is left to send, so the record is dropped; 3 triggers both the
            // details upload and the log upload.
            int flags = computeFlags(request);
            if (flags != 0) {
                if ((flags & 0x0001) != 0) {
                    uploadAnrDetails(request);
                }
                if ((flags & 0x0002) != 0) {
                    uploadAnrFiles(request);
                }
            } else {
                anrDb.delete(request.crashId);
            }
        }

        AnrLogger.debug("ANRReport", "mANRDetector start");
        // Monitoring starts only after the stored records have been dispatched.
        monitor.start2();
    }

    public final void uploadAnrDetails(final ANRInfo anrInfo) {
        AnrLogger.info("ANRReport", "report uploadANR");
        AnrUploader.postAnrInfo(anrInfo, new AnrUploader.UploadCallback() {
            @Override
            public void onResult(String reportId, boolean ok, int statusCode, String message) {
                // For example, ok with status 200 gives true, while ok with 204 gives false and
                // the files are kept.
                boolean realOk = (ok && (statusCode == 201 || statusCode == 200));
                AnrLogger.info("ANRReport", String
                        .format("ANR details upload result: {id:%s | isOk:%s | [code:%s, ret:%s]}" +
                                        " -> realOK:%s",
                                anrInfo.crashId, ok, statusCode, message, realOk));
                if (realOk) {
                    anrInfo.clearFiles(anrInfo.fileList);
                    if (!isHandled()) {
                        getDb().deleteIfNeed(anrInfo);
                    }
                }
            }
        });
    }

}
