/*
 * Receives Tinker report callbacks, as text or as numeric ids, and discards both.
 */
package com.dallevex.mtp.hyhotfix.reporter;

import com.dallevex.mtp.hyhotfix.tinker.reporter.SampleTinkerReport;

public class MyReport implements SampleTinkerReport.Reporter {

    @Override
    public void onReport(String log) {

    }

    @Override
    public void onReport(int id) {

    }
}
