/*
 * Configuration client contract: setters for app key, debug mode, channel and params,
 * callback-based init, listener registration and per-key config requests.
 */
package com.dallevex.mtp.dynamicconfig.api;

public interface IDynamicConfigManager {

    void setAppKey(String appKey);

    void setDebugMode(boolean debug);

    void setChannel(String channel);

    void putParam(String name, String value);

    void init(InitCallback callback);

    IParamsConfig getParamsConfig();

    void addConfigListener(IDataConfigListener listener);

    void requestConfig(String name, String key, boolean uncom);

}
