/*
 * Collects an app's log files, packs them into one zip under the KLogMgr log directory and trims
 * the zip when it exceeds a size limit; it can also dump recent logcat output into a crash log
 * file. buildLogZip is the entry point: it flushes KLog, gathers candidates with getAllNeedLogs,
 * removes duplicate paths, zips them with compressFile, and if the zip is too large keeps a
 * leading subset via cutZipUnchecked and zips again. The order in which getAllNeedLogs adds files
 * is the order of the zip entries, and trimming keeps only a prefix of that order, so earlier
 * sources survive a cut. All members are static and share only the filters and the fixed file-name
 * table.
 */
package com.dallevex.nftv.report.impl.uploadlog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.logcat.LogcatMgr;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.IOUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.ListSafeOps;
import app.core.SafeArrays;
import app.core.SafeMaps;

public class LogHelper {

    private static final String TAG = "LogHelper";
    /**
     * Bare file names resolved against getLogDir() in getAllNeedLogs; the first entry comes from
     * KLogMgr when the class loads, and files that do not exist are later skipped by compressFile.
     */
    public static final String logFileNames[] = {
            KLogMgr.getFullUELogName(),
            "hytafmgr.txt",
            "patch-logs.xlog",
            "pushsvc_log.txt",
    };

    /**
     * Matches media transfer logs by name prefix only; the prefix is set in the static block
     * below, so the filter accepts every name until that block has run.
     */
    @NonNull
    public static final FilenameFilter transLogFilter = new PrefixSuffixFilter();

    static {

        ((PrefixSuffixFilter) transLogFilter).setPrefix("hysdkmedia-trans.txt");
    }

    /**
     * Runs only in debuggable builds and builds one line per entry: name, uncompressed size,
     * compressed size and their ratio. Division is in double, so an entry reporting size 0 gives
     * Infinity or NaN, and an unknown size of -1 gives a negative ratio, not an exception. Any
     * failure opening or reading the zip is swallowed, leaving a partial listing.
     */
    public static void printZipFileDetails(File inZipFile, String s) {

        if (!ArkValue.debuggable()){ return; }

        StringBuilder sb = new StringBuilder("[\n");

        try
        {
            if (inZipFile == null)
            {
                sb.append("NULL!");
                sb.append("\n");
                return;
            }

            long size, zipSize;
            String name;

            Enumeration e = null;
            try (ZipFile zipFile = new ZipFile(inZipFile))
            {
                e = zipFile.entries();
                while (e.hasMoreElements())
                {
                    final ZipEntry zipEntry = (ZipEntry) e.nextElement();

                    name = zipEntry.getName();

                    size = zipEntry.getSize();
                    zipSize = zipEntry.getCompressedSize();

                    sb
                            .append(name).append(",\t")
                            .append(size).append(",\t")
                            .append(zipSize).append(",\t")
                            .append(zipSize / (size * 1.0)).append(",\t")
                            .append("\n")
                    ;
                }
            }
        } catch (Exception e)
        {
            // ignored
        }

        sb.append("]\n");
    }

    /**
     * The path is the crash directory string with appId and ".syslog" appended directly.
     * getCrashLogDir returns no trailing separator, so appId "123" gives a file named
     * crash123.syslog in the package folder. The path is returned even when creating the file or
     * running logcat fails.
     */
    public static String generateCrashLog(String appId, String currentProcessName) {
        String path = getCrashLogDir(BaseApp.gContext) +
            appId +
            ".syslog";
        File destFile = null;
        try {
            destFile = new File(path);
            boolean createNewOk = false;
            if (!destFile.exists()) {
                createNewOk = destFile.createNewFile();
            }
            KLog.info(TAG, "generateCrashLog, outPath:%s, createNewOk:%s, exits:%s",
                path, createNewOk, destFile.exists());

            // logcat arguments: threadtime format, the last 1000 lines, debug level and above for
            // all tags, and -d so the process dumps and exits instead of streaming, which lets the
            // read loop reach end of stream.
            List<String> commandList = new ArrayList<>();
            ListSafeOps.add(commandList, "logcat");
            ListSafeOps.add(commandList, "-v");
            ListSafeOps.add(commandList, "threadtime");
            ListSafeOps.add(commandList, "-t");
            ListSafeOps.add(commandList, "1000");
            ListSafeOps.add(commandList, "-d");
            ListSafeOps.add(commandList, "*:D");
            String[] commamds = ListSafeOps.toArray(commandList, new String[commandList.size()], new String[0]);
            Process process = Runtime.getRuntime().exec(commamds);
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader,1024);
            String line = null;
            // Each line goes through appendLogLine, which reopens the file in append mode, so
            // every logcat line is prefixed with a timestamp and the process name.
            while (  (line = bufferedReader.readLine()) != null) {
                appendLogLine(currentProcessName, line, false, path);
            }
            bufferedReader.close();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return  path;
    }

