/*
 * Declares a service that reads dynamic configuration values by key. Its typed getters each take a
 * default value. It also loads configuration from the network, exposes an experiment result and a
 * config reader, and holds a map of local test overrides that can be set, read and cleared.
 */
package com.dallevex.nftv.ops.api;

import android.support.annotation.Nullable;

import java.util.Map;

import app.core.ConfigKeys;

public interface IDynamicConfigModule {

    boolean hasValidConfig();

    boolean hasLastLaunchCache();

    boolean hasConfig(String key);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    float getFloat(String key, float defValue);

    String getString(String key, String defValue);

    void loadNetDynamic();


    @Nullable
    IExperimentResult getExperiment();

    @Nullable
    ConfigKeys.ConfigReader getConfig();

    String getForceDecode();

    String getRecomDecode();

    void setLocalTestOverrides(Map<String, String> map);

    Map<String, String> getLocalTestOverrides();

    void clearLocalTestOverrides();

    String[] getNoticeInfo();

    class BooleanFlag{
        public BooleanFlag(boolean flag){

        }
    }
}
