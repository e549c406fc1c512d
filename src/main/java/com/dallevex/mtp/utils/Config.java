/*
 * Keeps one Config per store name in a static cache, each wrapping a SharedPreferences obtained
 * once when it is created. The IConfig from init is read only in the constructor, so init must run
 * before a store is first opened; a store already cached keeps its SharedPreferences. Typed
 * getters read that store directly, and setters write through apply.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Named key-value stores of the app. One Config per name for the life of the process; the
 * SharedPreferences behind it come from the IConfig given to init, else from the context.
 * getInstance(Context) opens the store named by setDefaultName.
 */
public class Config {

    /**
     * Lets the host supply its own SharedPreferences for a store name; Config always passes false
     * for the multi-process flag.
     */
    public interface IConfig {
        SharedPreferences getSpImpl(Context context, String name, boolean multiProcessSupportOrNot);
    }

    /**
     * Store name to its single Config, read and filled only inside the synchronized getInstance
     * methods.
     */
    private static final Map<String, Config> sConfigs = new HashMap<>();
    private static IConfig sConfigImpl;
    private static String sDefaultName;

    private final SharedPreferences mPreferences;

    private Config(Context context, String name) {
        mPreferences = sConfigImpl != null ? sConfigImpl.getSpImpl(context, name, false)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context context, IConfig configImpl) {
        sConfigImpl = configImpl;
    }

    /**
     * Later calls of getInstance(Context) open the store of this name; Config objects already
     * cached stay under their old names.
     */
    public static void setDefaultName(String name) {
        sDefaultName = name;
    }

    public static synchronized Config getInstance(Context context) {
        // With no name set, one is derived from the process name, so each process of the app gets
        // its own store, e.g. process "pkg:remote" opens "pkg:remote.configuration.configuration".
        if (sDefaultName == null) {
            sDefaultName = Utils.getProcessName(context) + ".configuration.configuration";
        }
        return getInstance(context, sDefaultName);
    }

    public static synchronized Config getInstance(Context context, String name) {
        Config config = sConfigs.get(name);
        if (config == null) {
            // The application context is kept so the cached Config does not hold on to an
            // activity; the given context is used only when it has none.
            config = new Config(context.getApplicationContext() != null ? context.getApplicationContext() : context, name);
            sConfigs.put(name, config);
        }
        return config;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no result; the other setters and remove work the same way.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public java.util.Set<String> getStringSet(String key, java.util.Set<String> defValue) {
        return mPreferences.getStringSet(key, defValue);
    }

    public void setStringSet(String key, java.util.Set<String> value) {
        mPreferences.edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
