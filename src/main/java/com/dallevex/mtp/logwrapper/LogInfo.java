/*
 * Holds one log entry: its level, its message and its timestamp in milliseconds, all set once by
 * the constructor.
 */
package com.dallevex.mtp.logwrapper;

/**
 * Log node.
 */
public class LogInfo {
    /**
     * log level
     */
    int logLevel;
    /**
     * message
     */
    String msg;
    /**
     * timestamp
     */
    long mSec;

    public LogInfo(int logLevel, String msg, long mSec) {
        this.logLevel = logLevel;
        this.msg = msg;
        this.mSec = mSec;
    }
}
