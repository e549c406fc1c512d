/*
 * Keeps string key-value pairs in Java properties files under the app's external files directory
 * at hotfix/sharedpref. Each get or set holds a file lock taken on HotFixManager's lock file for
 * its whole duration and releases it last. get returns null when the file, the key or the storage
 * is missing. set merges new entries over the existing file and rewrites it. Failures are printed
 * and never thrown.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.ShareFileLockHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class HotFixSharedPref {
    public static final String dir = "hotfix" + File.separator + "sharedpref";
    public static final String TAG = "HotFixSharedPref";

    public static String get(Context ctx, String fileName, String key) {
        String ret = null;
        FileInputStream inputStream = null;
        ShareFileLockHelper lockHelper = null;
        try {
            lockHelper = ShareFileLockHelper.getFileLock(HotFixManager.getLockFile(ctx));

            // getExternalFilesDir can return null when external storage is unavailable; the
            // resulting NullPointerException is caught and get returns null.
            File sharedPrefDir = new File(ctx.getExternalFilesDir(null).getAbsolutePath() + File.separator + dir);
            sharedPrefDir.mkdirs();
            File sharedPrefFile = new File(sharedPrefDir, fileName);
            // A file that was never written raises FileNotFoundException here, which ends in a
            // null result.
            inputStream = new FileInputStream(sharedPrefFile);

            Properties properties = new Properties();
            properties.load(inputStream);
            ret = properties.getProperty(key);
            Log.d(TAG, "ozl: HotFixSharedPref.get " + ret);

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lockHelper != null) {
                try {
                    lockHelper.close();
                } catch (IOException ignored) {
                }
            }
        }
        return ret;
    }

    /**
     * Wraps one pair in a map so that the single-entry and bulk writes share the same merge and
     * lock path.
     */
    public static void set(Context ctx, String fileName, String key, String val) {
        Map<String, String> map = new HashMap<>();
        map.put(key, val);
        set(ctx, fileName, map);
    }

    public static void set(Context ctx, String fileName, Map<String, String> items) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ShareFileLockHelper lockHelper = null;
        try {
            lockHelper = ShareFileLockHelper.getFileLock(HotFixManager.getLockFile(ctx));

            File sharedPrefDir = new File(ctx.getExternalFilesDir(null).getAbsolutePath() + File.separator + dir);
            sharedPrefDir.mkdirs();
            File sharedPrefFile = new File(sharedPrefDir, fileName);

            Properties properties = new Properties();
            // Old entries are loaded first so that keys absent from items survive the rewrite; if
            // the file holds A=1,B=2 and items is B=3, the result is A=1,B=3.
            if (sharedPrefFile.exists()) {
                inputStream = new FileInputStream(sharedPrefFile);
                Properties oldProperties = new Properties();
                oldProperties.load(inputStream);

                for (Object key : oldProperties.keySet()) {
                    properties.setProperty((String) key, oldProperties.getProperty((String) key));
                }
            }

            // Opening the output stream truncates the file, so the old contents must already be
            // read above this line.
            outputStream = new FileOutputStream(sharedPrefFile);
            for (String item : items.keySet()) {
                properties.setProperty(item, items.get(item));
                Log.d(TAG, "ozl: HotFixSharedPref.set k=" + items + "v=" + items.get(item));
            }
            properties.store(outputStream, "");
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The streams close before the lock, so the file is fully written before another
            // holder of the lock can read it.
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lockHelper != null) {
                try {
                    lockHelper.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


}
