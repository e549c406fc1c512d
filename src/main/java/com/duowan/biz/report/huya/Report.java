/*
 * Static entry point for reporting: most methods fetch IReportModule from ServiceCenter, wrap
 * their arguments in the matching ReportInterface type, hand it over, and log at debug level. The
 * four-argument pasExtraEvent instead posts its event through ArkUtils.send.
 */
package com.duowan.biz.report.huya;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class Report {
    private static final String TAG = "Report";

    public static void event(final String eventName) {
        ServiceCenter.getService(IReportModule.class).reportEvent(new ReportInterface.ReportEvent(eventName));
        KLog.debug(TAG, "report:event %s", eventName);
    }

    public static void event(final String eventName, final String value) {
        ServiceCenter.getService(IReportModule.class).reportEvent(new ReportInterface.ReportEvent(eventName, value));
        KLog.debug(TAG, "report:event %s %s", eventName, value);
    }

    public static void value(final String id, final int value) {

        ServiceCenter.getService(IReportModule.class).reportValue(new ReportInterface.ValueReport(id, value));
        KLog.debug(TAG, "report:event %s %d", id, value);
    }

    public static void value(final String id, final String flag, final int value) {
        ServiceCenter.getService(IReportModule.class).reportValue(new ReportInterface.ValueReport(id, flag, value));
        KLog.debug(TAG, "report:event %s %s %d", id, flag, value);
    }

    public static void error(final String id, String message, String extra) {
        ServiceCenter.getService(IReportModule.class).reportError(new ReportInterface.ErrorReport(id, message, extra));
        KLog.debug(TAG, "report:error %s %s %s", id, message, extra);
    }

    /**
     * Drops the event when extra is empty. A gid of 0 means no game and leaves the event's game id
     * unset, while label is set as given.
     */
    public static void pasExtraEvent(String id, String extra, String label, int gid) {
        if (FP.empty(extra)) return;

        ReportInterface.NormalReportEvent event = new ReportInterface.NormalReportEvent(id);
        event.setExtra(extra);
        event.setLabel(label);
        if (0 != gid) {
            event.setGameId(gid);
        }

        KLog.debug(TAG, "[pasExtraEvent] " + event);
        ArkUtils.send(event);
    }

    /**
     * Also drops empty extras; unlike the four-argument form, it sets only the extra and delivers
     * through the report module's reportPasEvent.
     */
    public static void pasExtraEvent(final String eventName, final String extra) {
        if (FP.empty(extra)) return;

        ReportInterface.NormalReportEvent event = new ReportInterface.NormalReportEvent(eventName);
        event.setExtra(extra);
        KLog.debug(TAG, "[pasExtraEvent] " + event);
        ServiceCenter.getService(IReportModule.class).reportPasEvent(event);
    }
}
