/*
 * Lazy singleton that reads keys from HYMedia's SDK config, either as strings or parsed as ints.
 */
package com.dallevex.sdk.live.utils;

import android.content.Context;

import com.dallevex.sdk.live.HYMedia;

/**
 * The hard decode switches the server hands the SDK ("params/...", "switch/..." keys), read from
 * the SDK's dynamic config; a key the server did not send, or a value that is no number, gives the
 * default.
 */
public class OMXRemoteConfig {
    private static OMXRemoteConfig sInstance;

    /**
     * Creates the one instance on the first call under the class lock; later calls return that
     * same instance.
     */
    public static synchronized OMXRemoteConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OMXRemoteConfig();
        }
        return sInstance;
    }

    public String getString(String key, String defaultValue) {
        String value = HYMedia.getInstance().getSdkConfig(key);
        return value == null ? defaultValue : value;
    }

    public int getInt(String key, int defaultValue) {
        try {
            // The default goes through String.valueOf and back, so a missing key yields it
            // unchanged. trim lets " 12 " parse as 12, while "abc" or "1.5" falls to the catch.
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