    /**
     * Builds <external storage>/<package>/crash with no trailing separator. Any Throwable along
     * the way falls back to the app cache directory.
     */
    public static String getCrashLogDir(Context context) {
        String dirPath = null;
        try {
            dirPath = Environment.getExternalStorageDirectory() + File.separator +
                context.getPackageName() + File.separator +
                "crash";
            if (dirPath == null || dirPath.length() <= 0) {
                dirPath = context.getExternalFilesDir("").getAbsolutePath();
            }

            if (dirPath == null || dirPath.length() <= 0) {
                dirPath = context.getFilesDir().getAbsolutePath();
            }

        } catch (Throwable e) {
            e.printStackTrace();
            dirPath = context.getCacheDir().getAbsolutePath();
        }
        return dirPath;
    }

    /**
     * Debug-build helper that formats a list of files, one per line, between brackets, with a
     * marker for a null list.
     */
    public static void debugPrintFileList(String tag, List<File> fileList) {
        if (!ArkValue.debuggable()){ return; }

        StringBuilder sb = new StringBuilder("[\n");

        if (fileList == null) {
            sb.append("NULL!");
            sb.append("\n");
        }
        else {
            for (File file : fileList) {
                sb.append(file);
                sb.append("\n");
            }
        }

        sb.append("]\n");
    }

    /**
     * Returns null if any step throws; otherwise the zip from compressFile, which is itself null
     * when no files were collected. onlyUELog is passed through as getAllNeedLogs's requireDayLog
     * flag.
     */
    @SuppressWarnings("unused")
    public static File buildLogZip(String fbId, boolean onlyUELog, String sysLogPath, long logBeginTime, long logEndTime, long maxZipSize) {
        File zipFile = null;
        try {
            KLog.info(TAG, "fbId:%s | requireDayLog:%s | sysLogPath:%s | logBeginTime:%s | logEndTime:%s | sizeLimit:%s",
                fbId, onlyUELog, sysLogPath, logBeginTime, logEndTime, maxZipSize);
            // Writing a marker line and flushing KLog before collecting makes the current xlog on
            // disk include everything logged up to this call.
            KLog.info("last-log", "****************this is the last log!!!!!******************");
            KLogMgr.flushToDisk();

            List<File> needFiles = getAllNeedLogs(onlyUELog, sysLogPath, logBeginTime, logEndTime);
            // getAllNeedLogs can add the same file more than once, for example the newest renamed
            // xlog may appear both as the latest file and as the latest one in range, and
            // compressFile would reject a repeated entry name.
            needFiles = filterDuplicateItem(needFiles);

            debugPrintFileList("cwj-allNeedLogs", needFiles);
            zipFile = compressFile(needFiles, fbId);

            printZipFileDetails(zipFile, "cwj-zip-111");

            long size = zipFile == null ? -1 : zipFile.length();
            // Trimming happens at most once: the second zip is built from the prefix chosen by
            // cutZipUnchecked and its size is logged but not compared with maxZipSize again.
            if (zipFile != null && zipFile.length() > maxZipSize) {
                KLog.info(TAG, String.format("Try to make log zip again! oldZip:%s/%s", size, zipFile));

                List<File> estimateFiles = cutZipUnchecked(zipFile, maxZipSize, needFiles);
                debugPrintFileList("cwj-estimateFiles", estimateFiles);
                zipFile = compressFile(estimateFiles, fbId);

                size = zipFile == null ? -1 : zipFile.length();
                KLog.info(TAG, String.format("Try to make log zip again DONE! newFile=%s/%s", size, zipFile));
            }

        } catch (Exception e) {
            KLog.error(TAG, "compress logs file error = " + e);
            return null;
        }

        return zipFile;
    }

