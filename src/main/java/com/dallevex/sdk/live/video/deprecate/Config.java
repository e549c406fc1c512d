/*
 * Keeps one Config object per name in a static cache, each wrapping a private SharedPreferences
 * file whose name is the given name plus ".configuration". Callers get an instance through a
 * getInstance overload, keyed either by an explicit name or by the current process name. They then
 * read with the typed getters and write either with setX, which uses apply(), or with setXSync,
 * which uses commit(). Instance methods lock the Config object, and the getInstance overloads lock
 * the class while they use the shared cache.
 */
package com.dallevex.sdk.live.video.deprecate;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Config {

    /**
     * Maps each name given to getConfig to its Config, so repeated lookups return the same object
     * and the same preferences file; nothing in this class removes entries.
     */
    public static Map<String, Config> mConfigMaps = new HashMap<>();

    /**
     * Cache key for getInstance(Context); it is computed once from the process name and reused on
     * every later call.
     */
    public static String NAME = null;

    public SharedPreferences mPreferences;
    public static String TAG = "OMX/Config";

    /**
     * Opens the preferences file name + ".configuration" in MODE_PRIVATE; for example, name
     * "player" opens "player.configuration".
     */
    public Config(Context context, String name){
        mPreferences = context.getSharedPreferences(name + ".configuration", Context.MODE_PRIVATE);
    }

    /**
     * Returns true unless apply() itself throws, so true means only that the edit was queued and
     * not that the disk write finished.
     */
    private boolean doApply(SharedPreferences.Editor edit) {
        try {
            edit.apply();
        } catch (Throwable t) {
            YCLog.error("Config", t);
            return false;
        }
        return true;
    }

    /**
     * Returns what commit() reports; it is also false when commit throws, in which case the error
     * is logged and swallowed.
     */
    private boolean doCommit(SharedPreferences.Editor edit) {
        boolean result = false;
        try {
            result = edit.commit();
        } catch (Throwable t) {
            YCLog.error("Config", t);
        }
        return result;
    }

    /**
     * Creates and caches a Config when the name is absent or mapped to null; the getInstance
     * overloads call this while holding the class lock.
     */
    public static Config getConfig(Context context, String name) {
        Config config = null;
        if (mConfigMaps.containsKey(name)) {
            config = mConfigMaps.get(name);
        }
        if (config == null) {
            config = new Config(context, name);
            mConfigMaps.put(name, config);
        }
        return config;
    }

    /**
     * A null name is treated as the empty name, so all such callers share a single cached
     * instance.
     */
    public synchronized static Config getInstance(Context context, String name) {
        if (name == null) {
            name = "";
        }
        return getConfig(context, name);
    }

    /**
     * NAME already ends in ".configuration" and the constructor appends it again; process
     * "app:video" gives key "app:video.configuration" and file
     * "app:video.configuration.configuration".
     */
    public synchronized static Config getInstance(Context context) {
        if (null == NAME) {
            NAME = getProcessName(context) + ".configuration";
        }
        return getConfig(context, NAME);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if (am == null) {
                YCLog.error(TAG, "ActivityManager got null!");
                return "null_name";
            }

            if (am.getRunningAppProcesses() == null) {
                YCLog.error(TAG, "getRunningAppProcesses got null!");
                return "null_name";
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    if (StringUtils.isNullOrEmpty(appProcess.processName)) {
                        return "null_name";
                    } else {
                        return appProcess.processName;
                    }
                }
            }
            return "null_name";
        } catch (Throwable e) {
            YCLog.error(TAG, e);
        }
        return "null_name";

    }
    /**
     * The typed getters return the stored value for the key, or the caller's default when the key
     * is absent.
     */
    public synchronized int getInt(String name, int defValue) {
        return mPreferences.getInt(name, defValue);
    }

    public synchronized String getString(String name, String defValue) {
        return mPreferences.getString(name, defValue);
    }

    public synchronized float getFloat(String name, float defValue) {
        return mPreferences.getFloat(name, defValue);
    }

    public synchronized boolean getBoolean(String name, boolean defValue) {
        return mPreferences.getBoolean(name, defValue);
    }


    public synchronized long getLong(String name, long defValue) {
        return mPreferences.getLong(name, defValue);
    }


    public synchronized Set<String> getStringSet(String name, Set<String> defValues) {
        return mPreferences.getStringSet(name, defValues);
    }


    /**
     * Blocks until commit finishes removing every key; the commit result is discarded.
     */
    public synchronized void clearAllSync() {
        doCommit(mPreferences.edit().clear());
    }

    /**
     * Calls apply() directly instead of doApply, so an exception thrown by apply reaches the
     * caller.
     */
    public synchronized void clearAllAsync() {
        mPreferences.edit().clear().apply();
    }


    /**
     * setX writes one key through doApply; per SharedPreferences, the new value is visible to the
     * getters at once, while the disk write happens later.
     */
    public synchronized boolean setInt(String name, int value) {
        return doApply(mPreferences.edit().putInt(name, value));
    }

    public synchronized boolean setString(String name, String value) {
        return doApply(mPreferences.edit().putString(name, value));
    }

    public synchronized boolean setFloat(String name, float value) {
        return doApply(mPreferences.edit().putFloat(name, value));
    }

    public synchronized boolean setBoolean(String name, boolean value) {
        return doApply(mPreferences.edit().putBoolean(name, value));
    }


    public synchronized boolean setLong(String name, long value) {

        return doApply(mPreferences.edit().putLong(name, value));
    }


    public synchronized boolean setStringSet(String name, Set<String> value) {

        return doApply(mPreferences.edit().putStringSet(name, value));
    }




    /**
     * The Sync setters block on commit() and return whether the write reached storage.
     */
    public synchronized boolean setIntSync(String name, int value) {
        return doCommit(mPreferences.edit().putInt(name, value));
    }

    public synchronized boolean setStringSync(String name, String value) {
        return doCommit(mPreferences.edit().putString(name, value));
    }

    public synchronized boolean setFloatSync(String name, float value) {
        return doCommit(mPreferences.edit().putFloat(name, value));
    }

    public synchronized boolean setBooleanSync(String name, boolean value) {
        return doCommit(mPreferences.edit().putBoolean(name, value));
    }


    public synchronized boolean setLongSync(String name, long value) {

        return doCommit(mPreferences.edit().putLong(name, value));
    }


    public synchronized boolean setStringSetSync(String name, Set<String> value) {

        return doCommit(mPreferences.edit().putStringSet(name, value));
    }


    /**
     * SharedPreferences keeps registered listeners only weakly, so the caller must hold its own
     * reference; a null listener is ignored.
     */
    public void setOnChangeListenner(SharedPreferences.OnSharedPreferenceChangeListener listenner){
        if(null != listenner){
            mPreferences.registerOnSharedPreferenceChangeListener(listenner);
        }
    }
}
