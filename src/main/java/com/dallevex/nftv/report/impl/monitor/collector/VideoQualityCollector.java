/*
 * Turns video playback events into monitoring metrics sent through MonitorSDK: time to first
 * picture, no-picture ratios, no-stream ratio, P2P-to-FLV switches and periodic bad-quality
 * samples. The service keeps the current stream state in static fields (line, code rate, H.265,
 * P2P, CDN IP), which onSwitchLine and the other callbacks update and every report reads as
 * dimensions. NoPictureReporter runs on the handler thread created for mRecvHanlder: start()
 * queues a message that clears its once-only flags and arms two timeouts, and a render start
 * disarms them and reports zero values. MonitorStatus gates reports on the remote "enabled" switch
 * and on SDK start/stop. onStart() must run first, because every forwarding method does nothing
 * while the reporter is null.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.provider.ILiveFieldProvider;
import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.AbsXService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.VideoViewerStatInfo;
import app.core.VideoSendAbnormalityInfo;
import app.core.VideoStageTimeInfo;
import app.core.AppInfo;
import app.core.ListSafeOps;
import app.core.DeviceLevelReporter;

/**
 * Implements IVideoQualityReport by forwarding playback callbacks to one NoPictureReporter and by
 * building bad-quality and no-stream metrics directly; all stream state lives in static fields
 * shared across instances.
 */
public class VideoQualityCollector extends AbsXService implements IVideoQualityReport {

    public static final String TAG = "VideoQualityCollector";

    public static final String HYSDK_EXT_DESC    = "hysdk";
    /**
     * Delay in milliseconds after stage 999 before no_stream_ratio is reported as 100 unless stage
     * 1004 arrives first.
     */
    public static final int    RECV_DATA_TIME_OUT = 4000;

    /**
     * Providers are set from outside and may stay null; every read is null-checked, and
     * NoPictureReporter drops its messages while the live provider is null.
     */
    public static ILiveFieldProvider   mLiveFieldProvider;
    public static IStreamFieldProvider mStreamFieldProvider;

    /**
     * Delay in milliseconds for the no-picture "new ratio" timeout; it is independent of the
     * configurable wait in MonitorStatus.
     */
    private static final long MAX_DELAY_TIME = 5000L;

    public static int     lineIndex;
    /**
     * Starts at -1 until onSwitchLine supplies a bitrate; a render start may raise it by one when
     * the stream provider's check passes.
     */
    public static int     codeRate = -1;
    public static int     sOriginalBitrate;
    public static boolean mHasMini;
    public static boolean isH265;
    public static boolean isP2pMode;
    public static boolean mIsCancelReport;
    public static boolean mIsMiniKeep;
    /**
     * Set when a no-picture run starts and after each bad-quality report, so the "duration"
     * dimension is the gap since the previous of those two events.
     */
    public static long    mLastReportBadQualityStamp;
    /**
     * Reset to this placeholder on every line switch and replaced only by onFlvOverHttpStatus; it
     * is reported as the "cdnip" dimension.
     */
    public static String  mAddr = "0.0.0.0";
    public static String  sConsistenHashInfo;

    /**
     * Both the reporter's handler and the no-stream runnable use this handler's looper, so all of
     * their timed work runs on the one "MetricNoPicture" thread.
     */
    public Handler mRecvHanlder   = ThreadUtils.newThreadHandler("MetricNoPicture", 10);
    public NoPictureReporter mMetricNoPicture;
    public final MonitorStatus mStatus = new MonitorStatus();

    /**
     * Per-run state machine for the first picture: messages on its handler reset a run, time out,
     * end it or record the render, and each of the three report methods sends at most once per
     * run.
     */
    public static class NoPictureReporter implements Handler.Callback {

        private static final int MSG_LOAD_VIDEO_END    = 1;
        private static final int MSG_RENDER_START      = 2;
        private static final int MSG_START_REPORT_DATA = 3;
        private static final int MSG_REPORT_DATA       = 4;
        private static final int MSG_NO_PIC_REPORT     = 5;

        /**
         * Wall-clock time of the last start(); renderCost and both timeout checks measure from it.
         */
        public long startTime = 0;


        public Handler             handler;
        public MonitorStatus       status;
        /**
         * Starts true so that no load time is reported before the first START message clears it.
         */
        public boolean             loadTimeReported = true;
        /**
         * Set by cancel() and cleared only by the next START message; resume() leaves it set.
         */
        public boolean             cancelled = false;
        public long                renderCost;
        // 是否切换至FLV状态
        public boolean p2pToFlv = false;
        // 切换至FLV原因
        public int p2pToFlvReason = 0;
        // 是否上报无画面率
        public boolean noPictureReported = false;
        // 是否上报无画面新率
        public boolean newRatioReported = false;

        /**
         * True between a START message and the first render; volatile because onRenderStart may be
         * called on a thread other than the handler thread.
         */
        public volatile boolean awaitingRender = false;