    /**
     * Chooses which files to keep by reading compressed entry sizes from an already built zip, in
     * entry order, and mapping entry names back to files. Stops at the first entry whose running
     * total reaches the cut size, so that entry and every later one are dropped. If the zip cannot
     * be read, the files collected so far are returned.
     */
    @NotNull
    public static List<File> cutZipUnchecked(File zipFile, long maxZipSize, List<File> needFiles) {

        List<File> ret = new ArrayList<>();
        if (needFiles == null) { return ret; }

        // Entries are stored under bare file names, so the lookup is keyed by name; when two files
        // share a name, the first in needFiles wins.
        Map<String, File> name2File = new LinkedHashMap<>(needFiles.size());
        for (File item : needFiles) {
            String name = item.getName();
            if (!SafeMaps.containsKey(name2File, name, false)) {
                SafeMaps.put(name2File, name, item);
            }
        }

        // Margin is 1% of the limit with a 200 KiB floor. For a 10 MiB limit (10485760), 1% is
        // 104857, below 204800, so the cut is 10485760 - 204800 = 10280960 bytes. For 50 MiB
        // (52428800), 1% is 524288, so the cut is 51904512.
        long safeMargin = (long) (maxZipSize*0.01); // 0.01 means 1%
        if (safeMargin < 200*1024) { safeMargin = 200*1024; }
        long cutZipSize = maxZipSize - safeMargin;

        try (ZipFile zFile = new ZipFile(zipFile))
        {
            long totalWrite = 0l;
            Enumeration<? extends ZipEntry> e = zFile.entries();
            while (e.hasMoreElements()) {

                final ZipEntry zipEntry = (ZipEntry) e.nextElement();
                String name = zipEntry.getName();

                long zipSize = zipEntry.getCompressedSize();
                totalWrite += zipSize;

                // The comparison is made after adding the current entry, so a file is kept only if
                // the total including it stays below the cut size.
                if (totalWrite >= cutZipSize) { break; }
                else {
                    File foundFile = SafeMaps.get(name2File, name, null);
                    if (foundFile != null) {
                        ListSafeOps.add(ret, foundFile);
                    }
                }
            }
        } catch (Exception e)
        {
            // keep whatever was collected so far
        }

        return ret;
    }

    /**
     * Keeps the first occurrence of each absolute path, in the input order, and drops null items.
     * A null list gives an empty list rather than null.
     */
    @NotNull
    public static List<File> filterDuplicateItem(List<File> primitiveFiles) {
        if (primitiveFiles == null) { return new ArrayList<>(0); }

        final List<File> goodFiles = new ArrayList<>(primitiveFiles.size());
        List<String> allFileSet = new ArrayList<>(primitiveFiles.size());

        for (File file : primitiveFiles) {

            if (file == null)
            {
                KLog.debug(TAG, "WTF: filterDuplicateItem, get null item!!!");
                continue;
            }

            String fullPath = file.getAbsolutePath();
            if (!ListSafeOps.contains(allFileSet, fullPath)) {
                ListSafeOps.add(allFileSet, fullPath);
                ListSafeOps.add(goodFiles, file);
            } else {
                KLog.debug(TAG, "filterDuplicateItem, get duplicate file: %s", file);
            }
        }
        return goodFiles;
    }

