/*
 * Times the steps of loading a live video and reports them to monitoring. onConfig sets enabled
 * from the JSON "enabled" flag, and currentStats returns either the recording VideoLoadTracker or
 * a NoOpVideoLoadStat. The tracker starts a load in markLoadError, which resets it and sets
 * startTime. Later calls store milliseconds since then in statsJson, times and state, mostly once
 * per load and only before reported. The first accepted render in addSeekTime fills the summary
 * and posts reportVideoLoad 200 ms later, which sends the JSON and then a detailed MetricDetail.
 */
package app.core;

import com.dallevex.nftv.report.impl.monitor.collector.HYVideoMonitorManager;

import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class VideoLoadCollector implements OnStatusChangeListener {
    /**
     * Starts false, so every caller gets the no-op recorder until a config turns it on; the
     * tracker keeps its state while disabled.
     */
    public boolean enabled = false;
    public final VideoLoadTracker enabledStats = new VideoLoadTracker();
    public final NoOpVideoLoadStat noOpStats = new NoOpVideoLoadStat();

    /**
     * Chosen on each call; a reference a caller keeps stays the same object after a later config
     * change.
     */
    public IMonitorCenter.VideoLoadStat currentStats() {
        return enabled ? enabledStats : noOpStats;
    }

    @Override
    public void onConfig(JSONObject json) {
        // A null config or one without the key disables collection.
        enabled = json != null ? json.optBoolean("enabled") : false;
        KLog.info("VideoLoadCollector", "===onConfig:%s=====", enabled);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
    /**
     * Only the tracker receives the provider; startLoad reads it for cdnBrand.
     */
    public void setStreamFieldProvider(IStreamFieldProvider provider) {
        enabledStats.setStreamFieldProvider2(provider);
    }

    /**
     * Durations in milliseconds from the tracker's startTime, read by reportDetail; a new instance
     * replaces this on reset.
     */
    public static class VideoLoadTimes {
        public long uiEndTime;
        public long uiDidShowTime;

        public long getLivingInfoBeginTime;
        public long getLivingInfoEndTime;
        public long streamLineSelectTime;
        public long streamLinePullStartTime;
        public long videoStreamArriveTime;
        public long videoStreamStartTime;
        public long videoRenderStartTime;

        public long p2pToFlvTime;
        /**
         * Keyed by the renamed flv event names from recordUrlTime, each holding the time recorded
         * for that name.
         */
        public Map<String, Long> flvTimes = new HashMap<>();
    }

    /**
     * Per-load attributes copied into the summary JSON and the detail dimensions; reset replaces
     * the whole object.
     */
    public static class VideoLoadState {
        public boolean isP2P;
        public int pullStreamCount;

        public int lineIndex;
        public int codeRate;

        public long liveUid;
        public int gameId;
        public boolean isH265;
        public boolean isHardDecode;
        public boolean isP2PToFlv;
        public boolean isFromList;
        public boolean isFirstTime;
        public boolean isFromFragment;
        public boolean isMiniKeep;
        public boolean isMini;
        public boolean isPreviewPlayer = false;
        public String cdnIp;
        public int cdnBrand;

        public boolean isOnlySidWhenJoin;
        public String fromPage;
        public String ref;
        public int liveRoomType;
    }

    /**
     * Accepts every call and records nothing; queries answer status 0, not finished and not
     * canceled.
     */
    public static class NoOpVideoLoadStat implements IMonitorCenter.VideoLoadStat {

        @Override
        public void onPullStreamStart() {
        }

        @Override
        public void onVideoStreamArrive(boolean isHardDecode, int lineIndex, int codeRate, boolean isP2P) {
        }

        @Override
        public void onVideoStreamStart() {
        }

        @Override
        public void onRenderStart(long renderTime, int frameIdx, boolean isH265) {
        }

        @Override
        public void markLoadResult(boolean isHardDecode, int line, int videoGear, boolean isP2P) {

        }

        @Override
        public void addBufferTime(long liveUid, int gameId, boolean mobile) {

        }

        @Override
        public void setUrl(String cdnIp) {

        }

        @Override
        public void markLoadError(boolean isSid, String fromPage, String ref, int liveRoomType, boolean isTextureView) {

        }

        @Override
        public void cancel() {

        }

        @Override
        public void markLoadComplete() {

        }

        @Override
        public void recordUrlTime(String key, long value) {

        }

        @Override
        public void setP2p(boolean isP2p) {

        }

        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public boolean isFinished() {
            return false;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void addSeekTime(long duration, int frameIdx, boolean isH265) {

        }

        @Override
        public void startLoad() {

        }

        @Override
        public void addStallTime(long liveId, int sMedaid, boolean mobile) {

        }

        @Override
        public void markFirstFrame() {

        }

        @Override
        public void setHardDecode(boolean isHardDecode) {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void setResolution(int line, int videoGear) {

        }


    }

    /**
     * Records one load at a time; flags gate each step so timings are taken once and only after
     * the steps they depend on, and reset clears them for the next load.
     */
    public static class VideoLoadTracker implements IMonitorCenter.VideoLoadStat {

        // The players' stream and render callbacks land on the phases this tracker records
        // under its own names.
        @Override
        public void onPullStreamStart() {
            startLoad();
        }

        @Override
        public void onVideoStreamArrive(boolean isHardDecode, int lineIndex, int codeRate, boolean isP2P) {
            markLoadResult(isHardDecode, lineIndex, codeRate, isP2P);
        }

        @Override
        public void onVideoStreamStart() {
            markLoadComplete();
        }

        @Override
        public void onRenderStart(long renderTime, int frameIdx, boolean isH265) {
            // renderTime is taken as a wall-clock time, since addSeekTime subtracts startTime from
            // it.
            addSeekTime(renderTime, frameIdx, isH265);
        }

        /**
         * Static, so it is shared by every tracker in the process: the first startLoad after
         * launch marks isFirstTime true and clears this, so every later load reports false.
         */
        public static boolean reportLoadTime = true;
        /**
         * Kept as one instance so reset can remove the same Runnable that addSeekTime posted.
         */
        public Runnable runnable = this::reportVideoLoad;

        /**
         * One-shot flags for the current load; reset clears all of them.
         */
        public boolean uiBegun;
        public boolean joined;
        public boolean livingInfoBegun;
        public boolean lineSelected;
        public boolean pullStarted;
        public boolean reported = false;
        public boolean rendered;

        /**
         * Holds the last value written, not the highest: reset sets 1, addStallTime 1000,
         * addBufferTime 1100, startLoad 2000, markLoadResult 2100 and the flvRecvFristIFrame event
         * 3000, so a late addBufferTime lowers it to 1100.
         */
        public int status;
        /**
         * Wall-clock millis set by markLoadError; every duration subtracts it, so before the first
         * markLoadError durations equal the raw clock value.
         */
        public long startTime;
        public boolean isMobile;

        /**
         * Replaced by reset and serialized by reportVideoLoad, both under lock.
         */
        public JsonObject statsJson = new JsonObject();


        public VideoLoadTimes times = new VideoLoadTimes();
        public VideoLoadState state = new VideoLoadState();
        public IStreamFieldProvider streamFieldProvider;
        /**
         * Guards statsJson and the time fields written beside it; the flags are read and written
         * outside it.
         */
        public final Object lock = new Object();

        /**
         * The pull-start time is kept only from the first call, but isFirstTime, cdnBrand and
         * status are rewritten on each call, and nothing here checks reported.
         */
        @Override
        public void startLoad() {
            if (!pullStarted) {
                pullStarted = true;
                long duration = System.currentTimeMillis() - startTime;
                KLog.debug("XXXXX", "onPullStreamStart:" +duration);
                synchronized (lock) {
                    times.streamLinePullStartTime = duration;
                    statsJson.addProperty("pullStreamStart",duration);
                }
            }

            // A second call in the same load sees the static flag already false, so isFirstTime
            // becomes false even for the first load.
            state.isFirstTime = reportLoadTime;
            reportLoadTime  = false;
            // Without a provider the brand falls back to 0.
            state.cdnBrand = streamFieldProvider != null ? streamFieldProvider.getBitrate() : 0;
            status = 2000;
        }

        /**
         * Opens the living-info phase once per load; livingInfoBegun then enables recordUrlTime,
         * addBufferTime and, for non-preview players, the render report.
         */
        @Override
        public void addStallTime(long liveId, int sMedaid, boolean mobile) {
            if (!livingInfoBegun) {
                livingInfoBegun = true;
                state.liveUid = liveId;
                state.gameId = sMedaid;
                isMobile = mobile;
                long duration = System.currentTimeMillis() - startTime;
                KLog.debug("XXXXX", "onGetLivingInfoBegin:" +duration);
                synchronized (lock) {
                    times.getLivingInfoBeginTime = duration;
                    statsJson.addProperty("getLivingInfoBegin", duration);
                }

            }
            status = 1000;
        }

        @Override
        public void markFirstFrame() {
            // Sets joined, which markLoadResult and markLoadComplete need for their timings and
            // non-preview players need before the render report.
            if (!joined) {
                joined = true;
                synchronized (lock) {
                    statsJson.addProperty("videoJoinChannel",(System.currentTimeMillis() - startTime));
                }

            }
        }

        @Override
        public void setHardDecode(boolean isHardDecode) {
            // The flag is stored as isFromList, which isCanceled returns and both reports include.
            state.isFromList = isHardDecode;
        }

        @Override
        public void setResolution(int line, int videoGear) {
            // Only the first call per load is kept, but markLoadResult later overwrites lineIndex
            // and codeRate without this guard.
            if (!lineSelected) {
                lineSelected = true;
                state.lineIndex = line;
                state.codeRate = videoGear;
                times.streamLineSelectTime = System.currentTimeMillis() - startTime;
            }
        }

        @Override
        public void markLoadResult(boolean isHardDecode, int index, int videoGear, boolean isP2P) {
            // Only the timing needs joined and an unsent report; the decode, line, rate and P2P
            // values and status 2100 are written on every call.
            if (joined && !reported) {
                long duration = System.currentTimeMillis() - startTime;
                KLog.debug("XXXXX", "onVideoStreamArrive:" +duration);
                synchronized (lock) {
                    times.videoStreamArriveTime = duration;
                    statsJson.addProperty("videoStreamArrive" , duration);
                }
            }
            state.isHardDecode = isHardDecode;
            state.lineIndex = index;
            state.codeRate = videoGear;
            state.isP2P = isP2P;
            status = 2100;
        }

        @Override
        public void markLoadComplete() {
            // Timed only after the join and before the report; otherwise the call does nothing.
            if (joined && !reported) {
                long duration = System.currentTimeMillis() - startTime;
                KLog.debug("XXXXX", "onVideoStreamStart:" +duration);
                synchronized (lock) {
                    times.videoStreamStartTime = duration;
                    statsJson.addProperty("videoStreamStart", duration);
                }
            }
        }

        /**
         * Ignored before the living-info phase or once reported. millis is absolute: flvSet at
         * startTime + 350 stores "flvSet": 350 in the JSON and onFlvSet = 350 in flvTimes, and
         * bumps pullStreamCount. A name not listed is stored under itself in both, and a repeated
         * name overwrites its JSON entry.
         */
        @Override
        public void recordUrlTime(String name, long millis) {
            if (!livingInfoBegun){
                return;
            }
            if (reported){
                return;
            }
            synchronized (lock) {
                statsJson.addProperty(name, millis - startTime);
            }
            if ("flvSet".equals(name)) {
                name = "onFlvSet";
                // Counts flvSet events; the summary reports this minus one as retryCount, so one
                // flvSet gives 0 and none gives -1.
                state.pullStreamCount++;
            } else if ("flvConnect".equals(name)) {
                name = "onFlvConnect";
            } else if ("flvHeaderComplete".equals(name)) {
                name = "onFlvHeaderComplete";
            } else if ("flvHeader302Complete".equals(name)) {
                name = "onFlvHeader302Complete";
            } else if ("flvHeader200Complete".equals(name)) {
                name = "onFlvHeader200Complete";
            } else if ("flvCdnParseBegin".equals(name)) {
                name = "onFlvCdnParseBegin";
            } else if ("flvCdnParseEnd".equals(name)) {
                name = "onFlvCdnParseEnd";
            } else if ("flvRecvFristIFrame".equals(name)) {
                status = 3000;
                name = "onFlvRecvFirstIFrame";
            }
            SafeMaps.put(times.flvTimes, name, millis - startTime);
        }

        @Override
        public void cancel() {
            // Clears only uiBegun; a report already posted still runs, but reportVideoLoad then
            // returns early, and addSeekTime and setP2p stop recording.
            uiBegun = false;
            KLog.info("VideoLoadCollector", "cancel");
        }

        @Override
        public void markLoadError(boolean isOnlySid, String fromPage, String ref, int liveRoomType, boolean isTextureView) {
            // Starts a new load: reset first removes any pending report and clears flags, state
            // and times, then startTime becomes the origin of every later duration.
            reset();
            startTime = System.currentTimeMillis();
            DisplayTimeHelper.getInstance().channelPageStart();
            uiBegun = true;
            state.isPreviewPlayer = isTextureView;
            state.isOnlySidWhenJoin = isOnlySid;
            state.fromPage = fromPage;
            state.ref = ref;
            state.liveRoomType = liveRoomType;

            KLog.info("VideoLoadCollector", "onUiBegin");
        }

        @Override
        public void addSeekTime(long seekTime, int frameIdx, boolean isH265) {
            // A preview player skips the living-info and join checks; every player still needs an
            // active UI, no earlier render and no sent report, so only the first render of a load
            // counts.
            if (!state.isPreviewPlayer) {
                if (!livingInfoBegun || !joined) {
                    return;
                }
            }
            if (!uiBegun || rendered || reported) {
                return;
            }

            synchronized (lock) {
                HYVideoMonitorManager.getInstance().notifyVideoLoadStat(100, startTime, frameIdx, isH265);
                state.isH265 = isH265;
                times.videoRenderStartTime = seekTime - startTime;
                KLog.debug("XXXXX", "onVideoRenderStart:" +times.videoRenderStartTime);
                statsJson.addProperty("onCurrFrameIdx", frameIdx);
                statsJson.addProperty("renderEnd",seekTime - startTime);
                statsJson.addProperty("line", state.lineIndex);
                statsJson.addProperty("codeRate", state.codeRate);
                statsJson.addProperty("hardDecode", state.isHardDecode);
                statsJson.addProperty("versionCode", ArkValue.hotfixVersion());
                statsJson.addProperty("useHuyaSdk", true);
                statsJson.addProperty("hasCutSdk", false);
                statsJson.addProperty("retryCount", state.pullStreamCount - 1);
                statsJson.addProperty("h265", isH265);
                statsJson.addProperty("mini", state.isMini);
                statsJson.addProperty("isMiniKeep", state.isMiniKeep);
                statsJson.addProperty("setFlvCount", state.pullStreamCount);
                statsJson.addProperty("isMobile", isMobile);
                statsJson.addProperty("p2p", state.isP2P);
                statsJson.addProperty("liveUid", state.liveUid);
                statsJson.addProperty("setFromList", state.isFromList);
                statsJson.addProperty("previewPlayer", state.isPreviewPlayer);
                statsJson.addProperty("setFromFragment", state.isFromFragment);
                // game_id is written as a string, unlike the other numeric properties.
                statsJson.addProperty("game_id", String.valueOf(state.gameId));

                statsJson.addProperty("isOnlySidWhenJoin", state.isOnlySidWhenJoin);
                statsJson.addProperty("fromPage", state.fromPage);
                statsJson.addProperty("ref", state.ref);
                statsJson.addProperty("liveRoomType", state.liveRoomType);
            }

            // Marking rendered before posting keeps a second render from posting again; reset or
            // markLoadError within the 200 ms removes the pending report.
            rendered = true;
            BaseApp.gStartupHandler.postDelayed(runnable, 200L);
        }

        @Override
        public void onStopped() {
            // Runs regardless of flags, setting isP2PToFlv and recording switch_flv for the
            // current load.
            state.isP2PToFlv = true;
            synchronized (lock) {
                statsJson.addProperty("switch_flv", (System.currentTimeMillis() - startTime));
            }
        }

        @Override
        public void setP2p(boolean isP2P) {
            // Needs an active UI; each call overwrites uiBeginToEndTime, and the argument is
            // stored as isFromFragment, which isFinished returns.
            if (!uiBegun) {
                return;
            }
            long uiEndTime = System.currentTimeMillis() - startTime;
            synchronized (lock) {
                times.uiEndTime = uiEndTime;
                state.isFromFragment = isP2P;
                statsJson.addProperty("uiBeginToEndTime", uiEndTime);
                KLog.debug("XXXXX", "uiBeginToEndTime:" +uiEndTime);
            }

        }

        @Override
        public void setUrl(String ip) {
            state.cdnIp = ip;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public boolean isFinished() {
            return state.isFromFragment;
        }

        @Override
        public boolean isCanceled() {
            return state.isFromList;
        }

        @Override
        public void addBufferTime(long liveUid, int gameId, boolean mobile) {
            // The end time is kept only after the begin and before the report, overwriting
            // liveUid, gameId and isMobile from addStallTime; status 1100 is set on every call.
            if (livingInfoBegun && !reported) {
                state.liveUid = liveUid;
                state.gameId = gameId;
                isMobile = mobile;
                long duration = System.currentTimeMillis() - startTime;
                KLog.debug("XXXXX", "onGetLivingInfoEnd:" +duration);
                times.getLivingInfoEndTime = duration;
                synchronized (lock) {
                    statsJson.addProperty("getLivingInfoEnd", duration);
                }
            }
            status = 1100;
        }


        /**
         * Uses the same gates as addSeekTime except rendered. reported is set before sending, so
         * step methods stop writing and a second run returns; the JSON string is taken under lock
         * and sent outside it, then the detail follows.
         */
        public final void reportVideoLoad() {
            if (!(state.isPreviewPlayer || (livingInfoBegun && joined))){
                return;
            }

            if (!uiBegun || reported){
                return;
            }

            reported = true;

            final String json;
            synchronized (lock) {
                json = statsJson.toString();
            }
            StatsReporter.reportMonitor("VideoLoadStatV3", json);

            KLog.debug("VideoLoadCollector", "reportVideoLoadTime:" + json);

            reportDetail();
        }

        /**
         * Builds the detailed metric from times and state: each time becomes a field, with value
         * repeating the render time, every flvTimes entry follows, and booleans become dimensions
         * of 1 or 0.
         */
        public final void reportDetail() {
            ArrayList<Field> fields = new ArrayList<>();
            ListSafeOps.add(fields, new Field("onUIEnd", times.uiEndTime));
            ListSafeOps.add(fields, new Field("onUIDidShow", times.uiDidShowTime));
            ListSafeOps.add(fields, new Field("onGetLivingInfoBegin", times.getLivingInfoBeginTime));
            ListSafeOps.add(fields, new Field("onGetLivingInfoEnd", times.getLivingInfoEndTime));
            ListSafeOps.add(fields, new Field("onStreamLineSelect", times.streamLineSelectTime));
            ListSafeOps.add(fields, new Field("onStreamLinePullStart", times.streamLinePullStartTime));
            ListSafeOps.add(fields, new Field("onP2PToFlv", times.p2pToFlvTime));
            ListSafeOps.add(fields, new Field("onVideoStreamArrive", times.videoStreamArriveTime));
            ListSafeOps.add(fields, new Field("onVideoStreamStart", times.videoStreamStartTime));
            ListSafeOps.add(fields, new Field("onVideoRenderStart", times.videoRenderStartTime));
            ListSafeOps.add(fields, new Field("value", times.videoRenderStartTime));
            Map flvTimes = times.flvTimes;
            Set set = SafeMaps.keySet(flvTimes);
            if (set != null) {
                // Null keys are skipped, and 0L is passed as the lookup default.
                for (String key : (Set<String>) set) {
                    if (key != null) {
                        long temp = SafeMaps.get(flvTimes, key, 0L);
                        ListSafeOps.add(fields, new Field(key, temp));
                    }
                }
            }

            ArrayList<Dimension> dims = new ArrayList<>();
            ListSafeOps.add(dims, new Dimension("isP2P", state.isP2P ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("pullStreamCount", Integer.toString(state.pullStreamCount)));
            ListSafeOps.add(dims, new Dimension("isFromList", state.isFromList ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("previewPlayer", state.isPreviewPlayer ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("isFromFragment", state.isFromFragment ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("isFirstTime", state.isFirstTime ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("isH265", state.isH265 ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("cdnBrand", String.valueOf(state.cdnBrand)));
            // cdnIp, fromPage and ref go in as stored, so they are null if never set.
            ListSafeOps.add(dims, new Dimension("cdnip", state.cdnIp));
            ListSafeOps.add(dims, new Dimension("lineIndex", String.valueOf(state.lineIndex)));
            ListSafeOps.add(dims, new Dimension("codeRate", String.valueOf(state.codeRate)));
            ListSafeOps.add(dims, new Dimension("gameID", String.valueOf(state.gameId)));
            ListSafeOps.add(dims, new Dimension("liveUid", String.valueOf(state.liveUid)));
            ListSafeOps.add(dims, new Dimension("isP2PToFlv", state.isP2PToFlv ? "1" : "0"));

            ListSafeOps.add(dims, new Dimension("isMini", state.isMini ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("isMiniKeep", state.isMiniKeep ? "1" : "0"));
            ListSafeOps.add(dims, new Dimension("networkType", NetworkUtils.getNetWorkType()));
            ListSafeOps.add(dims, new Dimension("isHardDecode", state.isHardDecode ? "1":"0"));

            // String.valueOf gives true or false here, unlike the 1 or 0 of the other flags.
            ListSafeOps.add(dims, new Dimension("isOnlySidWhenJoin", String.valueOf(state.isOnlySidWhenJoin)));
            ListSafeOps.add(dims, new Dimension("fromPage", state.fromPage));
            ListSafeOps.add(dims, new Dimension("ref", state.ref));
            ListSafeOps.add(dims, new Dimension("liveRoomType", String.valueOf(state.liveRoomType)));

            MetricDetail detail = MonitorSDK.createMetricDetail("video", "video_load_time_detail");
            detail.vFiled = fields;
            detail.vDimension = dims;
            KLog.debug("VideoLoadCollector", "reportVideoLoadTimeDetail:" + detail);
            MonitorSDK.request(detail);
        }

        /**
         * Removes any pending report, replaces the JSON, state and times, and clears every flag,
         * with status becoming 1; startTime, isMobile, the provider and the static first-time flag
         * are kept.
         */
        public final void reset() {
            BaseApp.gStartupHandler.removeCallbacks(runnable);
            synchronized (lock) {
                statsJson = new JsonObject();
            }
            uiBegun = false;
            joined = false;
            livingInfoBegun = false;
            lineSelected = false;
            pullStarted = false;
            reported = false;
            rendered = false;
            status = 1;

            state = new VideoLoadState();
            times = new VideoLoadTimes();


        }

        /**
         * Stores the provider read by startLoad; null is allowed and gives cdnBrand 0.
         */
        public void setStreamFieldProvider2(IStreamFieldProvider provider) {
            KLog.info("VideoLoadCollector", "setStreamFieldProvider");
            streamFieldProvider = provider;
        }
    }

}