        /**
         * The handler is built on the looper that is passed in, so handleMessage always runs on
         * that thread and never on the caller's thread.
         */
        public NoPictureReporter(MonitorStatus status, Looper looper) {
            this.handler = new Handler(looper, this);
            ArkUtils.register(this);
            this.status = status;
        }

        /**
         * startTime is taken on the caller's thread before the START message is queued, so the
         * elapsed-time checks later include any queueing delay.
         */
        public void start(boolean hasMini, boolean isMiniKeep) {
            KLog.info(TAG, "startReport mHasMini=%b, isMiniKeep=%b", hasMini(), isMiniKeep);
            startTime = System.currentTimeMillis();
            setHasMini(hasMini);
            setMiniKeep(isMiniKeep);
            handler.sendEmptyMessage(MSG_START_REPORT_DATA);
        }

        /**
         * Sets the cancel flags immediately and does not remove the queued timers; when they fire,
         * the cancelled checks in handleMessage keep them from reporting.
         */
        public void cancel() {
            KLog.info(TAG, "cancelReport");
            cancelled = true;
            setCancelReport(true);
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().cancel();
        }

        /**
         * Queues LOAD_VIDEO_END, which clears both timers and sets the shared cancel flag; that
         * flag also blocks reportVideoQuality and reportNoStreamRatio.
         */
        public void pause() {
            KLog.info(TAG, "pauseReport");
            handler.sendEmptyMessage(MSG_LOAD_VIDEO_END);
        }