	/**
	 * needFiles must not be null, because size() is read before the try. An empty list returns
	 * null without creating a file. Otherwise writes <logDir>/<fbId>_logsZip.zip, or logsZip.zip
	 * when fbId is empty, replacing any previous file of that name.
	 */
	public static File compressFile(List<File> needFiles, String fbId) {
        int fileCount = needFiles.size();
        ZipOutputStream compressOut = null;
        File zipFile = null;
        try {
            if (fileCount > 0) {
                String zipPath = getLogDir();
                byte[] data = new byte[1024];
                File fileSource = null;
                FileInputStream fileInputStream = null;
                String zipName = "logsZip.zip";
                String prefix = TextUtils.isEmpty(fbId) ? "" : fbId + "_";
                zipName = prefix + zipName;
                zipFile = new File(zipPath +
                    File.separator + zipName);
                KLog.debug(TAG, "zipPath = " + zipPath + File.separator + zipName);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                zipFile.createNewFile();
                compressOut = new ZipOutputStream(new FileOutputStream(zipPath +
                    File.separator + zipName));
                // Missing files are skipped. Entries take only the file name, so two inputs with
                // the same name in different directories make putNextEntry throw; the outer catch
                // then deletes the zip and returns null.
                for (File file : needFiles) {
                    if (file == null || !file.exists()) {
                        continue;
                    }
                    fileSource = file;
                    ZipEntry zipEntry = new ZipEntry(fileSource.getName());
                    compressOut.putNextEntry(zipEntry);

                    try {
                        fileInputStream = new FileInputStream(fileSource);
                        int len;
                        while ((len = fileInputStream.read(data)) > 0) {
                            compressOut.write(data, 0, len);
                        }
                    } catch (FileNotFoundException e) {
                        KLog.error(TAG, "compress logs file not found");
                    } finally {
                        try {
                            if (fileInputStream != null) {
                                fileInputStream.close();
                            }
                        } catch (IOException ex) {
                            KLog.error(TAG, "compress logs file error = " + ex.getMessage());
                        }
                    }
                }
                compressOut.closeEntry();
                compressOut.close();
                return zipFile;
            }
        } catch (Exception e1) {
            // On failure the partial zip is removed, so callers never get a truncated archive; the
            // method falls through to return null.
            if (zipFile != null) {
                zipFile.delete();
            }
            KLog.error(TAG, "compress logs file error = " + e1.getMessage());
        }
        finally {
            if (compressOut != null) {
                IOUtils.close(compressOut);
            }
        }
		return null;
	}

    /**
     * Builds the same path compressFile uses for a non-empty fbId, so hasLogZip can check for a
     * zip without rebuilding it.
     */
    @NotNull
    public static String getZipPathNameByFbId(String fbId) {
        String fileName = "logsZip.zip";
        return String.format("%s%s%s%s%s", getLogDir(), File.separator,
            fbId,
            "_",
            fileName);
    }

    /**
     * An empty or null fbId always reports false, even if an unprefixed logsZip.zip exists.
     */
    public static boolean hasLogZip(String fbId) {
        if (!TextUtils.isEmpty(fbId)) {
            String zipFilePathname = getZipPathNameByFbId(fbId);
            File file = new File(zipFilePathname);
            return file.exists();
        }
        return false;
    }

    public static String getLogDir() {
        String logDirPath = KLogMgr.getLogDir();
        return logDirPath;
    }

