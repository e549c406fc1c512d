/*
 * Holds the state of one app download as a Serializable bean: where the file comes from, where it
 * is saved, byte counters, a progress value and a status code. Each value is a public field that
 * also has a getter and a setter, so callers can use either. The only derived values are the
 * progress rounding in setProgress and getIntProgress. Nothing in the class checks that status is
 * one of the listed codes, and nothing orders its changes.
 */
package com.dallevex.nftv.util.downloadservice.entity;

import com.duowan.ark.NoProguard;

import java.io.Serializable;

public class AppDownloadInfo implements Serializable, NoProguard {

    /**
     * Status codes kept in status. A new instance starts at 0, which is STATUS_NOT_DOWNLOAD.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_DOWNLOAD_ERROR = 4;
    public static final int STATUS_COMPLETE = 5;
    public static final int STATUS_INSTALLED = 6;

    public String url;
    public String name;
    public String fileSuffix;
    public String packageName;
    public String fileMd5;
    public String downloadFolderDir;//apk 文件下载的本地路径

    /**
     * These counters are never used to compute progress here. Progress is set on its own through
     * setProgress.
     */
    public long total;
    public long finished;

    /**
     * Speed and per-size are kept as strings, so any formatting of them happens before they are
     * set.
     */
    public String downloadSpeed;
    public String downloadPerSize;

    /**
     * The scale is whatever the caller passes. setProgress keeps two decimal places, but writing
     * the public field directly skips that rounding.
     */
    public float progress;
    public int status;


    /**
     * Every field starts as null or zero, so status is STATUS_NOT_DOWNLOAD and progress is 0.
     */
    public AppDownloadInfo() {
    }

    /**
     * packageName stays null with this constructor. Use the five-argument form when the package
     * must be known.
     */
    public AppDownloadInfo(String name, String fileSuffix, String url, String downloadFolderDir) {
        this.name = name;
        this.fileSuffix = fileSuffix;
        this.url = url;
        this.downloadFolderDir = downloadFolderDir;
    }

    public AppDownloadInfo(String name, String fileSuffix, String url, String packageName, String downloadFolderDir) {
        this.name = name;
        this.fileSuffix = fileSuffix;
        this.url = url;
        this.packageName = packageName;
        this.downloadFolderDir = downloadFolderDir;
    }

    public String getDownloadFolderDir() {
        return downloadFolderDir;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public long getFinished() {
        return finished;
    }

    /**
     * Math.round on a float rounds half up to an int, for example 42.5 becomes 43 and 42.49
     * becomes 42.
     */
    public int getIntProgress() {
        return Math.round(progress);
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadFolderDir(String downloadFolderDir) {
        this.downloadFolderDir = downloadFolderDir;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The value is rounded to hundredths: 37.456 becomes 3745.6, then 3746 after Math.round, then
     * 37.46. The result is a float, so it may not be exactly two decimals. Math.round returns an
     * int here, so progress * 100 clamps at Integer.MAX_VALUE.
     */
    public void setProgress(float progress) {
        this.progress = Math.round(progress * 100) / 100f;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
