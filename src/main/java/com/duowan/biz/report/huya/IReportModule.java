/*
 * Contract behind Report's static helpers: one method per report kind, each taking its own
 * ReportInterface payload.
 */
package com.duowan.biz.report.huya;

public interface IReportModule {
    // 用于一般的事件
    void reportEvent(ReportInterface.ReportEvent event);

    // 用于上传一些值
    void reportValue(ReportInterface.ValueReport report);

    // 用于上报错误
    void reportError(ReportInterface.ErrorReport report);

    void reportPasEvent(ReportInterface.NormalReportEvent reportEvent);
}