    /**
     * Adds sources in priority order, since trimming keeps the earliest ones: newest renamed xlog,
     * newest renamed xlog in the time range, newest dlna xlog, the kiwi events log and its backup,
     * sysLogPath, media transfer logs in range, the fixed names, today's day logs when requested,
     * the remaining in-range renamed xlogs, dump files and logcat files. Paths are added whether
     * or not they exist; compressFile skips missing ones.
     */
    @NotNull
    public static List<File> getAllNeedLogs(boolean requireDayLog, String sysLogPath, long logBegin, long logEnd) {
        final List<File> allNeedLogs = new ArrayList<>();

        String logDirPath = getLogDir();

        File latestXLog = getLatestXLogFile();
        if (latestXLog != null) { ListSafeOps.add(allNeedLogs, latestXLog); }

        List<File> renamedXLogs = getRenamedLogsByTimeAndSortByTimeDec(logBegin, logEnd);
        if (!FP.empty(renamedXLogs)) {
            // Index 0 of the in-range list is taken as the newest; the rest are appended near the
            // end so they are the first to go when trimming.
            File theLastestRenamedXLog = ListSafeOps.get(renamedXLogs, 0, null);
            if (theLastestRenamedXLog != null) { ListSafeOps.add(allNeedLogs, theLastestRenamedXLog); }
        }

        try {
            String dir = KLogMgr.getLogDir();
            File file = new File(dir);

            File[] files = file.listFiles(dlnaLogFilter);
            if (!FP.empty(files)) {
                // Sorts by last modified time, newest first, so element 0 is the most recent dlna
                // log.
                Arrays.sort(files, (o1, o2) -> {
                    long value = o1.lastModified() - o2.lastModified();
                    if (value > 0) {
                        return -1;
                    }
                    if (value == 0) {
                        return 0;
                    }
                    return 1;
                });

                final File latestDlnaFile = SafeArrays.get(files, 0, null);
                if (latestDlnaFile != null) {
                    KLog.info(TAG, "dlna newest file is:%s", latestDlnaFile.getName());
                    ListSafeOps.add(allNeedLogs, latestDlnaFile);
                }
            }
        } catch (Throwable throwable) {
            KLog.error(TAG, "get dlna file error");
        }

        try {
            String logDir = KLogMgr.getLogDir();
            try {
                // The events log sits in the parent of the log directory; with no parent a fixed
                // external path is used, and if the lookup throws, logDir keeps the log directory
                // itself.
                File parentFile = new File(logDir).getParentFile();
                if (parentFile != null) {
                    logDir = parentFile.getAbsolutePath();
                } else {
                    logDir = "/storage/emulated/0/nftv";
                }
            } catch (Exception e) {
                KLog.error(TAG, "kelog=initInner error==");
            }

            String keLogPath = logDir + File.separator + "kiwi_events.log";
            KLog.info(TAG, "kelog =initInner path file:%s", keLogPath);
            String keLogBakPath = keLogPath + ".bak";

            ListSafeOps.add(allNeedLogs, new File(keLogPath));
            ListSafeOps.add(allNeedLogs, new File(keLogBakPath));
        } catch (Throwable throwable) {
            KLog.warn(TAG, "collect kelog E: " + throwable, throwable);
        }

        if (!FP.empty(sysLogPath)) {
            ListSafeOps.add(allNeedLogs, new File(sysLogPath));
        }

        ArrayList<File> mediaLogs = getMediaTransLogs(logDirPath);
        if (mediaLogs != null) {
            for (File file : mediaLogs) {
                // The time window is inclusive at both ends and compared against each file's last
                // modified time in milliseconds.
                if (file.lastModified() >= logBegin && file.lastModified() <= logEnd) {
                    ListSafeOps.add(allNeedLogs, file);
                }
            }
        }

        if (logFileNames != null) {
            for (String name : logFileNames) {
                if (!FP.empty(name)) {
                    String fullFilePath = String.format("%s/%s", logDirPath, name);
                    ListSafeOps.add(allNeedLogs, new File(fullFilePath));
                }
            }
        }

        File mainLogDir = new File(logDirPath);
        // listFiles returns null when the directory is missing or unreadable; getDayLogFiles and
        // getDmpFiles both return an empty list for null.
        File[] allLogFiles = mainLogDir.listFiles();

        if (requireDayLog) {
            List<File> dayLogs = getDayLogFiles(allLogFiles);
            ListSafeOps.addAll(allNeedLogs, dayLogs, false);
        }

        // Starts at index 1 because index 0 was already added at the top; with a single file in
        // range nothing is added here.
        if (!FP.empty(renamedXLogs) && renamedXLogs.size() >= 2) {
            // got several files.
            int size = renamedXLogs.size();
            for (int i = 1; i < size; i++) {
                File theXLogToBeUpload = ListSafeOps.get(renamedXLogs, i, null);
                if (theXLogToBeUpload != null) { ListSafeOps.add(allNeedLogs, theXLogToBeUpload); }
            }
        }

        List<File> dmpFileList = getDmpFiles(allLogFiles);
        if (!FP.empty(dmpFileList)) { ListSafeOps.addAll(allNeedLogs, dmpFileList, false); }

        //Logcat 日志收集
        if(LogcatMgr.enabled)
        {
            // Logcat files are collected only while LogcatMgr.enabled is set; empty or null paths
            // are skipped.
            String logcatLogPath = LogcatMgr.buildDatedLogFilePath();
            String mmapFilePath = LogcatMgr.buildMmapFilePath();
            if(logcatLogPath != null && !logcatLogPath.isEmpty()){
                ListSafeOps.add(allNeedLogs, new File(logcatLogPath));
            }
            if(mmapFilePath != null && !mmapFilePath.isEmpty())
            {
                ListSafeOps.add(allNeedLogs, new File(mmapFilePath));

            }
            KLog.info(TAG, "LogcatMgr, getLogcatPath:" + logcatLogPath);
            KLog.info(TAG, "LogcatMgr, getMmapFilePath:" + mmapFilePath);
        }
        else{
            KLog.info(TAG, "LogcatMgr, disable logcat!");
        }
        return allNeedLogs;
    }

