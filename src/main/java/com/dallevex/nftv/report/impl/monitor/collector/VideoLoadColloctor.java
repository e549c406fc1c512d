/*
 * Collects first-frame load timings for a live room and reports them once per session as JSON.
 * onConfig decides, through get(), whether callers receive the recording implementation or a no-op
 * one. onUiBegin resets state and takes a base time. Each later milestone adds the milliseconds
 * elapsed since that base to a shared JsonObject, and a lock guards writes to it. onRenderEnd adds
 * summary fields and schedules report 200 ms later on the startup handler. report posts the JSON
 * as an event and sends it to the reporting helper.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.google.gson.JsonObject;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;
import com.dallevex.nftv.report.impl.monitor.util.HiicatHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;

import org.json.JSONObject;

public class VideoLoadColloctor implements OnStatusChangeListener {

    /**
     * Load-phase codes stored in status and read through getStatus. They rise as loading
     * progresses: living info 1000, living info end 1100, stream pull 2000, first I-frame 3000.
     */
    public static final int VIDEO_LOAD_LIVINGINFO = 1000;
    public static final int VIDEO_LOAD_LIVINGINFO_END = 1100;
    public static final int VIDEO_LOAD_PULLSTREAM = 2000;
    public static final int VIDEO_LOAD_RENDER = 3000;
    private final NullVideoLoadStat mNull = new NullVideoLoadStat();
    private final VideoLoadStatImp mImp = new VideoLoadStatImp();
    private boolean mEnabled;

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject config) {
        mEnabled = null == config ? false : config.optBoolean("enabled");
    }

    /**
     * The choice is made on every call, so a config change reaches callers that fetch again. mImp
     * keeps its state while it is toggled off.
     */
    public IMonitorCenter.VideoLoadStat get() {
        return mEnabled ? mImp : mNull;
    }

    /**
     * The milestone flags make each begin timestamp keep its first value within a session. Only
     * onUiBegin, through reset, clears them.
     */
    public static class VideoLoadStatImp implements IMonitorCenter.VideoLoadStat {

        private long mUIStartTime;
        /**
         * reset replaces this object instead of clearing it, so a JsonObject already handed out
         * through getVideoLoadTimeDetail or the event keeps the earlier session's data.
         */
        private JsonObject mJson = new JsonObject();
        private final Object jsonLock = new Object();
        private int retryCount;
        private boolean p2pToFlv;
        private boolean p2p;
        private boolean isHardDecode;
        private int width;
        private int height;
        private int line;
        private int codeRate;
        private boolean isUiBegined;
        private boolean isReport = false;
        private boolean isJoinChanneled;
        private boolean isDecodBegined;
        private boolean isRenderBegined;
        private boolean isRenderEnded;
        private boolean isGetLivingInfoBegined;
        private boolean isPullStreamBegin;
        private int status;
        private int setFlvCount;
        private boolean hasMini;
        private boolean isUseHuyaSdk;
        private boolean isFromList;
        private boolean isMobile;

        /**
         * Held as a single instance so that reset can remove a pending report with
         * removeCallbacks.
         */
        Runnable mReportRunnable = this::report;

        @Override
        public void onUiBegin(boolean hasMini) {
            // Resetting before the base time is taken cancels a report still queued from the
            // previous session and starts every milestone fresh.
            reset();
            mUIStartTime = System.currentTimeMillis();

            DisplayTimeHelper.getInstance().channelPageStart();
            isUiBegined = true;
            this.hasMini = hasMini;
            KLog.info("VideoLoadStatImp", "onUiBegin");
        }

        @Override
        public void onUiEnd() {
            // Recorded only after onUiBegin, and skipped after cancel because cancel clears
            // isUiBegined.
            if (isUiBegined) {
                synchronized (jsonLock) {
                    mJson.addProperty("uiBeginToEndTime", System.currentTimeMillis() - mUIStartTime);
                }
                isUseHuyaSdk = true;
            }
        }

        @Override
        public void onGetLivingInfoBegin() {
            if (!isGetLivingInfoBegined) {
                isGetLivingInfoBegined = true;
                synchronized (jsonLock) {
                    // Offsets are milliseconds since onUiBegin; for example, a base of 10000 and a
                    // current time of 10350 stores 350. Before any onUiBegin the base is 0, so the
                    // raw epoch time is stored.
                    mJson.addProperty("getLivingInfoBegin", System.currentTimeMillis() - mUIStartTime);
                }
            }
            status = VIDEO_LOAD_LIVINGINFO;
        }

        @Override
        public void onGetLivingInfoEnd() {
            // Stamped only if the begin was seen, but status advances either way.
            if (isGetLivingInfoBegined) {
                synchronized (jsonLock) {
                    mJson.addProperty("getLivingInfoEnd", System.currentTimeMillis() - mUIStartTime);
                }
            }
            status = VIDEO_LOAD_LIVINGINFO_END;
        }

        @Override
        public void onPullStreamStart() {
            if (!isPullStreamBegin) {
                isPullStreamBegin = true;
                synchronized (jsonLock) {
                    mJson.addProperty("pullStreamStart", System.currentTimeMillis() - mUIStartTime);
                }
            }
            status = VIDEO_LOAD_PULLSTREAM;
        }

        @Override
        public void onVideoJoinChannel() {
            if (!isJoinChanneled) {
                isJoinChanneled = true;
                synchronized (jsonLock) {
                    mJson.addProperty("videoJoinChannel", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void onVideoStreamArrive(boolean isHardDecode, int width, int height, int line, int codeRate, boolean p2p) {
            // Stamped only after the channel join and before the report. Unlike the first-write
            // milestones, a later arrival overwrites the earlier value.
            if (isJoinChanneled && !isReport) {
                synchronized (jsonLock) {
                    mJson.addProperty("videoStreamArrive", System.currentTimeMillis() - mUIStartTime);
                }
            }
            this.isHardDecode = isHardDecode;
            this.width = width;
            this.height = height;
            this.line = line;
            this.codeRate = codeRate;
            this.p2p = p2p;
            // Live info is queried on every arrival. The mobile-room flag read here is what
            // onRenderEnd later reports.
            isMobile = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isMobileLiveRoom();
            // With software decoding, stream arrival also counts as the render begin.
            if (!isHardDecode) {
                onRenderBegin();
            }
        }

        @Override
        public void onDecodeBegin() {
            if (!isDecodBegined) {
                isDecodBegined = true;
                synchronized (jsonLock) {
                    mJson.addProperty("decodeBegin", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void onDecodeEnd() {
            if (isDecodBegined) {
                synchronized (jsonLock) {
                    mJson.addProperty("decodeEnd", System.currentTimeMillis() - mUIStartTime);
                }
            }
        }

        @Override
        public void onRenderBegin() {
            if (!isRenderBegined && !isReport) {
                isRenderBegined = true;
                synchronized (jsonLock) {
                    mJson.addProperty("renderBegin", System.currentTimeMillis() - mUIStartTime);
                }
            }

        }

        @Override
        public void onRenderEnd(long time, int frameIdx) {
            KLog.info("opensecond", "ente r onRenderEnd");
            // Needs living info, channel join and UI begin. isRenderEnded lets only the first
            // qualifying call record, and later calls are ignored until reset.
            if (isGetLivingInfoBegined && isJoinChanneled && isUiBegined && !isRenderEnded && !isReport) {
                ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
                long presenUid = liveInfo.getPresenterUid();
                int gameId = liveInfo.getGameId();
                synchronized (jsonLock) {
                    mJson.addProperty("onCurrFrameIdx", frameIdx);
                    // The offset uses the supplied time instead of the current clock.
                    mJson.addProperty("renderEnd", time - mUIStartTime);
                    mJson.addProperty("line", line);
                    mJson.addProperty("codeRate", codeRate);
                    mJson.addProperty("hardDecode", isHardDecode);
                    mJson.addProperty("versionCode", ArkValue.hotfixVersion());
                    mJson.addProperty("useHuyaSdk", true);
                    mJson.addProperty("hasCutSdk", false);
                    mJson.addProperty("retryCount", retryCount);
                    mJson.addProperty("h265", OMXAgent.getInstance().isHEVCDecoder());
                    mJson.addProperty("mini", hasMini);
                    mJson.addProperty("setFlvCount", setFlvCount);
                    mJson.addProperty("isMobile", isMobile);
                    mJson.addProperty("p2p", p2p);
                    mJson.addProperty("liveUid", presenUid);
                    mJson.addProperty("setFromList", isFromList);
                    mJson.addProperty("game_id", gameId + "");
                }

                isRenderEnded = true;
                // During the 200 ms delay, onFlvMetric and the stream-arrival stamp can still add
                // to the JSON, because isReport is not set until report runs.
                BaseApp.gStartupHandler.postDelayed(mReportRunnable, 200L);
            }
        }

        private void report() {
            // The gates are checked again, so a cancel within the delay suppresses the report.
            // isReport limits it to once per session.
            if (isGetLivingInfoBegined && isJoinChanneled && isUiBegined && !isReport) {
                isReport = true;
                String jsonString;
                synchronized (jsonLock) {
                    jsonString = mJson.toString();
                }
                // The event holds the same JsonObject instance as mJson until the next reset
                // replaces it. The hiido report uses the string snapshot taken under the lock.
                ArkUtils.send(new VideoLoadTimeDetail(mJson));
                HiicatHelper.hiddoReport("VideoLoadStatV3", jsonString);
                KLog.info("opensecond", "video loader report:" + jsonString);
            }
        }

        @Override
        public void onFlvMetric(String metric, long time) {
            // Any metric name becomes a JSON key, so a name equal to an existing key, such as
            // renderEnd, overwrites that value.
            if (isGetLivingInfoBegined && !isReport) {
                synchronized (jsonLock) {
                    mJson.addProperty(metric, time - mUIStartTime);
                }
                // flvSet is counted on every call, while its stored offset is the latest call's.
                if ("flvSet".equals(metric)) {
                    setFlvCount++;
                }
                if ("flvRecvFristIFrame".equals(metric)) {
                    status = VIDEO_LOAD_RENDER;
                }
            }
        }

        @Override
        public void p2pToFlv() {
            // Not gated by isReport or by any milestone, so it writes even after the report was
            // sent.
            p2pToFlv = true;
            synchronized (jsonLock) {
                mJson.addProperty("switch_flv", System.currentTimeMillis() - mUIStartTime);
            }
        }

        @Override
        public void onRetry() {
            retryCount++;
        }

        @Override
        public void cancel() {
            // Clearing this flag blocks onUiEnd, onRenderEnd and a pending report until the next
            // onUiBegin.
            isUiBegined = false;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setFromList(boolean isFromlist) {
            isFromList = isFromlist;
        }

        @Override
        public boolean getFromlist() {
            return isFromList;
        }

        @Override
        public JsonObject getVideoLoadTimeDetail() {
            return mJson;
        }

        private void reset() {
            BaseApp.gStartupHandler.removeCallbacks(mReportRunnable);
            synchronized (jsonLock) {
                mJson = new JsonObject();
            }
            // Fields not cleared here, such as line, codeRate, isHardDecode and hasMini, keep the
            // previous session's values until they are overwritten.
            isUiBegined = false;
            isJoinChanneled = false;
            isDecodBegined = false;
            isRenderBegined = false;
            isGetLivingInfoBegined = false;
            isPullStreamBegin = false;
            isReport = false;
            isRenderEnded = false;
            retryCount = 0;
            setFlvCount = 0;
            p2p = false;
            // Set to 1, which matches none of the VIDEO_LOAD_ codes, until a living-info callback
            // sets a code.
            status = 1;
            isFromList = false;
        }
    }

    /**
     * Returned by get() when disabled. It accepts every callback, records nothing, and answers
     * status 0, false and a null JSON.
     */
    public static class NullVideoLoadStat implements IMonitorCenter.VideoLoadStat {
        @Override
        public void onUiBegin(boolean hasMini) {

        }

        @Override
        public void onUiEnd() {

        }

        @Override
        public void onGetLivingInfoBegin() {

        }

        @Override
        public void onGetLivingInfoEnd() {

        }

        @Override
        public void onPullStreamStart() {

        }

        @Override
        public void onVideoJoinChannel() {

        }

        @Override
        public void onVideoStreamArrive(boolean isHardDecode, int width, int height, int line, int codeRate, boolean p2p) {

        }

        @Override
        public void onDecodeBegin() {

        }

        @Override
        public void onDecodeEnd() {

        }

        @Override
        public void onRenderBegin() {

        }

        @Override
        public void onRenderEnd(long time, int frameIdx) {

        }

        @Override
        public void onFlvMetric(String metric, long time) {

        }

        @Override
        public void p2pToFlv() {

        }

        @Override
        public void onRetry() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public void setFromList(boolean isFromlist) {

        }

        @Override
        public boolean getFromlist() {
            return false;
        }

        @Override
        public JsonObject getVideoLoadTimeDetail() {
            return null;
        }
    }

    /**
     * Event posted through ArkUtils.send that carries the load-timing JSON.
     */
    public static class VideoLoadTimeDetail {
        public JsonObject mTimeDetail;

        public VideoLoadTimeDetail(JsonObject timeDetail) {
            mTimeDetail = timeDetail;
        }
    }

}
