/*
 * Tinker reporter whose two onReport overloads both discard their argument.
 */
package app.core;

import com.dallevex.mtp.hyhotfix.tinker.reporter.SampleTinkerReport;

public class EmptyTinkerReporter implements SampleTinkerReport.Reporter {

    @Override
    public void onReport(int code) {
        //do nothing
    }

    @Override
    public void onReport(String message) {
        //do nothing
    }
}
