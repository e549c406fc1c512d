/*
 * Holds the log writer's settings as public fields with defaults. Most setters return the same
 * instance, so calls can be chained.
 */
package com.dallevex.mtp.logwrapper;

public class KLogCfg {
    public enum LogSyncMode {
        defaultMode,
        syncMode
    }

    public enum LogFileNameStyle {
        defaultStyle,
        /** 日志文件名带上时间 */
        fileNameByTime,
        /** 日志文件名不带上时间 */
        fileNameNotByDate
    }

    public String logDir;
    /**
     * 4194304 is 4 × 1024 × 1024.
     */
    public long maxFileSize = 4194304L;
    /** 文件名称信息 */
    public LogFileNameStyle fileNameStyle = LogFileNameStyle.defaultStyle;
    /** 是否同步打印、写入日志 */
    public LogSyncMode syncMode = LogSyncMode.defaultMode;
    /**
     * Like syncMode, this field has no chained setter, so callers assign it directly.
     */
    public boolean enableCompress = false;
    /** 日志文件总个数 */
    public int maxFileCount = -1;
    /** Platform version of the device (Build.VERSION.SDK_INT), as KLogMgr hands it over. */
    public int sdkInt;

    /**
     * The setters store the value unchecked, so null or negative values pass through as given.
     */
    public KLogCfg setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public KLogCfg setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public KLogCfg setFileNameStyle(LogFileNameStyle fileNameStyle) {
        this.fileNameStyle = fileNameStyle;
        return this;
    }

    public KLogCfg setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
        return this;
    }

    public KLogCfg setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
        return this;
    }
}
