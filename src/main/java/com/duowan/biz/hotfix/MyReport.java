/*
 * Acts as a hot-fix reporter whose two onReport overloads both ignore their argument, so every
 * report sent to it is dropped.
 */
package com.duowan.biz.hotfix;

import com.quabenia.sample.android.reporter.SampleTinkerReport;

public class MyReport implements SampleTinkerReport.Reporter {

    private static final String REPORT_VALUE = "Tinker/report/code";
    private static final String REPORT_MESSAGE = "Tinker/report/message";

    @Override
    public void onReport(int code) {
    }

    @Override
    public void onReport(String message) {
    }
}
