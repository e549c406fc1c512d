/*
 * Writes a warning-level entry through LogWriter, passing an empty tag or the text "null" in place
 * of null arguments.
 */
package com.tencent.bugly.proguard;

public final class LogUtil {
    public static void warn(String tag, String msg) {
        String finalTag = tag == null ? "" : tag;
        String finalMsg = msg == null ? "null" : msg;
        boolean logEnabled = BuglyConfig.logEnabled;
        LogWriter.log("W", finalTag, finalMsg);
    }
}
