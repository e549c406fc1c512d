/*
 * Receives single key changes, plus whole maps of params and experiments, each with an append
 * string.
 */
package com.dallevex.mtp.dynamicconfig.api;

import java.util.Map;

public interface IDataConfigListener {

    void onConfigChanged(String key, String value);

    void onParamsConfigResult(Map<String, String> maps,String append);

    void onExperimentResult(Map<String, String> experiments,String append);
}
