// Stand-in for Tinker's SharePatchFileUtil (hot-fix library, not served): patch directory names
// and file MD5.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class SharePatchFileUtil {
    public static File getPatchDirectory(Context context) {
        return new File(context.getApplicationInfo().dataDir, "tinker");
    }

    public static String getPatchVersionDirectory(String version) {
        if (version == null || version.length() != 32) {
            return null;
        }
        return "patch-" + version.substring(0, 8);
    }

    public static String getPatchVersionFile(String version) {
        if (version == null || version.length() != 32) {
            return null;
        }
        return getPatchVersionDirectory(version) + ".apk";
    }

    public static boolean checkIfMd5Valid(String md5) {
        return md5 != null && md5.length() == 32;
    }

    public static String getMD5(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
