/*
 * Sends statistics events through LiveStaticsicsSdk and holds them back until initialisation has
 * run. onStart calls init, which reports a one-time install or update event. init then replays the
 * events that were queued while inited was false. reportEvent, reportValue and reportError go
 * through cachedCauseWaitInit, which queues them before init and otherwise lets them forward to
 * reportPasEvent. reportPasEvent copies the event's map into a StatisticsContent and sends it.
 */
package com.duowan.biz.report.huya;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsContent;

import java.util.LinkedList;
import java.util.List;

public class ReportModule extends AbsXService implements IReportModule {

    private static final String TAG = "ReportModule";
    /**
     * Set at the start of init and never reset. cachedCauseWaitInit reads it under the queue's
     * lock.
     */
    private boolean inited = false;
    /**
     * Holds events passed in before init has run. The list itself is also the lock used for
     * queuing and for flushing.
     */
    private final List<Object> mStickyEventQueue = new LinkedList<>();

    @Override
    protected void onStart() {
        super.onStart();
        init();
    }


    /**
     * The method is synchronized and checks inited first, so repeat calls return at once. The
     * install report and the flush run at most once for each instance.
     */
    public synchronized void init() {
        if (inited) return;
        inited = true;
        // The install event is sent once per stored flag. It is an update when the user counts as
        // old or the dynamic config has a last-launch cache, and new otherwise. The flag is then
        // marked so later launches skip this block.
        if (!PreferenceUtils.isVersionUpgradeReported()) {
            if (PreferenceUtils.isOldUser() || ServiceCenter.getService(IDynamicConfigModule.class).hasLastLaunchCache()) {
                KLog.info(TAG, "[init] install_tv/update");
                LiveStaticsicsSdk.reportEvent("install_tv/update", "", 0L, null);
            } else {
                KLog.info(TAG, "[init] install_tv/new");
                LiveStaticsicsSdk.reportEvent("install_tv/new", "", 0L, null);
            }
            PreferenceUtils.markVersionUpgradeReported();
        } else {
            KLog.info(TAG, "[init] version reported");
        }

        // Replays events in arrival order. Each event goes back through its own report method,
        // which now finds inited true and sends directly.
        synchronized (mStickyEventQueue) {
            if (!FP.empty(mStickyEventQueue)) {
                for (Object stickyEvent : mStickyEventQueue) {
                    // The subclasses are tested before the base-type fallback, because every
                    // instance of them is also a NormalReportEvent.
                    if (stickyEvent instanceof ReportInterface.NormalReportEvent) {
                        if (stickyEvent instanceof ReportInterface.ReportEvent) {
                            reportEvent((ReportInterface.ReportEvent) stickyEvent);
                        } else if (stickyEvent instanceof ReportInterface.ValueReport) {
                            reportValue(((ReportInterface.ValueReport) stickyEvent));
                        } else if (stickyEvent instanceof ReportInterface.ErrorReport) {
                            reportError(((ReportInterface.ErrorReport) stickyEvent));
                        } else {
                            reportPasEvent(((ReportInterface.NormalReportEvent) stickyEvent));
                        }
                    }
                }
                // Cleared after the loop rather than during it, so the list is not modified while
                // it is being iterated.
                mStickyEventQueue.clear();
            }
        }
    }

    /**
     * Copies every map entry into a StatisticsContent, writing a null value as "" and any other
     * value through toString. It sends the result under the eid entry, so the event id must be
     * non-null. Calling this method directly skips the init queue.
     */
    @Override
    public void reportPasEvent(ReportInterface.NormalReportEvent normalEvent) {
        StatisticsContent statisticsContent = new StatisticsContent();
        for (String str : normalEvent.mContents.keySet()) {
            Object obj = normalEvent.mContents.get(str);
            statisticsContent.put(str, obj == null ? "" : obj.toString());
        }
        LiveStaticsicsSdk.reportEvent(normalEvent.getContents().get(ReportInterface.ID).toString(), "", 0L, statisticsContent);
    }

    /**
     * Returns true and keeps the event while init has not run, which tells the caller to stop
     * there. Once inited is true it returns false and keeps nothing.
     */
    private boolean cachedCauseWaitInit(Object event) {
        synchronized (mStickyEventQueue) {
            if (!inited) {
                mStickyEventQueue.add(event);
                return true;
            }
            return false;
        }
    }

    /**
     * 字符类型上报
     */
    @Override
    public void reportEvent(ReportInterface.ReportEvent report) {
        if (cachedCauseWaitInit(report)) {
            return;
        }
        reportPasEvent(report);

    }

    /**
     * 数值类型上报
     */
    @Override
    public void reportValue(ReportInterface.ValueReport report) {

        if (cachedCauseWaitInit(report)) {
            return;
        }
        reportPasEvent(report);
    }


    /**
     * 错误信息上报
     */
    @Override
    public void reportError(ReportInterface.ErrorReport report) {

        if (cachedCauseWaitInit(report)) {
            return;
        }
        reportPasEvent(report);
    }


}
