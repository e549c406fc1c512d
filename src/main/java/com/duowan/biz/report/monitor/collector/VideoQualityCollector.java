/*
 * Turns playback callbacks from a streaming SDK into monitoring metrics sent through MonitorSDK.
 * Viewer stat maps fan out to several reporters, and each one reads integer keys from the map. It
 * joins them with line, bitrate and codec state held in static fields, which onSwitchLine updates.
 * A nested Status listens to MonitorSDK and gates most reporting on being both started and enabled
 * by remote config. A nested MetricNoPicture runs on a dedicated handler thread, times the span
 * from join to first render, and reports a no-picture ratio of 100 when render start is late. FLV
 * stage times go to IMonitorCenter's load stat, and a 4-second timer reports no_stream_ratio when
 * no first I-frame follows the FLV set stage.
 */
package com.duowan.biz.report.monitor.collector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.api.IVideoQualityReport;
import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.player.LiveOMXConfig;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.StatsSet;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.YCMessage;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The forwarding methods below do nothing until onStart has built mMetricNoPicture. The ratio
 * flags are latched per reporting pass and cleared by reset().
 */
public class VideoQualityCollector extends AbsXService implements IVideoQualityReport {
    private static final String TAG = "VideoQualityCollector";

    /**
     * Set as sExtDesc on the SDK-sourced load-time and no-picture metrics, so they can be told
     * apart from the app-timed ones.
     */
    private static final String HYSDK_EXT_DESC = "hysdk";

    /**
     * Integer keys into the viewer stat map. MST_P2P, MST_THEORY_P2P and MST_SWITCH_P2P count as
     * on only when the value is exactly 1; any other value or a missing key reads as off.
     */
    private static final int MST_LINE_ID = 535;
    private static final int MST_P2P = 530;
    private static final int MST_THEORY_P2P = 536;
    private static final int MST_SWITCH_P2P = 537;
    private static final int MST_VIDEO_PLAY_DELAY = 574;

    /**
     * Delay after the FLV set stage before runnable reports no_stream_ratio 100, unless a first
     * I-frame cancels it first.
     */
    private static final long RECV_DATA_TIME_OUT = 4 * 1000L;


    /**
     * Latched to true when a pass sees a positive value for its key. They stay true until reset(),
     * which runs at the end of report() and of reportLatePlay().
     */
    private boolean mIsBadQuality;
    private boolean mIsRenderBadQuality;
    private boolean mIs5MinCycleBadQaulity;
    /**
     * Set by onVideoFrameLossNotify between stat callbacks, so it gathers every loss since the
     * last reset() and feeds video_discard_ratio.
     */
    private boolean mIsDiscard;
    /**
     * Reason from the last video-discontinuity abnormality. report() copies it into iRetCode of
     * the bad-quality ratios.
     */
    private int mBadQualityReason = 0;
    private boolean mIsLatePlay;

    private MetricNoPicture mMetricNoPicture;
    /**
     * The looper of this thread is handed to MetricNoPicture. The timeout runnable and the
     * no-picture messages therefore run one at a time on the same thread.
     */
    private Handler mRecvHanlder = ThreadUtils.newThreadHandler("MetricNoPicture", 10);
    /**
     * Static so both the collector and MetricNoPicture can set it. cancelReport and MSG_LEAVE set
     * it, while resumeReport and MSG_JOIN clear it. While it is set, report(), reportSDKNoPicture
     * and reportRecvTimeOut send nothing.
     */
    private static boolean mIsCancelReport = false;
    private final Status mStatus = new Status();
    /**
     * Stream state shared by both threads. onSwitchLine and updateOriginalBitrate write it, and
     * getBaseDimensions and MetricNoPicture read it. codeRate stays -1 until the first line
     * switch.
     */
    private static int lineIdex = 0;
    private static int sOriginalBitrate = 0;
    private static int codeRate = -1;
    private static boolean isP2pMode = false;
    private static boolean isH265 = false;
    private static boolean mHasMini = false;
    private static boolean mIsFromList = false;
    private static String sConsistenHashInfo;

    /**
     * Maps a metric name to the wall-clock time it was last sent. reportVideoRatio uses it for
     * throttling.
     */
    private final Map<String, Long> lastReportBadQualityRatioTime = new HashMap<>();


    /**
     * Address from the last HTTP-FLV status, decoded from raw bytes with the platform default
     * charset. Later ratio and no-picture metrics attach it as cdnip.
     */
    private static String mAddr = "0.0.0.0";
    /**
     * Shared by both threads. It is set when a ratio is sent and on MSG_JOIN, and becomes the
     * "duration" dimension of the next ratio.
     */
    private static long mLastReportBadQualityStamp = 0;

    /**
     * Posted by reportFlvLoad on the FLV set stage. It fires only if no first I-frame removes it
     * within RECV_DATA_TIME_OUT.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            reportRecvTimeOut(100);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        mMetricNoPicture = new MetricNoPicture(mStatus, mRecvHanlder.getLooper());
        reset();
        MonitorSDK.addListener("videoCollector", mStatus);
    }

    /**
     * Stage names passed to the load stat's onFlvMetric. getFlvKey maps the numeric stage types to
     * them.
     */
    public static final String FLV_CONNECT = "flvConnect";
    public static final String FLV_HEADER_COMPLETE = "flvHeaderComplete";
    public static final String FLV_HEADER302_COMPLETE = "flvHeader302Complete";
    public static final String FLV_HEADER200_COMPLETE = "flvHeader200Complete";
    public static final String FLV_RECV_FRIST_IFRAME = "flvRecvFristIFrame";
    public static final String FLV_CDN_PARSE_BEGIN = "flvCdnParseBegin";
    public static final String FLV_CDN_PARSE_END = "flvCdnParseEnd";
    public static final String FLV_SET = "flvSet";


    /**
     * Stage ids that onVideoStageTime delivers. reportFlvLoad handles only these ids and
     * E_FLV_SET, and drops any other type silently.
     */
    private static final int E_FLV_CONNECT_TIME = 1000;
    private static final int E_FLV_HEADER_COMPLETE_TIME = 1001;
    private static final int E_FLV_CDN_PARSE_BEGIN = 1002;
    private static final int E_FLV_CDN_PARSE_END = 1003;
    private static final int E_RECV_FRIST_IFRAME_TIME = 1004;
    private static final int E_FLV_HEADER_200_COMPLETE_TIME = 1011;
    private static final int E_FLV_HEADER_302_COMPLETE_TIME = 1010;

    private static final int E_FLV_SET = 999;