    /**
     * Keeps the files whose whole name matches today's pattern from getDayLogPattern.
     */
    public static List<File> getDayLogFiles(File[] any) {
        List<File> ret = new ArrayList<>(0);
        if (FP.empty(any)) {
            return ret;
        }

        Pattern dayLogPattern = getDayLogPattern();
        if (dayLogPattern == null) {
            return ret;
        }

        for (File file : any) {
            Matcher m = dayLogPattern.matcher(file.getName());
            if (m.matches()) {
                ListSafeOps.add(ret, file);
            }
        }
        return ret;
    }

    /**
     * Matches any regular file whose name contains ".dmp" anywhere, not just as an extension;
     * directories are ignored.
     */
    public static List<File> getDmpFiles(File[] any) {
        List<File> ret = new ArrayList<>(0);
        if (any == null) { return ret; }

        for (File file : any) {
            boolean isFile = file.isFile();
            if (isFile) {
                String name = file.getName();
                boolean contains = name.contains(".dmp");
                if (contains) {
                    ListSafeOps.add(ret, file);
                }
            }
        }

        return ret;
    }

    /**
     * Rebuilt on every call from the current date as MM-dd, so it changes at midnight. With the
     * day D formatted as MM-dd, names like logs-D-1.xlog or app.txt-D.bak match; the whole name
     * must match because getDayLogFiles calls matches().
     */
    public static Pattern getDayLogPattern() {
        String todayStr = new SimpleDateFormat("MM-dd").format(new Date());
        String sRegEx = String.format("((logs)|([\\w-]*\\.txt))-%s.*((\\.bak)|(\\.xlog))$", todayStr);
        return Pattern.compile(sRegEx);
    }

