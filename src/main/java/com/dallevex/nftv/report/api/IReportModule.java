/*
 * Declares the report service: a reference string, reporting of labeled events, and two forms of
 * log reporting.
 */
package com.dallevex.nftv.report.api;

import java.util.Map;

public interface IReportModule {

    String getRef();

    void reportEvent(ReportInterface.LabelReportEvent labelReportEvent);

    /**
     * 普通日志上报
     */
    void reportLog(String moduleName, String logContent, String identifier);

    /**
     * 普通日志上报2
     */
    void reportLog(Map<String, String> params, String moduleName, String fileNamePrefix);



}
