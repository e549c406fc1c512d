/*
 * Business signaling contract: newCall turns a TransportRequest into a Call, and
 * updateExperimentConfig accepts a map of experiment labels.
 */
package com.dallevex.hysignal.wrapper.business;

import com.dallevex.hysignal.core.Call;

import java.util.Map;

import app.core.TransportRequest;

public interface BaseBiz {

    /**
     * 请求业务信令
     *
     * @param request 请求
     */
    Call newCall(TransportRequest request);

    /**
     * 更新实验标签
     */
    void updateExperimentConfig(Map<String, String> experiment);
}