    @Override
    public void onSwitchP2pToFlvNotify(int i, int i1, int i2) {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.onSwitchP2pToFlvNotify(i, i1, i2);
        }
    }

    @Override
    public void onRenderStart() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.onRenderStart();
        }
    }

    @Override
    public void onVideoViewerStat(long k, Map<Integer, Integer> v, String stream, String host, int rate, int cdnLine, String streamUrl) {
        report(k, v, stream, host, rate, streamUrl);
        reportFrameLos();
        reportVideoDelay(k, v, rate);
        reportLatePlay(k, v, rate);
        reportSDKVideoLoadTime(k, v);
        reportSDKNoPicture(k, v);
    }


    @Override
    public void onFlvOverHttpStatus(long l, int lineIdex, int errType, int errCode, byte[] addr, int rtt) {
        reportFlvHttpStatus(l, lineIdex, errType, errCode, addr, rtt);
        if (addr != null) {
            mAddr = new String(addr);
        }
    }

    @Override
    public void onVideoFrameLoss(long uid, int cliSeq, int startSeq, int endSeq, int losPack, int losRatio) {
        onVideoFrameLossNotify(uid, losRatio);
    }

    @Override
    public void onVideoP2PStatInfo(int lineType, int curBitRate, int streamFormat, long uid, int eAppID, int eRoleType, Map<String, Integer> mValueNum, Map<String, Integer> mValueSum, Map<Integer, Long> mExtra, Map<String, String> mLogContent) {
        if (mExtra.containsKey(HYConstant.TsdbReportExtensionKey.APP_NOT_NEED_REPORT) && mExtra.get(HYConstant.TsdbReportExtensionKey.APP_NOT_NEED_REPORT) == 1
                ) {
            return;
        }

        KLog.info(TAG, "%s, %s", mValueNum, mValueSum);

        if (mExtra.containsKey(2002)) {
            reportP2PStaticNew(lineType, curBitRate, streamFormat, uid, eRoleType, mValueNum, mValueSum, mExtra);
        } else {
            onRecvP2PStatInfo(lineType, curBitRate, streamFormat, uid, eAppID, eRoleType, mValueNum, mValueSum, mExtra, mLogContent);
        }
    }

    @Override
    public void onVideoSendAbnormality(int type, long uid, long sid, int lineId, int tranVersion, Map<Byte, Integer> reasons) {
        int reason;
        if (reasons == null) {
            reason = -1;
        } else {
            reason = reasons.get((byte) 0);
        }
        onVideoSendAbnormality(type, reason);
        KLog.info(TAG, "onVideoSendAbnormality type=%d, uid=%d, sid=%d, lineId=%d, tranVersion=%d, reason=%d",
                type, uid, sid, lineId, tranVersion, reason);
    }

    @Override
    public void onVideoStageTime(int type, long time) {
        reportFlvLoad(type, time);
    }

    /**
     * Sends one Metric per key in mValueNum. When the key also appears in mValueSum, a zero sum
     * skips the key entirely; otherwise the value becomes fSum and the sum becomes lSampleCnt, so
     * value 300 with sum 3 goes out as fSum 300, lSampleCnt 3. Both iSuccess and iRetCode carry
     * eAppID. Each mLogContent entry then becomes a separate zero-valued metric with the text in
     * vExLog.
     */
    private void onRecvP2PStatInfo(int lineType, int curBitRate, int streamFormat, long uid, int eAppID, int eRoleType,
                                   Map<String, Integer> mValueNum, Map<String, Integer> mValueSum,
                                   Map<Integer, Long> mExtra, Map<String, String> mLogContent) {
        for (String key : mValueNum.keySet()) {
            Metric metric;
            Integer value = mValueNum.get(key);
            int result = eAppID;
            if (mValueSum.containsKey(key)) {
                Integer sum = mValueSum.get(key);
                if (sum == 0) {
                    continue;
                }
                metric = MonitorSDK.createMetric("sdk", key, value, EUnit.EUnit_None);
                metric.tStatsSet = new StatsSet();
                metric.tStatsSet.fSum = value;
                metric.tStatsSet.lSampleCnt = sum;
            } else {
                metric = MonitorSDK.createMetric("sdk", key, value, EUnit.EUnit_None);
            }

            // Extra fields fall back to version 0, a 20000 ms cycle and stream type 0 when absent.
            Long cdnTransVersion = 0L;
            if (mExtra.containsKey(YCMessage.VideoP2PStataticsKey.CDN_TRANS_VERSION)) {
                cdnTransVersion = mExtra.get(YCMessage.VideoP2PStataticsKey.CDN_TRANS_VERSION);
            }

            Long reportCycleDuration = 20 * 1000L;
            if (mExtra.containsKey(YCMessage.VideoP2PStataticsKey.P2P_REPORT_CYCLE_DURATION)) {
                reportCycleDuration = mExtra.get(YCMessage.VideoP2PStataticsKey.P2P_REPORT_CYCLE_DURATION);
            }

            Long cdnStreamType = 0L;
            if (mExtra.containsKey(YCMessage.VideoP2PStataticsKey.CDN_STREAM_TYPE)) {
                cdnStreamType = mExtra.get(YCMessage.VideoP2PStataticsKey.CDN_STREAM_TYPE);
            }

            ArrayList<Dimension> viewDimensions = new ArrayList<>();
            viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
            viewDimensions.add(new Dimension("line", Integer.toString(lineType)));
            viewDimensions.add(new Dimension("codeRate", Integer.toString(curBitRate)));
            // A streamFormat of 2002 is reported as h265 "1"; any other format gives "0".
            viewDimensions.add(new Dimension("h265", 2002 == streamFormat ? "1" : "0"));
            // Every metric sent by this path is tagged p2p "1", whatever the line type.
            viewDimensions.add(new Dimension("p2p", "1"));
            viewDimensions.add(new Dimension("hardDecode", String.valueOf(eRoleType)));
            viewDimensions.add(new Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)));
            viewDimensions.add(new Dimension("sdkver", cdnTransVersion.toString()));
            viewDimensions.add(new Dimension("duration", reportCycleDuration.toString()));
            viewDimensions.add(new Dimension("streamType", cdnStreamType.toString()));

            metric.vDimension = viewDimensions;
            metric.iSuccess = result;
            metric.iRetCode = eAppID;
            MonitorSDK.request(metric);
        }
        // Log metrics take sdkver from extra key 61, or 0 when that key is missing.
        if (mLogContent != null) {
            for (String key : mLogContent.keySet()) {
                Metric metric;
                Long version = 0L;
                if (mExtra.containsKey(61)) {
                    version = mExtra.get(61);
                }

                metric = MonitorSDK.createMetric("sdk", key, 0, EUnit.EUnit_None);

                ArrayList<Dimension> viewDimensions = new ArrayList<>();
                viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
                viewDimensions.add(new Dimension("line", Integer.toString(lineType)));
                viewDimensions.add(new Dimension("codeRate", Integer.toString(curBitRate)));
                viewDimensions.add(new Dimension("h265", 2002 == streamFormat ? "1" : "0"));
                viewDimensions.add(new Dimension("p2p", "1"));
                viewDimensions.add(new Dimension("hardDecode", String.valueOf(eRoleType)));
                viewDimensions.add(new Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)));
                viewDimensions.add(new Dimension("sdkver", version.toString()));
                metric.vDimension = viewDimensions;

                ArrayList<Dimension> logDimensions = new ArrayList<>();
                logDimensions.add(new Dimension(key, mLogContent.get(key)));
                metric.vExLog = (ArrayList<Dimension>) logDimensions;
                MonitorSDK.request(metric);
            }
        }
    }

    /**
     * Treats mValueNum as one render-frame count per group, found under "video.render_frame_" plus
     * the group index. Each group is sent as a MetricDetail holding every mValueSum entry as a
     * field plus its own render count. The p2p dimension comes from extra key 2001, or 1 when that
     * key is absent.
     */
    private void reportP2PStaticNew(int lineType, int curBitRate, int streamFormat, long uid, int eRoleType,
                                    Map<String, Integer> mValueNum, Map<String, Integer> mValueSum,
                                    Map<Integer, Long> mExtra) {
        int groupNum = mValueNum.size();
        for (int i = 0; i < groupNum; i++) {
            ArrayList<Field> fields = new ArrayList<>();

            String renderStr = "video.render_frame_" + i;
            Integer render = mValueNum.get(renderStr);

            Long version = 0L;
            if (mExtra.containsKey(61)) {
                version = mExtra.get(61);
            }

            Long p2p = 1L;
            if (mExtra.containsKey(2001)) {
                p2p = mExtra.get(2001);
            }

            ArrayList<Dimension> viewDimensions = new ArrayList<>();
            viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
            viewDimensions.add(new Dimension("line", Integer.toString(lineType)));
            viewDimensions.add(new Dimension("codeRate", Integer.toString(curBitRate)));
            viewDimensions.add(new Dimension("h265", 2002 == streamFormat ? "1" : "0"));
            viewDimensions.add(new Dimension("p2p", p2p.toString()));
            viewDimensions.add(new Dimension("hardDecode", String.valueOf(eRoleType)));
            viewDimensions.add(new Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)));
            viewDimensions.add(new Dimension("sdkver", version.toString()));


            // Every group gets the same sum fields; only the renderframe field differs between
            // groups.
            for (String key : mValueSum.keySet()) {
                Integer value = mValueSum.get(key);
                fields.add(new Field(key, value));
            }
            fields.add(new Field("renderframe", render));

            MetricDetail metricDetail = MonitorSDK.createMetricDetail("sdk", "video_render_frame_rate");
            metricDetail.vDimension = viewDimensions;
            metricDetail.vFiled = fields;
            // Back-dates each group by one second per group that follows it. With 3 groups the
            // offsets are 2000, 1000 and 0 ms, so the last group is stamped now.
            metricDetail.iTS = System.currentTimeMillis() - (groupNum - i - 1) * 1000;

            MonitorSDK.request(metricDetail);
            KLog.info(TAG, metricDetail.toString());
        }
    }

    /**
     * Line id defaults to 0, and p2p is on only when MST_P2P equals 1. Each delay is sent in
     * milliseconds, and only when it is positive. Play delay is checked only when the total-delay
     * key is present: a map with total 1200 and key 574 at 800 sends two metrics, while key 574
     * alone sends none.
     */
    private void reportVideoDelay(long uid, Map<Integer, Integer> map, int rate) {


        int lineId = map.containsKey(MST_LINE_ID) ? map.get(MST_LINE_ID) : 0;
        boolean isP2P = map.containsKey(MST_P2P) && map.get(MST_P2P) == 1;
        if (map.containsKey(YCMessage.ViewerStreamKey.MST_VIDEO_WATCH_DELAY)) {
            double delay = map.get(YCMessage.ViewerStreamKey.MST_VIDEO_WATCH_DELAY);
            if (delay > 0) {
                reportMetricName(uid, "video_watch_delay", delay, lineId, rate, isP2P);
            }
        }
        if (map.containsKey(YCMessage.ViewerStreamKey.MST_VIDEO_TOTAL_DELAY)) {
            double delay = map.get(YCMessage.ViewerStreamKey.MST_VIDEO_TOTAL_DELAY);
            if (delay > 0) {
                reportMetricName(uid, "video_total_delay", delay, lineId, rate, isP2P);
            }
            if (map.containsKey(MST_VIDEO_PLAY_DELAY)) {
                double playDelay = map.get(MST_VIDEO_PLAY_DELAY);
                if (playDelay > 0) {
                    reportMetricName(uid, "video_play_delay", playDelay, lineId, rate, isP2P);
                }
            }
        }
    }

    /**
     * Starts from the live snapshot and overrides anchor, p2p, line and rate with the values from
     * the stat map. It then sends without CDN domain or stream. Nothing is sent when
     * ILiveInfoModule is unavailable.
     */
    private void reportMetricName(long uid, String metricName, double value, int lineId, int rate, boolean isP2P) {
        if (metricName != null) {
            BaseDimensions base = getBaseDimensions();
            if (base != null) {
                base.anchorUid = uid;
                base.p2pEnable = isP2P;
                base.line = lineId;
                base.rate = rate;
                reportVideoRatio(metricName, (double) value,
                        EUnit.EUnit_Milliseconds,
                        base,
                        mAddr);
                KLog.info(TAG, "metricName:" + metricName + ",value:" + value);
            }

        }
    }

    /**
     * Builds a fresh, mutable snapshot from the live presenter and the static stream state, so
     * callers can overwrite fields freely. originalPainting is true only when the current bitrate
     * equals the original one, for example 4000 and 4000. Returns null when ILiveInfoModule is not
     * registered, and every caller then skips its report.
     */
    private BaseDimensions getBaseDimensions() {
        ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
        if (liveInfoModule != null) {
            BaseDimensions base = new BaseDimensions();
            base.anchorUid = liveInfoModule.getLiveInfo().getPresenterUid();
            base.line = lineIdex;
            base.rate = codeRate;
            base.h265Enable = isH265;
            base.theoryP2PEnable = isP2pMode;
            base.switchP2PEnable = ProxyConfig.isP2pToFlv();
            base.p2pEnable = ProxyConfig.isP2P();
            base.hardDecode = LiveOMXConfig.getConfig().isSwitchOn();
            base.originalPainting = codeRate == sOriginalBitrate;
            return base;
        }
        return null;
    }

    /**
     * Receives 100 from the timeout runnable and 0 when the first I-frame arrives. Only a positive
     * value sets iSuccess 1 and iRetCode 0; a zero value keeps createMetric's defaults.
     */
    private void reportRecvTimeOut(int value) {
        if (!mStatus.isEnabled() || mIsCancelReport) {
            return;
        }

        BaseDimensions base = getBaseDimensions();
        if (base == null) {
            return;
        }

        double disVaule = value;

        ArrayList<Dimension> viewDimensions = new ArrayList<>();
        viewDimensions.add(new Dimension("anchorUid", String.valueOf(base.anchorUid)));
        viewDimensions.add(new Dimension("line", Integer.toString(base.line)));
        viewDimensions.add(new Dimension("codeRate", Integer.toString(base.rate)));
        viewDimensions.add(new Dimension("h265", base.h265Enable ? "1" : "0"));
        viewDimensions.add(new Dimension("p2p", base.p2pEnable ? "1" : "0"));


        Metric metric = MonitorSDK.createMetric("video", "no_stream_ratio", disVaule, EUnit.EUnit_Percent);
        metric.vDimension = viewDimensions;
        if (disVaule > 0) {
            metric.iSuccess = 1;
            metric.iRetCode = 0;
        }
        KLog.info(TAG, "report no_stream_ratio %b", disVaule == 100);

        MonitorSDK.request(metric);
    }


    /**
     * removeCallbacks comes before postDelayed, so a repeated set stage restarts the 4 s window
     * instead of stacking timers. Example: set at t and first I-frame at t+1500 cancels the timer
     * and sends no_stream_ratio 0; with no I-frame by t+4000, the runnable sends 100.
     */
    private void reportFlvLoad(int type, long time) {
        if (type == E_FLV_SET) {
            mRecvHanlder.removeCallbacks(runnable);
            mRecvHanlder.postDelayed(runnable, RECV_DATA_TIME_OUT);
            reportFlvLoadMetric(type, time);
        } else {

            if (type == E_FLV_CONNECT_TIME) {
                reportFlvLoadMetric(type, time);
            } else if (type == E_FLV_HEADER_COMPLETE_TIME) {
                reportFlvLoadMetric(type, time);
            } else if (type == E_FLV_HEADER_200_COMPLETE_TIME) {
                reportFlvLoadMetric(type, time);
            } else if (type == E_FLV_HEADER_302_COMPLETE_TIME) {
                reportFlvLoadMetric(type, time);
            } else if (type == E_FLV_CDN_PARSE_BEGIN) {
                reportFlvLoadMetric(type, time);
            } else if (type == E_FLV_CDN_PARSE_END) {
                reportFlvLoadMetric(type, time);
            } else if (type == E_RECV_FRIST_IFRAME_TIME) {
                // Cancelling first keeps the runnable from sending 100 after 0 has already gone
                // out for this stream.
                mRecvHanlder.removeCallbacks(runnable);
                reportRecvTimeOut(0);
                reportFlvLoadMetric(type, time);
            }
        }
    }

    public static class NotifyTransVideoConfig {
        public long time;
    }

    public static class NotifyOMXRecvFirstFrame {
        public long time;
    }

    public static class NotifyAppSetView {
        public long time;
    }

    public static class NotifyOMXDecoderCreateBegin {
        public long time;
    }

    public static class NotifyOMXDecoderCreateEnd {
        public long time;
    }

    public static class NotifyOMXDecodeFirstFrameEnd {
        public long time;
        public long currFrameIdx;
    }

    /**
     * Gated by Status only; cancelReport does not block it. Nothing happens unless key 524 is
     * present. The line falls back to lineIdex when MST_LINE_ID is missing. The reset() at the end
     * also runs when the snapshot is null, and it clears the bad-quality and discard flags as
     * well.
     */
    private void reportLatePlay(long uid, Map<Integer, Integer> map, int rate) {
        if (!mStatus.isEnabled()) {
            return;
        }
        if (map.containsKey(524)) {
            int value = map.get(524);
            if (value > 0) {
                mIsLatePlay = true;
            }

            BaseDimensions base = getBaseDimensions();
            if (base != null) {
                base.anchorUid = uid;
                base.p2pEnable = (map.containsKey(MST_P2P) && map.get(MST_P2P) == 1);
                if (map.containsKey(MST_LINE_ID)) {
                    base.line = map.get(MST_LINE_ID);
                }
                base.rate = rate;
                reportVideoRatio(
                        "video_late_play_ratio",
                        mIsLatePlay ? 100 : 0,
                        EUnit.EUnit_Percent,
                        base,
                        mAddr,
                        null,
                        null,
                        null);
                KLog.info(TAG, "report video_late_play_ratio:%b", mIsLatePlay);
            }
            reset();
        }

    }


    /**
     * Key 1032 is sent as a millisecond load time. Line, rate, codec and p2p come from the
     * snapshot, not from the map. mini and fromList reflect what MetricNoPicture last stored.
     */
    private void reportSDKVideoLoadTime(long uid, Map<Integer, Integer> map) {
        if (!mStatus.isEnabled()) {
            return;
        }

        BaseDimensions base = getBaseDimensions();
        if (base == null) {
            return;
        }
        if (map.containsKey(1032)) {
            int value = map.get(1032);
            ArrayList<Dimension> viewDimensions = new ArrayList<>();
            viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
            viewDimensions.add(new Dimension("line", Integer.toString(base.line)));
            viewDimensions.add(new Dimension("codeRate", Integer.toString(base.rate)));
            viewDimensions.add(new Dimension("h265", base.h265Enable ? "1" : "0"));
            viewDimensions.add(new Dimension("p2p", base.p2pEnable ? "1" : "0"));
            viewDimensions.add(new Dimension("mini", mHasMini ? "1" : "0"));
            viewDimensions.add(new Dimension("fromList", mIsFromList ? "1" : "0"));

            Metric metric = MonitorSDK.createMetric("sdk", "video_load_time", value, EUnit.EUnit_Milliseconds);
            metric.vDimension = viewDimensions;
            metric.sExtDesc = HYSDK_EXT_DESC;
            MonitorSDK.request(metric);
            KLog.info(TAG, metric.toString());
        }
    }

    /**
     * MST_P2P in the map overrides the snapshot's p2p flag, and that flag picks the source keys.
     * In p2p mode, key 1034 feeds both no-picture metrics. Otherwise key 1034 feeds the new ratio
     * and key 1033 feeds the older one. Both sends share one dimension list, whose "time" is the
     * configured wait.
     */
    private void reportSDKNoPicture(long uid, Map<Integer, Integer> map) {
        if (!mStatus.isEnabled() || mIsCancelReport) {
            return;
        }
        BaseDimensions base = getBaseDimensions();
        if (base == null) {
            return;
        }
        if (map.containsKey(MST_P2P)) {
            boolean isP2p = map.get(MST_P2P) == 1;
            base.p2pEnable = isP2p;

        }

        ArrayList<Dimension> viewDimensions = new ArrayList<>();
        viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
        viewDimensions.add(new Dimension("line", Integer.toString(base.line)));
        viewDimensions.add(new Dimension("codeRate", Integer.toString(base.rate)));
        viewDimensions.add(new Dimension("h265", base.h265Enable ? "1" : "0"));
        viewDimensions.add(new Dimension("p2p", base.p2pEnable ? "1" : "0"));
        viewDimensions.add(new Dimension("time", String.valueOf(mStatus.getNoPictureWaitTime())));
        viewDimensions.add(new Dimension("mini", mHasMini ? "1" : "0"));

        if (base.p2pEnable) {
            if (map.containsKey(1034)) {
                int value = map.get(1034);
                reportSDKNoPictureBy5S(value, viewDimensions);
                reportSDKNoPictureBy10S(value, viewDimensions);
            }
        } else {
            if (map.containsKey(1034)) {
                int value = map.get(1034);
                reportSDKNoPictureBy5S(value, viewDimensions);
            }
            if (map.containsKey(1033)) {
                int value = map.get(1033);
                reportSDKNoPictureBy10S(value, viewDimensions);
            }
        }
    }

    /**
     * Fed from key 1033 when not in p2p mode, or from key 1034 in p2p mode. Tagged with
     * HYSDK_EXT_DESC so it can be told apart from the app-timed video_no_picture_ratio.
     */
    private void reportSDKNoPictureBy10S(int value, ArrayList<Dimension> viewDimensions) {
        double disVaule = value;
        Metric metric = MonitorSDK.createMetric("sdk", "video_no_picture_ratio", disVaule,
                EUnit.EUnit_Milliseconds);
        metric.vDimension = viewDimensions;
        metric.sExtDesc = HYSDK_EXT_DESC;
        MonitorSDK.request(metric);
        KLog.info(TAG, metric.toString());
        KLog.info(TAG, "report sdk_video_no_picture_ratio %b", disVaule == 100);
    }

    /**
     * Always fed from key 1034, in both modes.
     */
    private void reportSDKNoPictureBy5S(int value, ArrayList<Dimension> viewDimensions) {
        double disVaule = value;
        Metric metric = MonitorSDK.createMetric("sdk", "video_no_picture_new_ratio", disVaule,
                EUnit.EUnit_Milliseconds);
        metric.vDimension = viewDimensions;
        metric.sExtDesc = HYSDK_EXT_DESC;
        MonitorSDK.request(metric);
        KLog.info(TAG, metric.toString());
        KLog.info(TAG, "report sdk_video_no_picture_new_ratio %b", disVaule == 100);
    }


    /**
     * Only the discontinuity type changes state: its reason is kept for the next bad-quality
     * report. The other types leave everything as it is.
     */
    private void onVideoSendAbnormality(int type, int reason) {
        if (type == YCMessage.SendAbnormality.TYPE_AUDIO_DIAGNOSE) {
            //audio bad quality
        } else if (type == YCMessage.SendAbnormality.TYPE_VIDEO_DISCONTINUITY) {
            mBadQualityReason = reason;
        } else if (type == YCMessage.SendAbnormality.TYPE_AV_OUTSYNC) {

        } else if (type == YCMessage.SendAbnormality.TYPE_BLANK_SCREEN) {

        }
    }

    /**
     * Losses for a different anchor are ignored once a presenter uid is known. A presenter uid of
     * 0 accepts losses for any uid. Any positive loss latches mIsDiscard.
     */
    private void onVideoFrameLossNotify(long uid, int loss) {

        ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
        long presenterUid = liveInfoModule.getLiveInfo().getPresenterUid();
        if (presenterUid != 0 && uid != presenterUid) { // loss reported for another anchor
            return;
        }

        if (loss > 0) {
            mIsDiscard = true;
        }


    }

    /**
     * errType 0 and 10 count as success and report 0 %; any other errType reports 100 %. For
     * example, errType 3 gives value 0 and percent 100. The raw errType and errCode go into
     * iSuccess and iRetCode.
     */
    private void reportFlvHttpStatus(long anchorUid, int line, int errType, int errCode, byte[] addr, int rtt) {
        if (!mStatus.isEnabled()) {
            return;
        }
        int value = 1;
        IMultiLineModule module = ServiceCenter.getService(IMultiLineModule.class);
        if (errType != 0 && errType != 10) {
            value = 0;
        }

        ArrayList<Dimension> viewDimensions = new ArrayList<>();
        viewDimensions.add(new Dimension("anchorUid", String.valueOf(anchorUid)));
        viewDimensions.add(new Dimension("line", Integer.toString(line)));
        viewDimensions.add(new Dimension("codeRate", Integer.toString(codeRate)));
        viewDimensions.add(new Dimension("ipsource", Integer.toString(module.getIPSourceType())));
        double percent = value == 0 ? 100 : 0;
        Metric metric = MonitorSDK.createMetric("video", "video_flv_http_status", percent, EUnit.EUnit_Percent);
        metric.vDimension = viewDimensions;
        metric.iSuccess = errType;
        metric.iRetCode = errCode;
        // The metric holds this same list object, so the address added after the assignment still
        // goes out. reportRtt also reuses the list.
        if (addr != null && addr.length > 0) {
            viewDimensions.add(new Dimension("addr", new String(addr)));
        }
        MonitorSDK.request(metric);

        reportRtt(viewDimensions, errType, errCode, rtt);
    }

    /**
     * Sends the round-trip time with the dimensions and result codes of the status metric it
     * belongs to.
     */
    private void reportRtt(ArrayList<Dimension> viewDimensions, int fResult, int rescode, int rtt) {
        Metric metric = MonitorSDK.createMetric("video", "video_flv_http_rtt", rtt, EUnit.EUnit_Percent);
        metric.vDimension = viewDimensions;
        metric.iSuccess = fResult;
        metric.iRetCode = rescode;
        MonitorSDK.request(metric);
        KLog.info(TAG, "video_flv_http_rtt :%d", rtt);
    }


    /**
     * Does nothing unless the map holds key 523, 538 or 539. It latches the matching flags,
     * overrides the snapshot with map values, then resolves the CDN domain and stream name. Each
     * key present sends its own ratio. The discard ratio is sent on every pass that gets this far,
     * and reset() then starts a new cycle.
     */
    private void report(long uid, Map<Integer, Integer> map, String s, String host, int rate, String streamUrl) {
        if (!mStatus.isEnabled() || mIsCancelReport) {
            return;
        }

        boolean hasBadQuality = map.containsKey(523);
        boolean hasRenderBadQuality = map.containsKey(538);
        boolean has5MinBadQuality = map.containsKey(539);

        // Returning here skips reset(), so mIsDiscard keeps gathering losses until a pass that
        // does report.
        if (!hasBadQuality && !hasRenderBadQuality && !has5MinBadQuality) {
            return;
        }

        if (hasBadQuality) {
            int value = map.get(523);
            if (value > 0) {
                mIsBadQuality = true;
            }
        }

        if (hasRenderBadQuality) {
            int value = map.get(538);
            if (value > 0) {
                mIsRenderBadQuality = true;
            }
        }

        if (has5MinBadQuality) {
            int value = map.get(539);
            if (value > 0) {
                mIs5MinCycleBadQaulity = true;
            }
        }

        BaseDimensions base = getBaseDimensions();
        if (base == null) {
            return;
        }
        base.p2pEnable = (map.containsKey(MST_P2P) && map.get(MST_P2P) == 1);

        if (map.containsKey(MST_LINE_ID)) {
            base.line = map.get(MST_LINE_ID);
        }
        if (map.containsKey(MST_THEORY_P2P)) {
            base.theoryP2PEnable = map.get(MST_THEORY_P2P) == 1;
        }
        if (map.containsKey(MST_SWITCH_P2P)) {
            base.switchP2PEnable = map.get(MST_SWITCH_P2P) == 1 ? true : false;
        }
        // Key 540 fills the "reason" dimension; without it the reason stays 0.
        if (map.containsKey(540)) {
            base.badQualityReason = map.get(540);
        }
        base.rate = rate;
        // reportVideoRatio applies this only when it is non-zero.
        base.iRetCode = mBadQualityReason;
        IMultiLineModule module = ServiceCenter.getService(IMultiLineModule.class);
        String cdnDomain;
        // A missing host falls back to the host of the multi-line module's quality FLV URL. A
        // missing stream name falls back to its CDN stream name.
        if (TextUtils.isEmpty(host)) {
            String url = module.getQualityFlvUrl();
            cdnDomain = getUrlHost(url);
        } else {
            cdnDomain = host;
        }

        String stream;
        if (TextUtils.isEmpty(s)) {
            stream = module.getCdnStreamName();
        } else {
            stream = s;
        }

        KLog.info(TAG, "reportVideoQuality streamName : " + stream + " --> host :" + cdnDomain);
        if (hasBadQuality) {
            reportVideoRatio(
                    "video_bad_quality_ratio",
                    mIsBadQuality ? 100 : 0,
                    EUnit.EUnit_Percent, base,
                    mAddr,
                    cdnDomain,
                    stream,
                    streamUrl);
        }
        if (hasRenderBadQuality) {
            reportVideoRatio(
                    "render_bad_quality_ratio",
                    mIsRenderBadQuality ? 100 : 0,
                    EUnit.EUnit_Percent,
                    base,
                    mAddr,
                    cdnDomain,
                    stream,
                    streamUrl);
        }
        if (has5MinBadQuality) {
            reportVideoRatio("video_bad_quality_5m_ratio",
                    mIs5MinCycleBadQaulity ? 100 : 0,
                    EUnit.EUnit_Percent,
                    base,
                    mAddr,
                    cdnDomain,
                    stream,
                    streamUrl);
        }

        //report video discard
        base.iRetCode = 0;
        // iRetCode was zeroed just above, so the discontinuity reason is not sent with the discard
        // ratio. No CDN domain or stream is attached here.
        reportVideoRatio("video_discard_ratio",
                mIsDiscard ? 100 : 0,
                EUnit.EUnit_Percent,
                base,
                mAddr);
        // Must come after every ratio above has read its flag.
        reset();
    }

    /**
     * Returns null when the URL cannot be parsed. Callers check with TextUtils.isEmpty or add the
     * null as it is.
     */
    private static String getUrlHost(String url) {
        String cdnDomain = null;
        try {
            URL url1 = new URL(url);
            cdnDomain = url1.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return cdnDomain;
    }

    /**
     * Clears only the per-cycle flags. Static stream state and the throttle map are left as they
     * are.
     */
    private void reset() {
        mIsBadQuality = false;
        mIsRenderBadQuality = false;
        mIs5MinCycleBadQaulity = false;
        mIsDiscard = false;
        mBadQualityReason = 0;
        mIsLatePlay = false;
    }

    /**
     * Per-report set of dimension values. An iRetCode of 0 means the metric's own iRetCode is left
     * untouched.
     */
    private static class BaseDimensions {
        long anchorUid;
        int line;
        int rate;
        boolean p2pEnable;
        boolean h265Enable;
        boolean hardDecode;
        int badQualityReason;
        boolean theoryP2PEnable;
        boolean switchP2PEnable;
        boolean originalPainting;
        int iRetCode = 0;
    }

    /**
     * Same as the full overload, but without CDN domain, stream or stream URL.
     */
    private void reportVideoRatio(String metricName, double value, EUnit unit,
                                  BaseDimensions base, String addr) {
        reportVideoRatio(metricName, value, unit, base, addr, null, null, null);
    }

    /**
     * Builds the fixed dimension set from base. consistenHashInfo holds whatever onSwitchLine last
     * stored. Only the non-empty ones among address, domain, stream and URL go into vExLog.
     */
    private void reportVideoRatio(String metricName, double value, EUnit unit,
                                  BaseDimensions base, String addr,
                                  String cdnDomain,
                                  String stream, String streamUrl) {

        // This throttle keeps one timestamp per metric name. A call that comes within 1000 ms of
        // the last one sent under the same name is dropped, so the several ratios that report()
        // fires in one pass all get through.
        Long lastReportTime = lastReportBadQualityRatioTime.get(metricName);
        if (lastReportTime != null && System.currentTimeMillis() - lastReportTime < 1000) {
            return;
        }


        // The timestamp is stored before the send, so a second call under the same name in the
        // same millisecond is dropped.
        lastReportBadQualityRatioTime.put(metricName, System.currentTimeMillis());

        ArrayList<Dimension> viewDimensions = new ArrayList<>();
        ArrayList<Dimension> vExLogDimensions = new ArrayList<>();
        viewDimensions.add(new Dimension("anchorUid", String.valueOf(base.anchorUid)));
        viewDimensions.add(new Dimension("line", Integer.toString(base.line)));
        viewDimensions.add(new Dimension("codeRate", Integer.toString(base.rate)));
        viewDimensions.add(new Dimension("h265", base.h265Enable ? "1" : "0"));
        viewDimensions.add(new Dimension("p2p", base.p2pEnable ? "1" : "0"));
        viewDimensions.add(new Dimension("theoryP2p", base.theoryP2PEnable ? "1" : "0"));
        viewDimensions.add(new Dimension("switchP2p", base.switchP2PEnable ? "1" : "0"));
        viewDimensions.add(new Dimension("consistenHashInfo", sConsistenHashInfo));
        viewDimensions.add(new Dimension("hardDecode", base.hardDecode ? "1" : "0"));
        viewDimensions.add(new Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        viewDimensions.add(new Dimension("originalPainting", base.originalPainting ? "1" : "0"));
        viewDimensions.add(new Dimension("reason", Integer.toString(base.badQualityReason)));
        // Time since the last ratio sent or since MSG_JOIN, whichever came later. Example: join at
        // 10000 and a ratio at 30000 gives "20000".
        viewDimensions.add(new Dimension("duration", String.valueOf(System.currentTimeMillis() - mLastReportBadQualityStamp)));

        Metric metric = MonitorSDK.createMetric("video", metricName, value, unit);

        metric.vDimension = viewDimensions;

        if (!TextUtils.isEmpty(addr)) {
            vExLogDimensions.add(new Dimension("cdnip", addr));
        }

        if (!TextUtils.isEmpty(cdnDomain)) {
            vExLogDimensions.add(new Dimension("cdndomain", cdnDomain));
        }

        if (!TextUtils.isEmpty(stream)) {
            vExLogDimensions.add(new Dimension("stream", stream));
        }

        if (!TextUtils.isEmpty(streamUrl)) {
            vExLogDimensions.add(new Dimension("streamUrl", streamUrl));
        }

        metric.vExLog = vExLogDimensions;

        if (base.iRetCode != 0) {
            metric.iRetCode = base.iRetCode;
        }

        MonitorSDK.request(metric);

        KLog.info(TAG, metric.toString());

        // Feeds the "duration" dimension of the next ratio of any name.
        mLastReportBadQualityStamp = System.currentTimeMillis();
    }

    /**
     * A negative time is dropped. The stage name comes from getFlvKey and is null for any type it
     * does not map.
     */
    private static void reportFlvLoadMetric(int type, long time) {
        if (time >= 0) {
            String stage = getFlvKey(type);
            KLog.info(TAG, stage + " time=%d", time);
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric(stage, time);
        }
    }

    private static long restoreValue(long actual, int lDiff) {
        //复原成真实时间戳
        long lRemain = actual % (1024 * 1024 * 1024);
        lRemain = lRemain - lDiff;
        if (lRemain < 0) {
            lRemain += 1024 * 1024 * 1024;
        }

        return actual - lRemain;
    }

    /**
     * Both 1004 and 1012 map to the first I-frame key.
     */
    private static String getFlvKey(int type) {
        switch (type) {
            case 999:
                return FLV_SET;
            case 1000:
                return FLV_CONNECT;
            case 1001:
                return FLV_HEADER_COMPLETE;
            case 1002:
                return FLV_CDN_PARSE_BEGIN;
            case 1003:
                return FLV_CDN_PARSE_END;
            case 1004:
            case 1012:
                return FLV_RECV_FRIST_IFRAME;
            case 1010:
                return FLV_HEADER302_COMPLETE;
            case 1011:
                return FLV_HEADER200_COMPLETE;
            default:
                return null;
        }
    }

    @Override
    public void startReport(boolean hasMini) {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.startReport(hasMini);
        }

    }

    @Override
    public void pauseReport() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.pauseReport();
        }
    }

    @Override
    public void resumeReport() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.resumeReport();
        }
    }

    @Override
    public void cancelReport() {
        if (mMetricNoPicture != null) {
            mMetricNoPicture.cancelReport();
        }
    }

    /**
     * Handler callback bound to the collector's handler thread, so message handling is serial.
     * startReport, pauseReport and onRenderStart post messages. resumeReport, cancelReport and
     * onSwitchP2pToFlvNotify instead write flags directly on the caller's thread. A join arms two
     * timers; render start cancels them and reports 0, while a timer that fires first reports 100.
     */
    private static class MetricNoPicture implements Handler.Callback {
        private Handler mHandler;
        private Status mStatus;
        private final int MSG_LEAVE = 1;
        private final int MSG_VIDEO_RENDER_START = 2;
        private final int MSG_JOIN = 3;
        private final int MSG_REPORT = 4;
        private final int MSG_NO_PIC_REPORT = 5;

        private long mTimeStampJoinStart = 0L;
        /**
         * Starts true, so a render start before any join reports nothing.
         */
        private boolean mVideoLoadTimeReported = true;
        /**
         * Per-join cancel flag. Only cancelReport sets it and only MSG_JOIN clears it, unlike the
         * static mIsCancelReport.
         */
        public boolean mCancelReport = false;
        private boolean mSwitchP2pToFlv = false;
        private int mSwitchP2pToFlvReason = 0;
        /**
         * One-shot guards that allow each no-picture ratio to be sent only once per join.
         */
        public boolean mReportNoPicture = false;
        public boolean mReportNoPictureNew = false;
        /**
         * Fixed 5000 ms timeout for the new no-picture ratio, unlike the configurable wait used by
         * MSG_REPORT.
         */
        private final int NO_PIC_REPORT_TIME_OUT = 5 * 1000;

        /**
         * mStatus is the collector's own instance, so config changes reach the checks here at
         * once.
         */
        public MetricNoPicture(Status status, Looper looper) {
            mHandler = new Handler(looper, this);
            ArkUtils.register(this);
            mStatus = status;
        }

        /**
         * The display-time helper is notified on the caller's thread; the metric work runs on the
         * handler thread.
         */
        public void onRenderStart() {
            mHandler.sendEmptyMessage(MSG_VIDEO_RENDER_START);
            DisplayTimeHelper.getInstance().channelPageDisplayed();
        }

        /**
         * mHasMini is written before MSG_JOIN is queued, so the join and every later metric see
         * the new value.
         */
        public void startReport(boolean hasMini) {
            KLog.info(TAG, "startReport mHasMini=%b", mHasMini);
            mHasMini = hasMini;
            mHandler.sendEmptyMessage(MSG_JOIN);
        }

        public void pauseReport() {
            KLog.info(TAG, "pauseReport");
            mHandler.sendEmptyMessage(MSG_LEAVE);
        }

        public void resumeReport() {
            KLog.info(TAG, "resumeReport");
            // Clears only the static flag. mCancelReport stays set, so the timer reports stay
            // blocked until the next join.
            mIsCancelReport = false;
        }

        /**
         * Both cancel flags are set here, and the load stat's own timing is cancelled too.
         */
        public void cancelReport() {
            KLog.info(TAG, "cancelReport");
            mCancelReport = true;
            mIsCancelReport = true;
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().cancel();
        }

        /**
         * Gated only by Status. CDN address, domain and stream are added to the dimensions from
         * mAddr and the multi-line module.
         */
        private void reportVideoLoadTime(double time, EUnit unit, int lineId, int rate, long uid, boolean isH265, boolean isP2p, boolean isFromList, boolean switchP2pToFlv) {
            if (!mStatus.isEnabled()) {
                return;
            }
            ArrayList<Dimension> viewDimensions = new ArrayList<>();
            viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
            viewDimensions.add(new Dimension("line", Integer.toString(lineId)));
            viewDimensions.add(new Dimension("codeRate", Integer.toString(rate)));
            viewDimensions.add(new Dimension("h265", isH265 ? "1" : "0"));
            viewDimensions.add(new Dimension("p2p", isP2p ? "1" : "0"));
            viewDimensions.add(new Dimension("mini", mHasMini ? "1" : "0"));
            viewDimensions.add(new Dimension("fromList", isFromList ? "1" : "0"));
            viewDimensions.add(new Dimension("p2pToFlv", switchP2pToFlv ? "1" : "0"));
            viewDimensions.add(new Dimension("consistenHashInfo", sConsistenHashInfo));

            IMultiLineModule module = ServiceCenter.getService(IMultiLineModule.class);
            String url = module.getQualityFlvUrl();
            String cdnDomain = getUrlHost(url);
            String stream = module.getCdnStreamName();
            viewDimensions.add(new Dimension("cdnip", mAddr));
            viewDimensions.add(new Dimension("cdndomain", cdnDomain));
            viewDimensions.add(new Dimension("stream", stream));
            Metric metric = MonitorSDK.createMetric("video", "video_load_time", time, unit);
            metric.vDimension = viewDimensions;
            metric.sExtDesc = HYSDK_EXT_DESC;
            MonitorSDK.request(metric);
        }

        /**
         * Runs at most once per join because of mReportNoPicture. Besides the main metric, it
         * sends a p2p or FLV split with the same dimensions. Only the main metric sets iSuccess
         * and iRetCode for a positive value, and the p2p split carries the stored switch reason.
         */
        private void reportVideoNoPictureRatio(double value, EUnit unit, int lineId, int rate, long uid, boolean isH265, boolean isP2p, long time, int retCode) {
            if (mStatus.isEnabled() && !mReportNoPicture) {
                mReportNoPicture = true;
                ArrayList<Dimension> viewDimensions = new ArrayList<>();
                viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
                viewDimensions.add(new Dimension("line", Integer.toString(lineId)));
                viewDimensions.add(new Dimension("codeRate", Integer.toString(rate)));
                viewDimensions.add(new Dimension("h265", isH265 ? "1" : "0"));
                viewDimensions.add(new Dimension("p2p", isP2p ? "1" : "0"));
                viewDimensions.add(new Dimension("time", String.valueOf(time)));
                viewDimensions.add(new Dimension("mini", mHasMini ? "1" : "0"));
                viewDimensions.add(new Dimension("consistenHashInfo", sConsistenHashInfo));

                IMultiLineModule module = ServiceCenter.getService(IMultiLineModule.class);
                String url = module.getQualityFlvUrl();
                String cdnDomain = getUrlHost(url);
                String stream = module.getCdnStreamName();
                viewDimensions.add(new Dimension("cdnip", mAddr));
                viewDimensions.add(new Dimension("cdndomain", cdnDomain));
                viewDimensions.add(new Dimension("stream", stream));

                Metric metric = MonitorSDK.createMetric("video", "video_no_picture_ratio", value, unit);
                metric.vDimension = viewDimensions;
                if (value > 0) {
                    metric.iSuccess = 1;
                    metric.iRetCode = retCode;
                }

                KLog.info(TAG, "report video_no_picture_ratio %b", value == 100);
                MonitorSDK.request(metric);

                if (isP2p) {
                    Metric p2pMetric = MonitorSDK.createMetric("video", "video_no_picture_p2p_ratio", value, unit);
                    p2pMetric.vDimension = viewDimensions;
                    p2pMetric.iSuccess = 1;
                    p2pMetric.iRetCode = mSwitchP2pToFlvReason;
                    KLog.info(TAG, "report video_no_picture_p2p_ratio %b", value == 100);
                    MonitorSDK.request(p2pMetric);
                } else {
                    Metric p2pMetric = MonitorSDK.createMetric("video", "video_no_picture_flv_ratio", value, unit);
                    p2pMetric.vDimension = viewDimensions;
                    p2pMetric.iSuccess = 1;
                    KLog.info(TAG, "report video_no_picture_flv_ratio %b", value == 100);
                    MonitorSDK.request(p2pMetric);
                }
            }
        }

        /**
         * Also once per join, through mReportNoPictureNew. It has no CDN dimensions and no p2p or
         * FLV split.
         */
        private void reportVideoNoPictureRatioNew(double value, EUnit unit, int lineId, int rate, long uid, boolean isH265, boolean isP2p, long time, int retCode) {
            if (mStatus.isEnabled() && !mReportNoPictureNew) {
                mReportNoPictureNew = true;
                ArrayList<Dimension> viewDimensions = new ArrayList<>();
                viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
                viewDimensions.add(new Dimension("line", Integer.toString(lineId)));
                viewDimensions.add(new Dimension("codeRate", Integer.toString(rate)));
                viewDimensions.add(new Dimension("h265", isH265 ? "1" : "0"));
                viewDimensions.add(new Dimension("p2p", isP2p ? "1" : "0"));
                viewDimensions.add(new Dimension("time", String.valueOf(time)));
                viewDimensions.add(new Dimension("mini", mHasMini ? "1" : "0"));

                Metric metric = MonitorSDK.createMetric("video", "video_no_picture_new_ratio", value, unit);
                metric.vDimension = viewDimensions;
                if (value > 0) {
                    metric.iSuccess = 1;
                    metric.iRetCode = retCode;
                }

                KLog.info(TAG, "report video_no_picture_new_ratio %b", value == 100);
                MonitorSDK.request(metric);
            }
        }

        /**
         * Both the metric value and iRetCode carry the reason. Status does not gate this send, so
         * it goes out on every switch notification.
         */
        private void reportP2PToFlvReason(double value, EUnit unit, int lineId, int rate, long uid, int reason) {

            ArrayList<Dimension> viewDimensions = new ArrayList<>();
            viewDimensions.add(new Dimension("anchorUid", String.valueOf(uid)));
            viewDimensions.add(new Dimension("line", Integer.toString(lineId)));
            viewDimensions.add(new Dimension("codeRate", Integer.toString(rate)));

            Metric metric = MonitorSDK.createMetric("video", "p2p_to_flv_reason", reason, unit);
            metric.iRetCode = reason;
            metric.vDimension = viewDimensions;

            KLog.info(TAG, "report p2p_to_flv_reason : %d", reason);
            MonitorSDK.request(metric);

        }

        /**
         * Runs on the caller's thread. The flag it sets makes later handled messages add 200 to
         * the load status until MSG_REPORT or MSG_JOIN clears it.
         */
        public void onSwitchP2pToFlvNotify(int lineId, int rate, int reason) {
            mSwitchP2pToFlv = true;
            mSwitchP2pToFlvReason = reason;
            ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            monitorCenter.getVideoLoadStat().p2pToFlv();
            if (liveInfoModule != null) {
                long uid = liveInfoModule.getLiveInfo().getPresenterUid();
                double value = 100;
                reportP2PToFlvReason(value, EUnit.EUnit_Percent, lineId, rate, uid, mSwitchP2pToFlvReason);
            }
        }


        /**
         * Returns false in every case, so the Handler's own handleMessage also runs. If
         * ILiveInfoModule is missing, nothing is processed, not even a join. fromList is copied
         * into the static for every message.
         */
        @Override
        public boolean handleMessage(Message msg) {
            KLog.debug("Msg type : " + msg.what + " Record time : " + mTimeStampJoinStart);
            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
            if (liveInfoModule == null) {
                return false;
            }
            int status = monitorCenter.getVideoLoadStat().getStatus();
            boolean fromList = monitorCenter.getVideoLoadStat().getFromlist();
            mIsFromList = fromList;
            // Example: load status 3 after a p2p-to-FLV switch is sent as retCode 203.
            if (mSwitchP2pToFlv) {
                status += 200;
            }
            long uid = liveInfoModule.getLiveInfo().getPresenterUid();
            long timeStamp = System.currentTimeMillis();
            switch (msg.what) {
                case MSG_VIDEO_RENDER_START: {
                    KLog.debug(TAG, "MetricNoPicture render_start");

                    mHandler.removeMessages(MSG_REPORT);
                    mHandler.removeMessages(MSG_NO_PIC_REPORT);

                    // Only the first render after a join reports. Later renders just cancel the
                    // timers.
                    if (mVideoLoadTimeReported) {
                        break;
                    } else {
                        mVideoLoadTimeReported = true;
                    }
                    if (mCancelReport) {
                        break;
                    }
                    // report one rate higher when the line supports HD
                    if (ProxyConfig.isSupportHD(lineIdex, uid, codeRate)) {
                        // The increment writes the shared static, so later metrics see the raised
                        // value until the next onSwitchLine: for example, 4000 becomes 4001.
                        codeRate += 1;
                    }
                    // Both ratios go out as 0, which also sets their one-shot guards. Load time is
                    // the time from join to render: join at 1000 and render at 3500 gives 2500 ms.
                    reportVideoNoPictureRatioNew(0, EUnit.EUnit_Percent, lineIdex,
                            codeRate, uid, isH265, isP2pMode, mStatus.getNoPictureWaitTime(), 0);

                    reportVideoNoPictureRatio(0, EUnit.EUnit_Percent, lineIdex,
                            codeRate, uid, isH265, isP2pMode, mStatus.getNoPictureWaitTime(), 0);
                    reportVideoLoadTime(timeStamp - mTimeStampJoinStart, EUnit.EUnit_Milliseconds, lineIdex,
                            codeRate, uid, isH265, isP2pMode, fromList, mSwitchP2pToFlv);
                    KLog.debug(TAG, "video_load_time value line:%d , h265:%b, p2p:%b",
                            lineIdex, isH265, isP2pMode);
                    mSwitchP2pToFlvReason = 0;
                    break;
                }
                case MSG_JOIN: {
                    KLog.debug(TAG, "MetricNoPicture MSG_JOIN");

                    // Resets every per-join field. removeMessages runs before the timers are
                    // re-armed, so a repeated join restarts both windows instead of adding more.
                    // MSG_REPORT fires after the configured wait, 10000 ms by default, and
                    // MSG_NO_PIC_REPORT after 5000 ms.
                    mSwitchP2pToFlvReason = 0;
                    mTimeStampJoinStart = timeStamp;
                    mVideoLoadTimeReported = false;
                    mIsCancelReport = false;
                    mCancelReport = false;
                    mSwitchP2pToFlv = false;
                    mReportNoPicture = false;
                    mReportNoPictureNew = false;
                    mLastReportBadQualityStamp = timeStamp;

                    mHandler.removeMessages(MSG_REPORT);
                    mHandler.removeMessages(MSG_NO_PIC_REPORT);
                    mHandler.sendEmptyMessageDelayed(MSG_REPORT, mStatus.getNoPictureWaitTime());
                    mHandler.sendEmptyMessageDelayed(MSG_NO_PIC_REPORT, NO_PIC_REPORT_TIME_OUT);
                    break;
                }
                case MSG_LEAVE: {
                    KLog.debug(TAG, "MetricNoPicture leave");

                    // Sets only the static cancel flag. mVideoLoadTimeReported stays false, so a
                    // render after leaving can still report.
                    mHandler.removeMessages(MSG_REPORT);
                    mHandler.removeMessages(MSG_NO_PIC_REPORT);
                    mIsCancelReport = true;

                    break;
                }
                case MSG_REPORT: {
                    KLog.debug(TAG, "MetricNoPicture MSG_REPORT");
                    // The elapsed-time check ignores a timer message that arrives before the wait
                    // has passed. Once 100 is sent, the guard keeps a later render from sending 0.
                    if (timeStamp - mTimeStampJoinStart >= mStatus.getNoPictureWaitTime() && !mCancelReport) {
                        reportVideoNoPictureRatio(100, EUnit.EUnit_Percent, lineIdex,
                                codeRate, uid, isH265, isP2pMode, mStatus.getNoPictureWaitTime(), status);
                        KLog.info(TAG, "MSG_REPORT MetricNoPicture is pass  %d %d", timeStamp - mTimeStampJoinStart, mStatus.getNoPictureWaitTime());

                    }
                    mSwitchP2pToFlv = false;
                    mSwitchP2pToFlvReason = 0;
                    break;
                }
                case MSG_NO_PIC_REPORT: {
                    KLog.debug(TAG, "MetricNoPicture MSG_NO_PIC_REPORT");
                    // In p2p mode, the older ratio is also sent as 100 at 5 s. Its guard then
                    // makes the MSG_REPORT call at the configured wait do nothing.
                    if (timeStamp - mTimeStampJoinStart >= NO_PIC_REPORT_TIME_OUT && !mCancelReport) {
                        reportVideoNoPictureRatioNew(100, EUnit.EUnit_Percent, lineIdex,
                                codeRate, uid, isH265, isP2pMode, mStatus.getNoPictureWaitTime(), status);
                        if (isP2pMode) {
                            reportVideoNoPictureRatio(100, EUnit.EUnit_Percent, lineIdex,
                                    codeRate, uid, isH265, isP2pMode, mStatus.getNoPictureWaitTime(), status);
                        }
                        KLog.info(TAG, "MSG_NO_PIC_REPORT MetricNoPicture is pass  %d %d", timeStamp - mTimeStampJoinStart, mStatus.getNoPictureWaitTime());
                    }
                    break;
                }
            }
            return false;
        }

    }

    /**
     * isEnabled needs both a started state from MonitorSDK and an enabled flag from config. It
     * starts stopped, so nothing reports before MonitorSDK starts the listener.
     */
    private static class Status implements OnStatusChangeListener {
        private final int DURATION_TIME = 10; //10s
        private final long CHECK_DELAY_NO_PIC = TimeUnit.SECONDS.toMillis(DURATION_TIME);
        private long mNoPictureWaitTime = CHECK_DELAY_NO_PIC;
        private boolean mStopped = true;
        private boolean mEnabled;

        @Override
        public void onStart() {
            if (mStopped) {
                mStopped = false;
            }
        }

        @Override
        public void onStop() {
            if (!mStopped) {
                mStopped = true;
            }
        }

        /**
         * Every config replaces both values. A missing key or a null config gives false and 0,
         * which turns reporting off and restores the default wait.
         */
        @Override
        public void onConfig(JSONObject config) {
            int waitTime = 0;
            boolean enabled = false;
            if (config != null) {
                enabled = config.optBoolean("enabled");
                waitTime = config.optInt("noPictureWaitTime");
            }
            setCheckTime(waitTime);
            mEnabled = enabled;
        }

        /**
         * Zero or negative falls back to 10000 ms: 0 gives 10000, and 3000 stays 3000.
         */
        private void setCheckTime(long time) {
            mNoPictureWaitTime = time <= 0 ? CHECK_DELAY_NO_PIC : time;
        }

        public boolean isEnabled() {
            return !mStopped && mEnabled;
        }

        public long getNoPictureWaitTime() {
            return mNoPictureWaitTime;
        }
    }

    @Override
    public void updateOriginalBitrate(int bitrate) {
        KLog.info(TAG, "updateOriginalBitrate bitrate=%d", bitrate);
        sOriginalBitrate = bitrate;
    }

    @Override
    public void onSwitchLine(int line, int bitrate, int originalBitrate, boolean p2p, boolean h265, String consistenHashInfo) {
        KLog.info(TAG, "onSwitchLine line=%d, bitrate=%d, originalBitrate=%d, p2p=%b, 265=%b", line, bitrate, originalBitrate, p2p, h265);
        lineIdex = line;
        codeRate = bitrate;
        sOriginalBitrate = originalBitrate;
        isH265 = h265;
        isP2pMode = p2p;
        sConsistenHashInfo = consistenHashInfo;
    }

    private void reportFrameLos() {
    }
}
