/*
 * Serializable record of one app download. It holds the file's identity (name, suffix, URL,
 * package, target folder, MD5), byte counts, display strings for size and speed, a progress value
 * and a status code. status holds one of the STATUS_ constants and starts at 0,
 * STATUS_NOT_DOWNLOAD, because no constructor sets it. setProgress stores progress rounded to two
 * decimals, and getIntProgress rounds it again to a whole number.
 */
package com.duowan.kiwi.services.downloadservice.entity;

import com.duowan.ark.NoProguard;

import java.io.Serializable;

public class AppDownloadInfo implements Serializable, NoProguard {

    /**
     * Only these numeric values are stored in status and compared. Changing one alters what
     * already serialized instances mean.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_DOWNLOAD_ERROR = 4;
    public static final int STATUS_COMPLETE = 5;
    public static final int STATUS_INSTALLED = 6;

    private String fileSuffix;
    private String name;
    private String packageName;
    private String url;
    private long total;
    private long finished;
    /**
     * Display strings, kept as ready-made text rather than as numbers.
     */
    private String downloadPerSize;
    private String downloadSpeed;
    private float progress;
    private int status;
    private String downloadFolderDir;
    private String fileMd5;

    public AppDownloadInfo() {
    }

    /**
     * Both constructors leave total, finished, progress and status at zero. This four-argument
     * form also leaves packageName null.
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

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setDownloadFolderDir(String downloadFolderDir) {
        this.downloadFolderDir = downloadFolderDir;
    }

    public String getDownloadFolderDir() {
        return downloadFolderDir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Rounds to the nearest whole number: 37.26 becomes 37, and 37.5 becomes 38.
     */
    public int getIntProgress() {
        return Math.round(progress);
    }

    /**
     * Scales by 100, rounds, then divides back, which keeps two decimals. For example, 37.256
     * gives 3725.6, which rounds to 3726 and is stored as 37.26. The result is a float, so what is
     * stored is the nearest float to that decimal.
     */
    public void setProgress(float progress) {
        float origin = progress * 100;
        int result = Math.round(origin);
        this.progress = (float) result / 100;
    }

    public void setTotal(long total){
        this.total = total;
    }

    public long getTotal(){
        return total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public long getFinished() {
        return finished;
    }
}
