/*
 * Lists the files in KLog.getLogPath() whose names start with KLog.logNamePrefix and end in
 * ".xlog". It then returns either the newest few by modification time or the names of those
 * modified inside a time window. Both lookups return null rather than an empty result when the
 * directory cannot be listed or no file matches.
 */
package com.dallevex.mtp.logwrapper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.FilenameFilterBuilder;

@Deprecated
public class LogProxy {

    // 构造一个根据日志文件的修改时间排序的比较类（最新的在前）。
    public static class XLogComparator implements Comparator<File> {
        public XLogComparator() {
        }

        @Override
        public int compare(File object1, File object2) {
            // The arguments are swapped so the later time sorts first: with times 100 and 200,
            // compare returns 1 and puts the second file ahead.
            return Long.compare(object2.lastModified(), object1.lastModified());
        }
    }

    // 获取目录下的所有文件
    public static List<File> getFiles(String dirpath, FilenameFilter filter) {
        File dir = new File(dirpath);
        // listFiles gives null if the path is not a readable directory, and that null is passed on
        // to the caller.
        File[] files = dir.listFiles(filter);
        if (files != null) {
            List<File> fs = new ArrayList<File>();
            for (File file : files) {
                fs.add(file);
            }
            return fs;
        }
        return null;
    }

    // 获取已重命名的xlog日志文件
    public static List<File> getRenamedLogFiles() {
        String LogFilePath = KLog.getLogPath();
        FilenameFilterBuilder filter = new FilenameFilterBuilder();
        filter.setPrefix(KLog.logNamePrefix);
        filter.setSuffix(".xlog");
        return getFiles(LogFilePath, filter);
    }

    // 获取最新的几个日志文件
    public static List<File> getNewestLogFiles(int length) {
        List<File> newestLogFiles;
        List<File> files = getRenamedLogFiles();
        // An empty match also yields null, not an empty list.
        if (files != null && files.size() > 0) {
            newestLogFiles = new ArrayList<File>();
        } else {
            return null;
        }

        List<File> list = files;
        // Sorts the fresh list from getFiles in place, newest first.
        Collections.sort(list, new XLogComparator());

        int i = 0;
        for (File file : list) {
            // A length of zero or less gives an empty list, and a length above the match count
            // returns every file.
            if (i >= length)
                break;

            newestLogFiles.add(file);
            i++;
        }

        return newestLogFiles;
    }

    //	 获取指定时间区间的日志
    public static String[] getFullLogNamesByTime(long startTime, long endTime) {
        if (startTime > endTime) {
            return null;
        }

        List<File> files = getRenamedLogFiles();
        if (files != null && files.size() > 0) {

        } else {
            return null;
        }

        List<File> xlogFiles = new ArrayList<File>();
        for (File file : files) {

            // Both bounds are inclusive.
            if (file.lastModified() >= startTime && file.lastModified() <= endTime) {
                xlogFiles.add(file);
            }
        }

        // Only bare file names are returned, in listing order rather than sorted, and the array is
        // empty when no file falls in the window.
        int length = xlogFiles.size();
        String[] xlogFilenames = new String[length];
        for (int i = 0; i < length; i++) {
            xlogFilenames[i] = xlogFiles.get(i).getName();
        }
        return xlogFilenames;
    }

}