    /**
     * Returns null for an empty directory path or when no names match; otherwise a list of the
     * matching regular files sorted newest first. getAllNeedLogs checks for null before iterating.
     */
    @Nullable
    public static ArrayList<File> getMediaTransLogs(String logDir) {
        if (TextUtils.isEmpty(logDir))
            return null;
        File parentFolder = new File(logDir);
        String[] transLog = parentFolder.list(transLogFilter);
        ArrayList<File> transLogFiles = null;
        if (transLog != null && transLog.length > 0) {
            List<String> logFileNames = Arrays.asList(transLog);
            transLogFiles = new ArrayList<>(logFileNames.size());
            for (String logFileName : logFileNames) {
                File file = new File(String.format("%s/%s", logDir, logFileName));
                if (file.exists() && file.isFile()) {
                    ListSafeOps.add(transLogFiles, file);
                }
            }

            Collections.sort(transLogFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    }
                    if (o1.lastModified() == o2.lastModified()) {
                        return 0;
                    }
                    return 1;
                }
            });
        }
        return transLogFiles;
    }

    /**
     * Takes element 0 of KLogMgr's renamed xlog list with no time filter, or null when that list
     * is empty or null.
     */
    public static File getLatestXLogFile() {
        File ret = null;

        List<File> renamedXLogFileList = KLogMgr.getRenamedXLogFilesSortedByTimeDESC();
        ret = ListSafeOps.get(renamedXLogFileList, 0, null);

        return ret;
    }

    /**
     * Filters KLogMgr's renamed xlog list to the inclusive time window and keeps that list's
     * order; a null source gives an empty result.
     */
    @NotNull
    public static List<File> getRenamedLogsByTimeAndSortByTimeDec(long fromTime, long toTime) {
        List<File> ret = new ArrayList<>();
        List<File> renamedXLogByTimeDESC = KLogMgr.getRenamedXLogFilesSortedByTimeDESC();
        if (renamedXLogByTimeDESC == null) {
            renamedXLogByTimeDESC = new ArrayList<>(0);
        }

        for (File file : renamedXLogByTimeDESC) {
            if (file.lastModified() >= fromTime && file.lastModified() <= toTime) {
                ListSafeOps.add(ret, file);
            }
        }

        return ret;
    }

    /**
     * sortType 0 sorts by last modified time ascending; any other value, including the default 1,
     * sorts descending.
     */
    public static class LogFileComparator implements Comparator<File> {

        public static final int ASC_SORT_BY_LAST_MODIFIED_TIME = 0;
        public static final int DESC_SORT_BY_LAST_MODIFIED_TIME = 1;
        public int sortType = DESC_SORT_BY_LAST_MODIFIED_TIME;
        public LogFileComparator(int sortType) {
            this.sortType = sortType;
        }

        @Override
        public int compare(File o1, File o2) {
            int ret = 0;
            switch (sortType) {
                case ASC_SORT_BY_LAST_MODIFIED_TIME: {
                    if (o1.lastModified() < o2.lastModified()) {
                        ret = -1;
                    } else if (o1.lastModified() == o2.lastModified()) {
                        ret = 0;
                    } else {
                        ret = 1;
                    }
                }
                break;
                default: {
                    if (o1.lastModified() > o2.lastModified()) {
                        ret = -1;
                    } else if (o1.lastModified() == o2.lastModified()) {
                        ret = 0;
                    } else {
                        ret = 1;
                    }
                }
                break;
            }
            return ret;
        }
    }

    /**
     * Accepts files whose names start with "logs-dlna" and end with "xlog"; null or empty names
     * are rejected.
     */
    public static final FileFilter dlnaLogFilter = pathname -> {
        if (pathname == null) {
            return false;
        }
        String fileName = pathname.getName();
        if (FP.empty(fileName)) {
            return false;
        }
        if (!(fileName.startsWith("logs-dlna") && fileName.endsWith("xlog"))) {
            return false;
        }
        return true;
    };

    /**
     * All checks are combined with AND, and an unset or empty criterion imposes nothing. The
     * suffix is tested only when a non-empty prefix is also set, and length 0 disables the
     * exact-length check.
     */
    public static class PrefixSuffixFilter implements FilenameFilter {
        public String prefix = null;
        public String suffix = null;
        public int length = 0;

        public PrefixSuffixFilter() {

        }

        public PrefixSuffixFilter setPrefix(final String prefix) {
            this.prefix = prefix;
            return this;
        }

        @Override
        public boolean accept(File dir, String name) {
            boolean accept = true;
            if (prefix != null && prefix.length() > 0) {
                accept &= name.startsWith(prefix);
            }
            if (suffix != null && prefix != null && prefix.length() > 0) {
                accept &= name.endsWith(suffix);
            }

            if (length > 0) {
                accept &= (name.length() == length);
            }
            return accept;
        }
    }

    /**
     * Opens the file in append mode for each call, writes one line of the form "yyyy-MM-dd
     * HH:mm:ss tag:log" and closes it, so the file is complete after every call at the cost of
     * reopening it per line. Exceptions are printed and swallowed.
     */
    public static void appendLogLine(String tag, String log, boolean isOOM, String path) {
        final String filePath = path;
        File file = new File(filePath);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw, 64 * 1024);
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String line = String.format("%s %s:%s\n", format.format(new Date(time)), tag, log);

            bw.write(line);
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                // Closing the BufferedWriter also closes the FileWriter beneath it; fw is never
                // null when bw is set, because bw is built from fw.
                if (bw != null) {
                    bw.close();
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
