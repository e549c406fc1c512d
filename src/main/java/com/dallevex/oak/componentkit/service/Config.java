/*
 * Eagerly created process-wide singleton that holds the logger, environment and service callback.
 * ServiceCenter.init stores these three, and framework classes such as AbsBaseXService and
 * ServiceDependencyAnalyst read them. All three fields start null and nothing here synchronizes
 * access, so any reader created before init sees null.
 */
package com.dallevex.oak.componentkit.service;

import com.dallevex.mtp.api.LogApi;

/**
 * 配置
 */
public class Config {
    private LogApi mLogApi;
    private IEnv mEnv;
    private static Config mConfig = new Config();
    private IAbsXServiceCallback absXServiceCallback;

    public static Config getInstance() {
        return mConfig;
    }

    private Config() {

    }

    public LogApi getLogApi() {
        return mLogApi;
    }

    public void setLogApi(LogApi logApi) {
        this.mLogApi = logApi;
    }

    public IEnv getEnv() {
        return mEnv;
    }

    public void setEnv(IEnv env) {
        this.mEnv = env;
    }

    public IAbsXServiceCallback getAbsXServiceCallback() {
        return absXServiceCallback;
    }

    public void setAbsXServiceCallback(IAbsXServiceCallback absXServiceCallback) {
        this.absXServiceCallback = absXServiceCallback;
    }
}
