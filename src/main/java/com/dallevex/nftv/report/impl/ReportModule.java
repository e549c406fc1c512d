/*
 * Sends report events to the statistics SDK, holding them back until the service has started. Each
 * report method first asks queueSticky whether the module is still uninitialized; if so, the event
 * is buffered. Otherwise reportPasEvent converts the event into a StatisticsContent of strings and
 * reports it under its eid. onStart calls init, which marks the module ready and replays the
 * buffer in arrival order through the same report methods. Log reports skip this buffering and go
 * straight to a new AutoAnalyzeLogReport.
 */
package com.dallevex.nftv.report.impl;

import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.api.ReportInterface;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsContent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.ListSafeOps;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.AutoAnalyzeLogReport;

public class ReportModule extends AbsXService implements IReportModule {

    /**
     * Set to true by init; queueSticky reads it while holding the queue lock.
     */
    public boolean inited = false;

    /**
     * Holds the events reported before init, in arrival order, and is guarded by its own monitor.
     */
    public final List<Object> mStickyEventQueue = new LinkedList<>();




    /**
     * 如果队列缓存此事件，返回true。否则返回false .请将此判断放在需要上报数据的方法的第一句
     */
    public final boolean queueSticky(final Object stickyEvent) {

        // Because the check and the add happen under the lock that init drains under, an event is
        // either queued before the drain or reported directly, never both.
        synchronized (mStickyEventQueue) {
            if (!inited) {
                ListSafeOps.add(mStickyEventQueue, stickyEvent);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public String getRef() {
        // Delegates to the ReportRef singleton.
        return ReportRef.getInstance().getRef();
    }

    public synchronized void init() {

        if (inited) {
            return;
        }
        // This flag is set before draining because each replayed event goes back through
        // reportEvent and the like. Their queueSticky check must now return false; otherwise the
        // event would be re-added to the list being iterated.
        inited = true;
        synchronized (mStickyEventQueue) {
            if (!FP.empty(mStickyEventQueue)) {
                for (Object event : mStickyEventQueue) {
                    // The three subclasses are siblings, so only NormalReportEvent, their common
                    // superclass, must be checked last. An object of any other type is skipped and
                    // then cleared with the rest.
                    if (event instanceof ReportInterface.LabelReportEvent) {
                        reportEvent((ReportInterface.LabelReportEvent) event);
                    } else if (event instanceof ReportInterface.ValueReportEvent) {
                        reportValue((ReportInterface.ValueReportEvent) event);
                    } else if (event instanceof ReportInterface.ErrorReportEvent) {
                        reportError((ReportInterface.ErrorReportEvent) event);
                    } else if (event instanceof ReportInterface.NormalReportEvent) {
                        reportPasEvent((ReportInterface.NormalReportEvent) event);
                    }
                }
                ListSafeOps.clear(mStickyEventQueue);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart runs first, and then the buffered events are flushed.
        init();
    }

    public void reportError(ReportInterface.ErrorReportEvent event) {
        if (queueSticky(event)) {
            return;
        }

        reportPasEvent(event);
    }

    @Override
    public void reportEvent(ReportInterface.LabelReportEvent event) {
        if (queueSticky(event)) {
            return;
        }
        reportPasEvent(event);
    }

    @Override
    public void reportLog(String moduleName, String fileNamePrefix, String content) {
        // This is not routed through queueSticky; each call builds a new AutoAnalyzeLogReport.
        new AutoAnalyzeLogReport().reportLog(moduleName, fileNamePrefix, content);
    }

    /**
     * Public and unbuffered, so calling it directly bypasses the pre-init queue.
     */
    public void reportPasEvent(ReportInterface.NormalReportEvent event) {

        StatisticsContent statisticsContent = new StatisticsContent();
        for (String key : event.getContents().keySet()) {

            // A null content value becomes an empty string, and any other value is sent as its
            // toString; for example, Integer 5 becomes "5".
            statisticsContent.put(key, event.getContents().get(key) == null ? "" : event.getContents().get(key).toString());
        }

        if (!FP.empty(event.getExtras())) {
            for (String key : event.getExtras().keySet()) {
                // Extras are put after contents, so for a key found in both maps, the extras value
                // is the last one written.
                statisticsContent.put(key, event.getExtras().get(key));
            }
        }
        // Reads "eid", which the NormalReportEvent constructor puts into contents, and sends it as
        // the event id.
        LiveStaticsicsSdk.reportEvent(event.getContents().get("eid").toString(), "", 0L, statisticsContent);
    }

    public void reportValue(ReportInterface.ValueReportEvent event) {
        if (queueSticky(event)) {
            return;
        }
        reportPasEvent(event);
    }

    @Override
    public void reportLog(Map<String, String> params, String moduleName, String identifier) {
        new AutoAnalyzeLogReport().reportLog(params, moduleName, identifier);
    }

}
