/*
 * Static forwards to ArkUtils.crashIfDebug, passing the message, the args and optionally the
 * causing throwable through unchanged.
 */
package com.dallevex.mtp.utils;

import com.duowan.ark.ArkUtils;

/**
 * A problem that must not pass unseen: thrown in a debuggable build, logged otherwise
 * (ArkUtils.crashIfDebug).
 */
public class DebugUtils {

    public static void crashIfDebug(String message, Object... args) {
        ArkUtils.crashIfDebug(message, args);
    }

    public static void crashIfDebug(Throwable t, String message, Object... args) {
        ArkUtils.crashIfDebug(t, message, args);
    }
}
