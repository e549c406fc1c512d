/*
 * Caches the device's OpenGL ES version in a static field, filled by holdGLVersion from the
 * ActivityManager. isGLES20Supported reads it later, so holdGLVersion must run first.
 */
package com.dallevex.sdk.live.video.glutils.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/** The device's OpenGL ES version, read once from the ActivityManager. */
public class GLVersionUtils {
    /**
     * Stays 0 until holdGLVersion reads a configuration, so isGLES20Supported returns false before
     * that or after a null context.
     */
    private static int sGlEsVersion = 0;

    public static void holdGLVersion(Context context) {
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        if (info != null) {
            sGlEsVersion = info.reqGlEsVersion;
        }
    }

    public static boolean isGLES20Supported() {
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low 16,
        // so 0x30000 passes and 0x10001 fails.
        return sGlEsVersion >= 0x20000;
    }
}
