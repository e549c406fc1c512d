/*
 * Records custom error reports and sends them to the crash service. uploadCustomError writes the
 * error lines into a zip on a worker thread, stores the report in the shared ReportDB and hands
 * the zip plus any log files to _upload. _upload sends the zip asynchronously and removes both the
 * zip and the database entry only after a 200 or 201 reply. uploadSavedReports opens the database
 * and retries what is left, using checkUploadFiles to see which files still exist; until it has
 * run, reportDb is null and the add and delete steps are skipped.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.crashreport.CrashHandler;
import com.yy.sdk.crashreport.CrashInfo;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportDB;
import com.yy.sdk.crashreport.ReportInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CrashUploader {

    /**
     * Read from the worker thread and the upload callbacks; volatile so that the database opened
     * by uploadSavedReports is visible to them. Each uploadSavedReports call replaces it with a
     * new instance.
     */
    public static volatile ReportDB<CrashInfo> reportDb;

    public static void _upload(final CrashInfo ci, final String file, final List<String> attachfileList) {
        if (file != null) {
            AnrUploader.uploadCrashAsync(ci, file, new AnrUploader.UploadCallback() {
                @Override
                public void onResult(String path, boolean success, int code, String message) {
                    AnrLogger.verbose("CustomErrorReport", String.format("reportCustomError statusCode=%d;result = %s", code, message));

                    //http结果是201/200
                    if (success && (code == HttpURLConnection.HTTP_CREATED || code == HttpURLConnection.HTTP_OK)) {
                        // Deleting only after a confirmed success keeps the zip and its database
                        // entry for the next uploadSavedReports pass when the upload fails or
                        // returns another status.
                        new File(file).delete();
                        if (getReportDb() != null) {
                            getReportDb().deleteIfNeed(ci);
                        }
                    }
                }
            });
        }

        // Attachments go in a separate call that does not depend on the zip, so a report with file
        // null still uploads its logs.
        if (attachfileList != null && !attachfileList.isEmpty()) {
            AnrUploader.uploadCrash(ci, "3", attachfileList, null, false);
        }
    }

    public static ReportDB getReportDb() {
        return reportDb;
    }

    public static void uploadInfo(CrashInfo ci, String file, List attachList) {
        _upload(ci, file, attachList);
    }

    public static void uploadSavedReports(Context context){
        //创建db
        String dbName = "CustomErrorDb" + AnrConfig.getDbSuffix();
        reportDb = new ReportDB<CrashInfo>(context, dbName);

        List<CrashInfo> infos = reportDb.getAll();

        for (CrashInfo crashInfo : infos) {
            if (crashInfo == null) {
                continue;
            }
            AnrLogger.info("CustomErrorReport", "upload saved customerror? " + crashInfo.crashId);

            List<String> zipFiles = new ArrayList<String>();
            List<String> logFiles = new ArrayList<String>();

            // There are three outcomes per report. An existing zip (only the first one) is
            // uploaded with the logs. Logs alone are uploaded without a zip. A report with neither
            // has nothing left to send and is removed from the database.
            checkUploadFiles(crashInfo, zipFiles, logFiles);

            if (!zipFiles.isEmpty()){
                AnrLogger.info("CustomErrorReport", "upload saved customerror: " + crashInfo.crashId);
                _upload(crashInfo, zipFiles.get(0), logFiles);
            }else if (!logFiles.isEmpty()){
                AnrLogger.info("CustomErrorReport", "upload log files of saved customerror: " + crashInfo.crashId);
                _upload(crashInfo, null, logFiles);
            }else {
                reportDb.delete(crashInfo.crashId);
            }
        }
    }

    /**
     * Collects the existing zip paths. Log paths are collected only if at least one listed .syslog
     * file exists; in that case every listed entry except the found zips is added. Example:
     * [a.zip, b.syslog, c.log] with a.zip and b.syslog present gives zipFiles [a.zip] and logFiles
     * [b.syslog, c.log]; if b.syslog is missing, logFiles stays empty.
     */
    public static void checkUploadFiles(ReportInfo crashInfo, List<String> zipFiles, List<String> logFiles){
        boolean hasSyslog = false;
        for (String filepath : crashInfo.fileList) {
            if (filepath == null) continue;
            File file = new File(filepath);
            String filename = file.getName();
            if (filename.endsWith(".zip")){
                if (file.exists()) {
                    if (zipFiles == null) {
                        zipFiles = new ArrayList<String>();
                    }
                    zipFiles.add(filepath);
                }
            } else if (!hasSyslog && filename.endsWith(".syslog")) {
                if (file.exists()) {
                    hasSyslog = true;
                }
            }
        }
        if (hasSyslog) {
            if (logFiles == null) {
                logFiles = new ArrayList<String>();
            }
            logFiles.addAll(crashInfo.fileList);
            logFiles.removeAll(zipFiles);
        }
    }

    public static void uploadCustomError(final String summary, final String detail,
                                         final String versionCode, final List<String> error,
                                         final boolean needLog, final List<String> filePathList) {

        AnrUploader.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                ZipOutputStream out = null;
                List<String> nameList = null;
                CrashInfo ci = CrashInfo.b(summary, detail, versionCode);
                // With needLog false, nameList stays null, so _upload sends no attachments.
                if (needLog) {
                    // 1) 日志文件
                    nameList = CrashReport.getUserLogFiles();
                    if (filePathList != null) {
                        nameList.addAll(filePathList);
                    }

                    // 2) 崩溃日志
                    String syslogFile = CrashHandler.generateCrashLog(true);
                    if (syslogFile != null) {
                        nameList.add(syslogFile);
                    }
                    KrashStorage.flush();

                    // These log names are then overwritten by the reassignment of ci.fileList below;
                    // nameList still carries them to the upload.
                    ci.fileList.addAll(nameList);
                }

                String name = UUID.randomUUID().toString();
                String file = AnrConfig.getLogDir() + File.separator + name + ".zip";
                // From here on ci.fileList lists only the zip, which is what checkUploadFiles will find
                // for a saved report.
                ci.fileList = new ArrayList<String>();
                ci.fileList.add(file);

                // The report is stored before the zip is written. If the zip is never created, the
                // entry stays, and a later checkUploadFiles finds no zip and no logs for it, so
                // that pass removes the entry.
                if (getReportDb() != null) {
                    getReportDb().add(ci);
                }

                AnrLogger.debug("CustomErrorReport", "uploadCustomError file = " + file);
                try {
                    // 3) error列表
                    out = new ZipOutputStream(new FileOutputStream(file));
                    // A single entry named by the UUID plus error.txt. Each non-empty line is
                    // written in the platform default charset and followed by CRLF.
                    out.putNextEntry(new ZipEntry(name + "error.txt"));
                    // A null error list throws inside the try and ends the same way as a write
                    // failure: it is logged and nothing is uploaded.
                    for (String e : error) {
                        if (!TextUtils.isEmpty(e)) {
                            out.write(e.getBytes());
                            out.write("\r\n".getBytes());
                        }
                    }
                    out.closeEntry();
                    out.finish();
                    if (CrashReport.k) {
                        AnrUploader.encryptFile(file);
                    }
                    AnrLogger.debug("CustomErrorReport", "uploadCustomError write zip ok,file = " + file);
                } catch (Exception e) {
                    AnrLogger.info("CustomErrorReport", "uploadCustomError:" + e.toString());
                    return;
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                }

                // Reached only when the zip was written; the log names gathered above travel as
                // attachments.
                uploadInfo(ci, file, nameList);
            }

        });

    }


}
