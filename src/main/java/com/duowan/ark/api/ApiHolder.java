/*
 * Keeps one DebugApi and one LogApi for other code to fetch; both start null until their setters
 * run, and the getters return whatever was set last.
 */
package com.duowan.ark.api;

import com.dallevex.mtp.api.LogApi;

/**
 * ApiHolder
 * يحمل تنفيذات API الخارجية المستخدمة في مكتبة ark
 */
public class ApiHolder {

    private DebugApi mDebugApi;
    private LogApi mLogApi;

    public DebugApi getDebugApi() {
        return mDebugApi;
    }

    public void setDebugApi(DebugApi debugApi) {
        this.mDebugApi = debugApi;
    }

    public LogApi getLogApi() {
        return mLogApi;
    }

    public void setLogApi(LogApi logApi) {
        this.mLogApi = logApi;
    }
}
