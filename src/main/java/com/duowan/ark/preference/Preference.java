/*
 * Caches one typed setting under a key. get() loads it from Config on the first call and serves
 * the cached value afterwards, while set() and reset() update the cache and the store together.
 * Subclasses do the string conversion, and all access is synchronized on the instance.
 */
package com.duowan.ark.preference;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.Config;

/**
 * A value kept in the app's preferences under one key, read once and then held in memory.
 * Subclasses say how the value is written to and read from the stored string.
 */
public abstract class Preference<T> {

    private final T mDefaultValue;
    private final String mKey;
    private T mValue;
    /**
     * Kept separate from mValue because a loaded value may itself be null.
     */
    private boolean mLoaded;

    public Preference(T defaultValue, String key) {
        mDefaultValue = defaultValue;
        mKey = key;
    }

    public abstract T getConfigValue(Config config, String configKey, T defaultValue);

    public abstract void updateConfig(Config config, String configKey, T value);

    protected Config getConfig() {
        return Config.getInstance(BaseApp.gContext);
    }

    public String getKey() {
        return mKey;
    }

    public synchronized T get() {
        if (!mLoaded) {
            mValue = getConfigValue(getConfig(), mKey, mDefaultValue);
            mLoaded = true;
        }
        return mValue;
    }

    public synchronized void set(T value) {
        mValue = value;
        mLoaded = true;
        updateConfig(getConfig(), mKey, value);
    }

    /** Back to the default value; the stored one is removed. */
    public synchronized void reset() {
        mValue = mDefaultValue;
        mLoaded = true;
        // The key is overwritten with an empty string, which JsonPreference reads back as the
        // default.
        getConfig().setString(mKey, "");
    }

    /** True while the value is the default one (nothing stored). */
    public synchronized boolean isDefault() {
        // Compares by reference, so an equal value held in another object counts as not default.
        return get() == mDefaultValue;
    }
}
