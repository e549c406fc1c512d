/*
 * Holds unrelated static helpers: the process name (which Config uses to name its default store),
 * the debuggable flag, logged assertions, reading raw resource text and digesting passwords.
 */
package com.dallevex.mtp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Process and resource helpers of the app's libraries.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * The name of the process this code runs in, as the activity manager lists it; the package
     * name when the list does not hold this process.
     */
    public static String getProcessName(Context context) {
        // Matches this pid against the running processes of the app; a component given its own
        // process appears under a name such as "pkg:push".
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or a null list falls through to the package name.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid && info.processName != null) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isDebugMode(Context context) {
        // FLAG_DEBUGGABLE comes from the manifest's android:debuggable attribute.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A failed assertion is logged with its stack; the caller goes on.
     */
    public static void dwAssert(boolean condition) {
        if (!condition) {
            // The error is made only so the log line carries a stack trace; it is never thrown.
            AssertionError error = new AssertionError("dwAssert failed");
            Log.e(TAG, "dwAssert failed", error);
        }
    }

    public static String readRawRes(Context context, int resId) {
        // try-with-resources closes the stream on success and on failure alike.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte character split across two
            // reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A missing resource or a read failure is logged with its id, and "" is returned.
            Log.e(TAG, "readRawRes failed: " + resId, e);
            return "";
        }
    }

    /**
     * Login passwords are sent as their SHA-1 hex digest: a password that is not already such a
     * digest (40 hex chars) is hashed, one that is passes unchanged.
     */
    public static String getHashIfPassIsPlainText(String password) {
        // null passes unchanged; the regex must match the whole string, so any 40 hex digits in
        // either case count as a digest and are sent as they are.
        if (password == null || password.matches("[0-9a-fA-F]{40}")) {
            return password;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-1")
                    .digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte non-negative so %02x gives two lowercase
                // digits, e.g. (byte) -1 gives "ff" and 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // SHA-1 is required on every Java platform, so this branch is not expected; it returns
            // the password as given.
            return password;
        }
    }
}
