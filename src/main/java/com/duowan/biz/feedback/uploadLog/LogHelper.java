/*
 * Gathers log files from the app's log cache directory and packs them into a zip for feedback
 * upload. getLogByTime returns an existing zip for the given uuid if one is there. Otherwise it
 * collects named logs for a time window, files matching today's month-day name pattern when asked,
 * names containing .dmp, the system build.prop and any .syslog files, then zips them with
 * compressFile. getLog does a similar collection with a fixed count of full logs and ZipUtils.
 * Every path comes from getLogDir, so the folder holding the logs also receives the zip.
 */
package com.duowan.biz.feedback.uploadLog;

import android.os.Environment;
import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ZipUtils;
import com.duowan.base.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogHelper {

    /**
     * Passed to LogProxy.getFullLogNames in getLogFileNames, so it only affects getLog;
     * getLogByTime picks full logs by time instead.
     */
    public static final int FULL_LOG_COUNT = 2; //上报日志的数量
    private static final String LOG_ZIP_FILE_NAME = "logsZip.zip";

    public static File CACHE_PATH_FILE;// 目录缓存

    /**
     * These names are looked up directly in the log directory, and missing ones are skipped. The
     * first entry is computed once, when the class loads.
     */
    public static final String[] NORMAL_LOG_FILENAMES = {LogProxy.getFullUELogName(),
            "hysdkmedia-trans.txt", "hytafmgr.txt", "patch-logs.xlog", "pushsvc_log.txt"};

    //日志拼接上传一
    private static String[] getLogFileNames() {
        // The fixed names come first and the full log names after them. For example, 5 fixed names
        // and 2 returned full names give a 7-entry array.
        String[] fullLogFileNames = LogProxy.getFullLogNames(FULL_LOG_COUNT);
        String[] logFileNames = new String[NORMAL_LOG_FILENAMES.length + fullLogFileNames.length];
        System.arraycopy(NORMAL_LOG_FILENAMES, 0, logFileNames, 0, NORMAL_LOG_FILENAMES.length);
        System.arraycopy(fullLogFileNames, 0, logFileNames, NORMAL_LOG_FILENAMES.length, fullLogFileNames.length);
        return logFileNames;
    }

    /**
     * Each entry is named by the file's bare name. ZipOutputStream throws ZipException on a
     * repeated entry name, and the outer catch turns that into a deleted zip and a null result.
     */
    private static File compressFile(List<File> logFiles, String uuid) {
        File result = null;
        final byte[] buf = new byte[1024];
        String loggerTag = "feedback";
        ZipOutputStream out = null;
        try {
            if (FP.empty(logFiles)) {
                return null;
            }
            // Example: uuid "abc" gives abc_logsZip.zip, while null or empty gives plain
            // logsZip.zip, the same name getLog writes.
            uuid = TextUtils.isEmpty(uuid) ? "" : uuid + "_";
            String zipPath = new File(getLogDir(), uuid + LOG_ZIP_FILE_NAME).getAbsolutePath();
            KLog.verbose(loggerTag, "zipPath = %s ", zipPath);
            result = new File(zipPath);
            // Any earlier zip of the same name is replaced, so the result holds only this call's
            // files.
            if (result.exists()) {
                result.delete();
            }
            result.createNewFile();
            FileOutputStream mFileOutputStream = new FileOutputStream(result);
            out = new ZipOutputStream(mFileOutputStream);
            for (File temp : logFiles) {
                if (temp != null && temp.exists()) {
                    out.putNextEntry(new ZipEntry(temp.getName()));
                    FileInputStream fromFile = null;
                    try {
                        fromFile = new FileInputStream(temp);
                        int len;
                        // Copies in 1024-byte chunks; read returns -1 at end of file, which ends
                        // the loop.
                        while ((len = fromFile.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } catch (FileNotFoundException e) {
                        KLog.error(loggerTag, "compress logs file not found");
                    } finally {
                        try {
                            if (fromFile != null) {
                                fromFile.close();
                            }
                        } catch (IOException err) {
                            KLog.error(loggerTag, "compress logs file error = " + err.getMessage());
                        }
                    }
                }
            }

            out.closeEntry();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (result != null) {
                result.delete();
            }
            result = null;
            KLog.error(loggerTag, "compress logs file error = " + e.getMessage());
        } finally {
            // This close covers the failure path. On success the stream was already closed above,
            // and a second close has no further effect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * filterByDate adds files whose names match today's month-day pattern, and startTime and
     * endTime are passed to LogProxy to choose full log names. Returns null if collecting or
     * zipping fails.
     */
    public static File getLogByTime(boolean filterByDate, String uuid, long startTime, long endTime) {
        String loggerTag = "feedback";
        try {
            String zipPath;
            // A zip already built for this uuid is returned as is, without collecting logs again,
            // so newer log content does not reach it until that file is removed.
            if (!TextUtils.isEmpty(uuid)) {
                zipPath = LogHelper.getLogDir() + File.separator + uuid + "_" + LOG_ZIP_FILE_NAME;
                File file = new File(zipPath);
                if (file.exists()) {
                    return file;
                }
            }

            final List<File> logFiles = getUploadLogFiles(filterByDate, getLogFileNamesByTime(startTime, endTime));
            try {
                // build.prop under the system root directory is added only when present, and an
                // error while checking it does not stop the rest.
                File systembuild = new File(Environment.getRootDirectory() + "/build.prop");
                if (systembuild.exists()) {
                    logFiles.add(systembuild);
                }
            } catch (Exception e) {
                KLog.error(loggerTag, "not find file build.prop");
            }

            try {
                // 获取 uuid.syslog文件
                File logDir = new File(LogHelper.getLogDir());
                if (logDir.exists() && logDir.isDirectory()) {
                    File[] logFileList = logDir.listFiles();
                    // listFiles can return null, which makes this loop throw. The surrounding
                    // catch logs that and carries on without .syslog files.
                    for (File tempFile : logFileList) {
                        if (tempFile.getName().endsWith(".syslog") && !tempFile.isDirectory()) {
                            logFiles.add(tempFile);
                        }
                    }
                }
            } catch (Exception ignore) {
                KLog.error(loggerTag, "not find file uuid.syslog");
            }

            File zipFile = compressFile(logFiles, uuid);
            return zipFile;
        } catch (Exception e) {
            KLog.error(loggerTag, "compress logs file error = " + e);
        }
        return null;
    }

    public static boolean isFeedBackLogFileExists(String uuid) {
        boolean isExists = false;
        String zipPath;
        if (!TextUtils.isEmpty(uuid)) {
            zipPath = LogHelper.getLogDir() + File.separator + uuid + "_" + LOG_ZIP_FILE_NAME;
            File file = new File(zipPath);
            KLog.debug("feedback","isFeedBackLogFileExists " + file.exists());
            isExists = file.exists();
        }
        return isExists;
    }

    /**
     * Combines the fixed names with whatever full log names LogProxy picks for the window.
     */
    private static String[] getLogFileNamesByTime(long startTime, long endTime) {
        String[] fullLogFileNames = LogProxy.getFullLogNamesByTime(startTime, endTime);
        return getMergeLogFileNames(fullLogFileNames);
    }

    private static String[] getMergeLogFileNames(String[] fullLogFileNames) {
        String[] logFileNames = new String[NORMAL_LOG_FILENAMES.length + fullLogFileNames.length];
        System.arraycopy(NORMAL_LOG_FILENAMES, 0, logFileNames, 0, NORMAL_LOG_FILENAMES.length);
        System.arraycopy(fullLogFileNames, 0, logFileNames, NORMAL_LOG_FILENAMES.length, fullLogFileNames.length);
        return logFileNames;
    }

    /**
     * Builds the list in two passes: first the exact names given, then a scan of the whole log
     * directory for date-pattern matches and .dmp names.
     */
    private static List<File> getUploadLogFiles(boolean filterByDate, String[] fullLogFileNames) {
        String logDir = getLogDir();
        List<File> logFiles = new ArrayList<>();

        for (String tempFileName : fullLogFileNames) {
            String filePath = logDir + File.separator + tempFileName;
            if (!FP.empty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    logFiles.add(file);
                }
            }
        }

        // Uses today's month and day in the default time zone. With filterByDate, a whole name
        // must look like logs-MM-dd-1.xlog or app.txt-MM-dd.bak with today's values in place of
        // MM-dd.
        String day = new SimpleDateFormat("MM-dd").format(new Date());
        Pattern regx = null;
        if (filterByDate) {
            // ((logs)|([\\w-]*\\.txt))-03-24.*((\\.bak)|(\\.xlog))$
            String matchingRegx = "((logs)|([\\w-]*\\.txt))-%s.*((\\.bak)|(\\.xlog))$";
            regx = Pattern.compile(String.format(matchingRegx, day));
        }

        File logDirectory = new File(logDir);
        File[] files = logDirectory.listFiles();
        if (files != null) {
            // 添加其他文件
            for (File file : files) {
                if (regx != null && regx.matcher(file.getName()).matches()) {
                    logFiles.add(file);
                }
                // Names containing .dmp anywhere are added whether or not filterByDate is set.
                if (file.isFile() && file.getName().contains(".dmp")) {
                    logFiles.add(file);
                }
            }
        }
        return logFiles;
    }

    /**
     * Unlike getLogByTime, this never reuses an earlier zip. It always writes logsZip.zip without
     * a uuid prefix and goes through ZipUtils rather than compressFile.
     */
    public static File getLog(boolean filterByDate) {
        String loggerTag = "feedback";
        try {
            String logDir = getLogDir();
            final List<File> logFiles = new ArrayList<>();

            for (String tempFileName : getLogFileNames()) {
                String filePath = logDir + File.separator + tempFileName;
                if (!FP.empty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        logFiles.add(file);
                    }
                }
            }
            String day = new SimpleDateFormat("MM-dd").format(new Date());
            Pattern regx = null;
            if (filterByDate) {
                // ((logs)|([\\w-]*\\.txt))-03-24.*((\\.bak)|(\\.xlog))$
                String matchingRegx = "((logs)|([\\w-]*\\.txt))-%s.*((\\.bak)|(\\.xlog))$";
                regx = Pattern.compile(String.format(matchingRegx, day));
            }

            File logDirectory = new File(logDir);
            File[] files = logDirectory.listFiles();
            if (files != null) {
                // 添加其他文件
                for (File file : files) {
                    if (regx != null && regx.matcher(file.getName()).matches()) {
                        logFiles.add(file);
                    }
                    if (file.isFile() && file.getName().contains(".dmp")) {
                        logFiles.add(file);
                    }
                }
            }
            logFiles.add(new File(Environment.getRootDirectory() + "/build.prop"));
            File zipFile = ZipUtils.zipFiles(logFiles, getLogDir() + File.separator + LOG_ZIP_FILE_NAME);

            return zipFile;
        } catch (Exception e) {
            KLog.error(loggerTag, "compress logs file error = " + e);
        }
        return null;
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED, compared ignoring case.
     */
    private static boolean hasExternalStorageDirectory() {
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    /**
     * 获取当前app日志文件目录
     */
    public static String getLogDir() {
        // Every path in this class is built from this directory, both for reading logs and for
        // writing the zip.
        return FileUtils.getCacheDir(BaseApp.gContext, FileUtils.CacheType.LOG).getAbsolutePath();
    }
}