        /**
         * Clears only the shared cancel flag, not cancelled, so timeouts of a cancelled run stay
         * silent until the next start.
         */
        public void resume() {
            KLog.info(TAG, "resumeReport");
            setCancelReport(false);
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Only the first render after a START counts. For example, a start at 1000 and a render at
         * 3500 give renderCost 2500, and the first-picture reports then run on the handler thread.
         */
        public void onRenderStart(long time) {
            if (awaitingRender) {
                awaitingRender = false;
                renderCost = time - startTime;
                handler.sendEmptyMessage(MSG_RENDER_START);
                DisplayTimeHelper.getInstance().channelPageDisplayed();
            }
        }

        /**
         * Marks the run as switched so later messages add 200 to the load status, stops the load
         * stat, and reports the reason right away when a live provider exists.
         */
        public void onSwitchP2pToFlv(int line, int bitrate, int reason) {
            p2pToFlv = true;
            p2pToFlvReason = reason;
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onStopped();
            if (getLiveFieldProvider() != null) {
                long uid = getLiveFieldProvider().getPresenterUid();
                reportP2pToFlvReason(100, EUnit.EUnit_Percent, line, bitrate, uid, this.p2pToFlvReason);
            }
        }

        /**
         * Reads the load-stat status and flags once per message. Returning false with no live
         * provider drops the message, and a dropped START leaves the previous run's flags in
         * place.
         */
        @Override
        public boolean handleMessage(Message msg) {
            KLog.debug("Msg type : " + msg.what + " Record time : " + startTime);
            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            if (null == getLiveFieldProvider()) {
                return false;
            }
            int status = monitorCenter.getVideoLoadStat().getStatus();
            boolean isFromList = monitorCenter.getVideoLoadStat().isCanceled();
            boolean isFromFragment = monitorCenter.getVideoLoadStat().isFinished();
            // 已切换至FLV时原因码加200
            if (p2pToFlv) {
                // A switched run reports its status offset by 200; for example, a status of 3
                // becomes 203 as the retCode of the timeout reports.
                status += 200;
            }
            long uid = getLiveFieldProvider().getPresenterUid();
            long endTime = System.currentTimeMillis();

            switch (msg.what) {
                case MSG_RENDER_START:
                    // Render disarms both timeouts. If a timeout already reported 100, the zero
                    // reports below are skipped by the once-only flags.
                    handler.removeMessages(MSG_REPORT_DATA);
                    handler.removeMessages(MSG_NO_PIC_REPORT);
                    if (cancelled) {
                        return false;
                    }

                    // When the stream provider accepts the current uid, line and code rate, the
                    // shared code rate goes up by one (2000 becomes 2001), and the reports below
                    // already carry the new value.
                    if (null != getStreamFieldProvider()) {
                        if (getStreamFieldProvider().checkStreamState
                                (
                                        uid,
                                        VideoQualityCollector.getLineIndex(),
                                        VideoQualityCollector.getCodeRate())
                        ) {
                            VideoQualityCollector.setCodeRate(VideoQualityCollector.getCodeRate() + 1);
                        }
                    }
                    // 无画面新率
                    reportNoPictureNewRatio(0, uid, this.status.getWaitMillis(), 0);
                    // 无画面率
                    reportNoPictureRatio(0, uid, this.status.getWaitMillis(), 0);
                    // 上报秒开运营
                    reportVideoLoadTime(renderCost, uid, isFromList, isFromFragment);
                    KLog.debug(TAG, "video_load_time value line:%d , h265:%b, p2p:%b",
                            lineIndex, VideoQualityCollector.isH265(),
                            VideoQualityCollector.isP2pMode());
                    // Cleared after the reports, so the P2P sub-metric above still carries the
                    // switch reason.
                    p2pToFlvReason = 0;
                    break;
                case MSG_START_REPORT_DATA:
                    // Clears every per-run flag so that each report can fire once in the new run.
                    p2pToFlvReason = 0;
                    loadTimeReported = false;
                    setCancelReport(false);
                    cancelled = false;
                    p2pToFlv = false;
                    noPictureReported = false;
                    newRatioReported = false;

                    awaitingRender = true;
                    // Starts the interval that the "duration" dimension of the next bad-quality
                    // report measures.
                    setLastReportBadQualityStamp(endTime);
                    handler.removeMessages(MSG_REPORT_DATA);
                    // 无画面率，在一定时间没有首画面上报
                    handler.removeMessages(MSG_NO_PIC_REPORT);
                    // Two independent timeouts. With the default 10000 ms wait, NO_PIC_REPORT
                    // fires at 5000 ms and REPORT_DATA at 10000 ms unless a render removes them
                    // first.
                    handler.sendEmptyMessageDelayed(MSG_REPORT_DATA, this.status.getWaitMillis());
                    handler.sendEmptyMessageDelayed(MSG_NO_PIC_REPORT, MAX_DELAY_TIME);

                    break;
                // Ends the run without reporting and blocks the service's bad-quality and
                // no-stream reports until resume or the next start.
                case MSG_LOAD_VIDEO_END:
                    handler.removeMessages(MSG_REPORT_DATA);
                    handler.removeMessages(MSG_NO_PIC_REPORT);
                    setCancelReport(true);
                    break;
                case MSG_REPORT_DATA:
                    // Reports no picture only if the full wait has passed since startTime and the
                    // run is not cancelled. It then sets loadTimeReported, so a later render in
                    // this run sends no load time.
                    if (endTime - startTime >= this.status.getWaitMillis() && !cancelled) {
                        // 无画面率
                        reportNoPictureRatio(100, uid, this.status.getWaitMillis(), status);
                        KLog.info(TAG, "MSG_REPORT MetricNoPicture is pass  %d %d",
                                (endTime - startTime), this.status.getWaitMillis());
                    }
                    loadTimeReported = true;
                    // Cancels the load stat whether or not the ratio was reported.
                    ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().cancel();
                    p2pToFlv = false;
                    p2pToFlvReason = 0;
                    break;
                case MSG_NO_PIC_REPORT:
                    // At 5000 ms the new ratio is reported as 100. In P2P mode the plain ratio is
                    // reported too, which sets noPictureReported, so REPORT_DATA sends nothing
                    // more at the longer wait.
                    if (endTime - startTime >= MAX_DELAY_TIME && !cancelled) {
                        reportNoPictureNewRatio(100, uid, this.status.getWaitMillis(), status);
                        // 无画面率
                        if (isP2pMode()) {
                            reportNoPictureRatio(100, uid, this.status.getWaitMillis(), status);
                        }
                        KLog.info(TAG, "MSG_NO_PIC_REPORT MetricNoPicture is pass  %d %d",
                                (endTime - startTime), this.status.getWaitMillis());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        /**
         * 上报秒开运营
         */
        public final void reportVideoLoadTime(double value, long uid, boolean isList, boolean isFragment) {
            // Sends at most once per run, and only while the monitor is active; value is the
            // render cost in milliseconds.
            if (!status.isActive() || loadTimeReported) {
                return;
            }
            loadTimeReported = true;

            ArrayList<Dimension> vecDimension = new ArrayList<>();
            ListSafeOps.add(vecDimension, new Dimension("anchorUid", String.valueOf(uid)));
            ListSafeOps.add(vecDimension, new Dimension("line", Integer.toString(getLineIndex())));
            ListSafeOps.add(vecDimension, new Dimension("codeRate", Integer.toString(getCodeRate())));
            ListSafeOps.add(vecDimension, new Dimension("h265", isH265() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("p2p", isP2pMode() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("mini", hasMini() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("isMiniKeep", isMiniKeep() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("fromList", isList ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("fromFragment", isFragment ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("p2pToFlv", p2pToFlv ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("consistenHashInfo", getConsistenHashInfo()));
            if (getStreamFieldProvider() != null) {
                // The CDN host is derived from the provider's CDN name, and the stream URL is
                // reported unchanged.
                String cdnName = resolveHost(getStreamFieldProvider().getCdnName());
                String streamUrl = getStreamFieldProvider().getStreamUrl();
                ListSafeOps.add(vecDimension, new Dimension("cdndomain", cdnName));
                ListSafeOps.add(vecDimension, new Dimension("stream", streamUrl));
                if(isP2pMode()){
                    ListSafeOps.add(vecDimension, new Dimension("cdn_brand", String.valueOf(getStreamFieldProvider().getBitrate())));
                }
            }

            ListSafeOps.add(vecDimension, new Dimension("cdnip", getAddr()));

            // Marked with the "hysdk" extension description; none of the other metrics here set
            // it.
            Metric metric = MonitorSDK.createMetric("video", "video_load_time", value, EUnit.EUnit_Milliseconds);
            metric.vDimension = vecDimension;

            metric.sExtDesc = HYSDK_EXT_DESC;
            KLog.debug(TAG, "reportVideoLoadTime:" + metric);
            MonitorSDK.request(metric);
        }

        /**
         * 上报无画面率
         */
        public final void reportNoPictureRatio(double value, long uid, long time, int reason) {
            // Sends once per run. Besides the main ratio it always sends one sub-metric, P2P or
            // FLV according to the mode at send time, using the same dimension list.
            if (!status.isActive() || noPictureReported) {
                return;
            }
            noPictureReported = true;
            ArrayList<Dimension> vecDimension = new ArrayList<>();
            ListSafeOps.add(vecDimension, new Dimension("anchorUid", String.valueOf(uid)));
            ListSafeOps.add(vecDimension, new Dimension("line", Integer.toString(getLineIndex())));
            ListSafeOps.add(vecDimension, new Dimension("codeRate", Integer.toString(getCodeRate())));
            ListSafeOps.add(vecDimension, new Dimension("h265", isH265() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("p2p", isP2pMode() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("time", String.valueOf(time)));
            ListSafeOps.add(vecDimension, new Dimension("mini", hasMini() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("isMiniKeep", isMiniKeep() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("consistenHashInfo", getConsistenHashInfo()));
            if (getStreamFieldProvider() != null) {
                String cdnName = resolveHost(getStreamFieldProvider().getCdnName());
                String streamUrl = getStreamFieldProvider().getStreamUrl();
                ListSafeOps.add(vecDimension, new Dimension("cdndomain", cdnName));
                ListSafeOps.add(vecDimension, new Dimension("stream", streamUrl));
                if(isP2pMode()){
                    ListSafeOps.add(vecDimension, new Dimension("cdn_brand", String.valueOf(getStreamFieldProvider().getBitrate())));
                }
            }

            ListSafeOps.add(vecDimension, new Dimension("cdnip", getAddr()));

            //  无画面率
            Metric metric = MonitorSDK.createMetric("video", "video_no_picture_ratio", value, EUnit.EUnit_Percent);
            DeviceLevelReporter.addDeviceLevelInfo(vecDimension);
            metric.vDimension = vecDimension;
            // A value of 0 (a picture arrived) leaves iSuccess and iRetCode at their defaults; 100
            // sets iSuccess 1 and puts the load status in iRetCode.
            if (value > 0) {
                metric.iSuccess = 1;
                metric.iRetCode = reason;
            }
            KLog.debug(TAG, "report video_no_picture_ratio %b", value == 100);
            MonitorSDK.request(metric);
            // Unlike the main metric, the sub-metrics set iSuccess 1 even for a value of 0.
            if (isP2pMode()) {
                // P2P 无画面率
                Metric metricP2p = MonitorSDK.createMetric("video", "video_no_picture_p2p_ratio", value, EUnit.EUnit_Percent);
                metricP2p.vDimension = vecDimension;
                metricP2p.iSuccess = 1;
                // Carries the switch reason, which is still set when called from the render path
                // because it is cleared only after the reports.
                metricP2p.iRetCode = p2pToFlvReason;
                KLog.debug(TAG, "report video_no_picture_p2p_ratio %b", value == 100);
                MonitorSDK.request(metricP2p);
            } else {
                // FLV 无画面率
                Metric metricFlv = MonitorSDK.createMetric("video", "video_no_picture_flv_ratio", value, EUnit.EUnit_Percent);
                metricFlv.vDimension = vecDimension;
                metricFlv.iSuccess = 1;
                KLog.debug(TAG, "report video_no_picture_flv_ratio %b", value == 100);
                MonitorSDK.request(metricFlv);
            }
        }



        /**
         * 上报无画面新率
         */
        public final void reportNoPictureNewRatio(double value, long uid, long time, int reason) {
            // Sends once per run. Its dimensions omit the CDN host, stream, cdnip, hash info and
            // device level; cdn_brand is added only in P2P mode when a stream provider exists.
            if (!status.isActive() || newRatioReported) {
                return;
            }
            newRatioReported = true;

            ArrayList<Dimension> vecDimension = new ArrayList<>();
            ListSafeOps.add(vecDimension, new Dimension("anchorUid", String.valueOf(uid)));
            ListSafeOps.add(vecDimension, new Dimension("line", Integer.toString(getLineIndex())));
            ListSafeOps.add(vecDimension, new Dimension("codeRate", Integer.toString(getCodeRate())));
            ListSafeOps.add(vecDimension, new Dimension("h265", isH265() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("p2p", isP2pMode() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("time", String.valueOf(time)));
            ListSafeOps.add(vecDimension, new Dimension("mini", hasMini() ? "1" : "0"));
            ListSafeOps.add(vecDimension, new Dimension("isMiniKeep", isMiniKeep() ? "1" : "0"));
            // The provider's bitrate is sent as cdn_brand, only in P2P mode.
            if(null != getStreamFieldProvider()) {
                if(isP2pMode()){
                    ListSafeOps.add(vecDimension, new Dimension("cdn_brand", String.valueOf(getStreamFieldProvider().getBitrate())));
                }
            }

            //  无画面新率
            Metric metric = MonitorSDK.createMetric("video", "video_no_picture_new_ratio", value, EUnit.EUnit_Percent);
            metric.vDimension = vecDimension;
            if (value > 0) {
                metric.iSuccess = 1;
                metric.iRetCode = reason;
            }
            KLog.debug(TAG, "report video_no_picture_new_ratio %b", value == 100);
            MonitorSDK.request(metric);
        }

        /**
         * Builds its dimensions from the line and code rate given by the caller, not from the
         * shared static state, and does not check the monitor status.
         */
        public final void reportP2pToFlvReason(double value, EUnit unit, final int line, final int codeRate, long uid, int reason) {
            ArrayList<Dimension> vecDimension = new ArrayList<>();
            ListSafeOps.add(vecDimension, new Dimension("anchorUid", String.valueOf(uid)));
            ListSafeOps.add(vecDimension, new Dimension("line", Integer.toString(line)));
            ListSafeOps.add(vecDimension, new Dimension("codeRate", Integer.toString(codeRate)));
            // Both the metric value and iRetCode carry reason.
            Metric metric = MonitorSDK.createMetric("video", "p2p_to_flv_reason", reason, unit);
            metric.iRetCode = reason;
            metric.vDimension = vecDimension;
            KLog.debug(TAG, "report p2p_to_flv_reason : %d", reason);
            MonitorSDK.request(metric);
        }
    }

    /**
     * 监控开关状态
     */
    public static class MonitorStatus implements OnStatusChangeListener {
        /**
         * Ten seconds is the fallback wait whenever the configured wait is zero or negative.
         */
        public final long defaultWaitMillis = TimeUnit.SECONDS.toMillis(10);

        public long waitMillis = defaultWaitMillis;

        public boolean enabled;
        /**
         * Starts stopped, so no report is sent until the SDK calls onStart and the config has set
         * enabled.
         */
        public boolean stopped = true;

        public long getWaitMillis() {
            return waitMillis;
        }

        /**
         * Both conditions are required: SDK started and the remote switch on.
         */
        public boolean isActive() {
            return !stopped && enabled;
        }

        /**
         * A null config, or missing keys, gives enabled false and a wait of 0, which falls back to
         * the default.
         */
        @Override
        public void onConfig(JSONObject config) {
            int waitMillis = 0;
            boolean enabled = false;
            if (config != null) {
                enabled = config.optBoolean("enabled");
                waitMillis = config.optInt("noPictureWaitTime");
            }
            setWaitMillis(waitMillis);
            this.enabled = enabled;
        }

        /**
         * For example, 3000 is kept as 3000, while 0 or -5 becomes 10000.
         */
        public final void setWaitMillis(long waitMillis) {
            this.waitMillis = waitMillis <= 0 ? this.defaultWaitMillis : waitMillis;
        }

        @Override
        public void onStart() {
            if (stopped) {
                stopped = false;
            }
        }

        @Override
        public void onStop() {
            if (!stopped) {
                stopped = true;
            }
        }
    }

    /**
     * Value holder for one report. buildReportParams fills it from the shared state, and
     * reportVideoQuality overwrites some fields from the stat info.
     */
    public static class ReportParams {
        public long anchorUid;
        public int  line;
        public int  codeRate;
        public boolean h265;
        public boolean p2p;
        public boolean originalPainting;
        public int  reason;
        // 是否号称P2P模式
        public boolean theoryP2p;
        public boolean switchP2p;
        // 硬解码
        public boolean hardDecode;
        // 上报的错误码
        public int retCode = 0;
    }

    public static String getConsistenHashInfo() {
        return sConsistenHashInfo;
    }

    public static boolean isH265() {
        return isH265;
    }

    public static boolean isP2pMode() {
        return isP2pMode;
    }

    /**
     * Negative times are ignored. type is not used, and name keys the time recorded in the video
     * load stat.
     */
    public static void reportStageTime(int type, String name, long time) {
        if (time >= 0) {
            KLog.debug(TAG, name + " time=%d", time);
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().recordUrlTime(name, time);
        }
    }

    /**
     * Creates the reporter on the receive thread's looper and registers MonitorStatus with the SDK
     * under "videoCollector". Network signal setup runs only on API 23 and above.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Until this runs, the forwarding methods below do nothing and getStartTime returns 0.
        mMetricNoPicture = new NoPictureReporter(mStatus, mRecvHanlder.getLooper());
        MonitorSDK.addListener("videoCollector", mStatus);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            NetworkUtils.InitNetworkSignal(BaseApp.gContext);
            KLog.info(TAG, "InitNetworkSignal");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void startReport() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.start(false, false);
        }
    }

    @Override
    public void cancelReport() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.cancel();
        }
    }

    @Override
    public void pauseReport() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.pause();
        }
    }

    @Override
    public void resumeReport() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.resume();
        }
    }

    /**
     * Returns 0 before onStart, otherwise the wall-clock time of the last start().
     */
    @Override
    public long getStartTime() {
        return (mMetricNoPicture != null) ? mMetricNoPicture.getStartTime() : 0;
    }

    @Override
    public void setLiveFieldProvider(ILiveFieldProvider field) {
        mLiveFieldProvider = field;
    }

    public static ILiveFieldProvider getLiveFieldProvider() {
        return mLiveFieldProvider;
    }

    @Override
    public void setStreamFieldProvider(IStreamFieldProvider provider) {
        mStreamFieldProvider = provider;
    }

    public static IStreamFieldProvider getStreamFieldProvider() {
        return mStreamFieldProvider;
    }

    public static int getLineIndex() {
        return lineIndex;
    }

    public static int getCodeRate() {
        return codeRate;
    }

    /**
     * Returns the value it assigns, as the other static setters here do.
     */
    public static int setCodeRate(int rate) {
        return codeRate = rate;
    }

    public static String getAddr() {
        return mAddr;
    }

    /**
     * Replaces all shared stream state at once. These values become the line, codeRate, h265, p2p
     * and consistenHashInfo dimensions of later reports.
     */
    @Override
    public void onSwitchLine(int line, int bitrate, int originalBitrate, boolean p2p, boolean is265, String consistenHashInfo) {
        KLog.info(TAG, "onSwitchLine line=%d, bitrate=%d, originalBitrate=%d, p2p=%b, 265=%b",
                line, bitrate, originalBitrate, p2p, is265);
        lineIndex = line;
        codeRate = bitrate;
        sOriginalBitrate = originalBitrate;
        isH265 = is265;
        isP2pMode = p2p;
        sConsistenHashInfo = consistenHashInfo;
        // The CDN IP of the previous line is dropped, and reports carry the placeholder until
        // onFlvOverHttpStatus gives a new IP.
        mAddr = "0.0.0.0";
    }

    @Override
    public void onSwitchP2pToFlvNotify(int line, int bitrate, int reason) {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.onSwitchP2pToFlv(line, bitrate, reason);
        }
    }

    /**
     * Only the reason is kept; the next reportVideoQuality sends it as retCode and then clears it.
     */
    @Override
    public void onVideoSendAbnormality(VideoSendAbnormalityInfo info) {
        mBadQualityReason = info.reason;
        KLog.info(TAG, "onVideoSendAbnormality uid=%d, sid=%d, lineId=%d, tranVersion=%d, reason=%d",
                info.uid, info.sid, info.lineId, info.tranVersion, info.reason);
    }

    @Override
    public void updateOriginalBitrate(int bitrate) {
        KLog.info(TAG, "updateOriginalBitrate bitrate=%d", bitrate);
        sOriginalBitrate = bitrate;
    }

    @Override
    public void onVideoStageTime(VideoStageTimeInfo info) {
        handleStageTime(info);
    }

    /**
     * Stage 999 arms or restarts a 4000 ms no-stream timer and stage 1004 disarms it and reports
     * 0. For example, 999 at t=0 with no 1004 by t=4000 reports 100.
     */
    public final void handleStageTime(VideoStageTimeInfo info) {
        // 阶段999后超时未到阶段1004则上报无流率
        if (info.code == 999) {
            // Removing first means a repeated 999 restarts the timer instead of queueing a second
            // report.
            mRecvHanlder.removeCallbacks(runnable);
            mRecvHanlder.postDelayed(runnable,RECV_DATA_TIME_OUT);
        } else if (info.code == 1004) {
            mRecvHanlder.removeCallbacks(runnable);
            reportNoStreamRatio(0);
        }
        // Every stage, including 999 and 1004, also has its timestamp recorded.
        reportStageTime(info.code, info.eventName, info.timestamp);
    }

    /**
     * Runs on the receive thread when the 4000 ms timeout expires.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            reportNoStreamRatio(100);
        }
    };

    /**
     * Stores the IP for the cdnip dimension and passes it to the load stat as its URL.
     */
    @Override
    public void onFlvOverHttpStatus(String ip) {
        mAddr = ip;
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().setUrl(mAddr);
    }

    @Override
    public void onRenderStart(long time) {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.onRenderStart(time);
        }
    }

    /**
     * Sends one bad-quality sample while the monitor is active and no pause or cancel is in
     * effect. Stat info fields override the line, code rate, P2P flags and reason of the shared
     * state.
     */
    @Override
    public void reportVideoQuality(VideoViewerStatInfo info) {
        if(!mStatus.isActive() || mIsCancelReport){
            return;
        }
        ReportParams params = buildReportParams();
        params.p2p = info.enabled;
        params.line = info.limit;
        params.theoryP2p = info.hasFlag536;
        params.switchP2p = info.hasFlag537;
        params.reason = info.height;
        params.codeRate = info.index;
        params.retCode = mBadQualityReason;
        // Stays "1" without a stream provider. With one, it becomes the provider's bitrate, and
        // reportMetric adds it as cdn_brand in P2P mode.
        String cdnBrand = String.valueOf(1);
        String cndi = info.title;
        String stream = info.iconUrl;
        // The stat info's CDN host and stream are preferred; the provider fills them only when
        // they are empty.
        if (null != getStreamFieldProvider()) {
            if(TextUtils.isEmpty(cndi)){
                cndi = getHost(getStreamFieldProvider().getCdnName());
            }
            if(TextUtils.isEmpty(info.iconUrl)){
                stream = getStreamFieldProvider().getStreamUrl();
            }
            cdnBrand = String.valueOf(getStreamFieldProvider().getBitrate());
        }
        KLog.debug(TAG, "reportVideoQuality streamName : " + stream + " --> host :" + cndi);
        // info.width above 0 reports 100, otherwise 0. info.subtitle goes in as the streamUrl
        // extra field.
        reportMetric("video_bad_quality_ratio", info.width > 0 ? 100 : 0, EUnit.EUnit_Percent, params, mAddr,cndi,stream, info.subtitle,cdnBrand);
        // The send-abnormality reason is used for one sample only.
        mBadQualityReason = 0;
    }

    public static String getHost(String cndi) {
        return AppInfo.getHost2(cndi);
    }

    /**
     * Reads the shared state through buildReportParams, so the line and code rate are those
     * current when the timer fires or stage 1004 arrives.
     */
    public final void reportNoStreamRatio(double fValue){
        if(!mStatus.isActive() || mIsCancelReport){
            return;
        }
        ReportParams params = buildReportParams();
        final ArrayList<Dimension> vecDimension = new ArrayList<>();

        ListSafeOps.add(vecDimension, new Dimension("anchorUid", String.valueOf(params.anchorUid)));
        ListSafeOps.add(vecDimension, new Dimension("line", Integer.toString(params.line)));
        ListSafeOps.add(vecDimension, new Dimension("codeRate", Integer.toString(params.codeRate)));
        ListSafeOps.add(vecDimension, new Dimension("h265", params.h265 ? "1" : "0"));
        ListSafeOps.add(vecDimension, new Dimension("p2p", params.p2p ? "1" : "0"));

        Metric metric = MonitorSDK.createMetric("video", "no_stream_ratio", fValue, EUnit.EUnit_Percent);
        metric.vDimension = vecDimension;
        // As with the no-picture ratio, only a positive value sets iSuccess; iRetCode is then 0.
        if (fValue > 0) {
            metric.iSuccess = 1;
            metric.iRetCode = 0;
        }
        KLog.debug(TAG, "report no_stream_ratio %b", fValue == 100);
        MonitorSDK.request(metric);
    }

    /**
     * Core dimensions go in vDimension and the CDN and stream fields go in vExLog. Empty strings
     * are left out of the extra fields, and the last argument is the cdn_brand value.
     */
    public final void reportMetric(String sName, double fValue, EUnit unit, ReportParams params, String cdnIp,String cdnName,String streamName, String streamUrl,String cndi) {

        ArrayList<Dimension> vecDimension = new ArrayList<>();
        ArrayList<Dimension> vecExtraDimension = new ArrayList<>();
        ListSafeOps.add(vecDimension, new Dimension("anchorUid", String.valueOf(params.anchorUid)));
        ListSafeOps.add(vecDimension, new Dimension("line", Integer.toString(params.line)));
        ListSafeOps.add(vecDimension, new Dimension("codeRate", Integer.toString(params.codeRate)));
        ListSafeOps.add(vecDimension, new Dimension("h265", params.h265 ? "1" : "0"));

        ListSafeOps.add(vecDimension, new Dimension("p2p", params.p2p ? "1" : "0"));
        ListSafeOps.add(vecDimension, new Dimension("theoryP2p", params.theoryP2p ? "1" : "0"));
        ListSafeOps.add(vecDimension, new Dimension("switchP2p", params.switchP2p ? "1" : "0"));
        ListSafeOps.add(vecDimension, new Dimension("consistenHashInfo", sConsistenHashInfo));
        ListSafeOps.add(vecDimension, new Dimension("hardDecode", params.hardDecode ? "1" : "0"));
        // The signal level is added only on API 23 and above, matching the setup in onStart.
        ListSafeOps.add(vecDimension, new Dimension("networkType", NetworkUtils.getNetWorkType()));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ListSafeOps.add(vecDimension, new Dimension("signal_level", NetworkUtils.getLevel(BaseApp.gContext)));
        }

        if(mStreamFieldProvider != null){
            ListSafeOps.add(vecDimension, new Dimension("simCardType", mStreamFieldProvider.getStreamName()));
        }

        ListSafeOps.add(vecDimension, new Dimension("originalPainting", params.originalPainting? "1" : "0"));
        ListSafeOps.add(vecDimension, new Dimension("reason", Integer.toString(params.reason)));
        // For example, a start at T, a sample at T+30000 and another at T+45000 give durations
        // 30000 and 15000, because the stamp is reset after each send.
        ListSafeOps.add(vecDimension, new Dimension("duration", String.valueOf(System.currentTimeMillis() - mLastReportBadQualityStamp)));
        if(isP2pMode){
            ListSafeOps.add(vecDimension, new Dimension("cdn_brand",cndi ));
        }
        DeviceLevelReporter.addDeviceLevelInfo(vecDimension);

        Metric metric = MonitorSDK.createMetric("video", sName, fValue, unit);
        metric.vDimension = vecDimension;

        if(!TextUtils.isEmpty(cdnIp)){
            ListSafeOps.add(vecExtraDimension, new Dimension("cdnip", cdnIp));
        }
        if(!TextUtils.isEmpty(cdnName)){
            ListSafeOps.add(vecExtraDimension, new Dimension("cdndomain", cdnName));
        }
        if(!TextUtils.isEmpty(streamName)){
            ListSafeOps.add(vecExtraDimension, new Dimension("stream", streamName));
        }
        if(!TextUtils.isEmpty(streamUrl)){
            ListSafeOps.add(vecExtraDimension, new Dimension("streamUrl", streamUrl));
        }
        metric.vExLog = vecExtraDimension;
        // A retCode of 0 leaves the metric's default return code unchanged.
        if (params.retCode != 0) {
            metric.iRetCode = params.retCode;
        }
        MonitorSDK.request(metric);
        KLog.debug(TAG, metric.toString());
        mLastReportBadQualityStamp = System.currentTimeMillis();
    }

    /**
     * Snapshot of the shared state. anchorUid stays 0 without a live provider, and the
     * provider-based flags stay false without a stream provider.
     */
    public final ReportParams buildReportParams() {
        ReportParams params = new ReportParams();
        params.line = getLineIndex();
        params.codeRate = getCodeRate();
        params.h265 = isH265();
        if(getStreamFieldProvider() != null) {
            params.switchP2p = getStreamFieldProvider().isPlaying();
        }
        params.p2p = isP2pMode();
        // True when the current code rate equals the last original bitrate, for example 4000 and
        // 4000. It is false while the code rate is still -1 and the original is 0.
        params.originalPainting = (VideoQualityCollector.getCodeRate() == sOriginalBitrate);
        if (getLiveFieldProvider() != null) {
            params.anchorUid = getLiveFieldProvider().getPresenterUid();
        }
        if (getStreamFieldProvider() != null) {
            params.theoryP2p = getStreamFieldProvider().isFlvEnabled();
            params.hardDecode = getStreamFieldProvider().isP2pEnabled();
        }
        return params;
    }

    /**
     * Last send-abnormality reason, consumed and cleared by reportVideoQuality.
     */
    public int mBadQualityReason = 0;

    public static boolean hasMini() {
        return mHasMini;
    }

    public static boolean setHasMini(boolean hasMini) {
        return mHasMini = hasMini;
    }

    public static boolean isMiniKeep() {
        return mIsMiniKeep;
    }

    public static boolean setMiniKeep(boolean isMiniKeep) {
        return mIsMiniKeep = isMiniKeep;
    }

    /**
     * Shared across instances: set by pause and cancel, cleared by resume and by the START
     * message, and read by the service's reports.
     */
    public static boolean setCancelReport(boolean isCancelReport) {
        return mIsCancelReport = isCancelReport;
    }

    public static long setLastReportBadQualityStamp(long time) {
        return mLastReportBadQualityStamp = time;
    }

    /**
     * Passes the URL to getHost, which returns what AppInfo.getHost2 gives for it.
     */
    public static String resolveHost(String url) {
        return getHost(url);
    }
}
