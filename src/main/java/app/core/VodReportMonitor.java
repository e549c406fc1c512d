/*
 * Collects playback quality statistics for one on-demand video player and forwards them to the
 * IMonitorCenter service. Player state changes arrive through onPlayStateChanged, which feeds
 * three tracks with separate state: a stall counter driven by loadingTimer, a load-time and
 * no-picture check started on PREPARING, and a heartbeat tick counter. Rendering, error and SDK
 * metrics arrive through onStatistic and are either reported directly or added to black-screen
 * counters that blackScreenTimer checks periodically. Callers attach the monitor with
 * registerListeners and must call release to detach it, stop every timer and cancel the pending
 * no-picture check.
 */
package app.core;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.player.video.IKiwiVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.nftv.player.video.util.TimerTool;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * <p>功能描述:点播视频卡顿上报功能 </p>
 *
 */
public class VodReportMonitor implements IVideoPlayer.IPlayStateChangeListener, IVideoPlayer.IHyStaticListener {

    /**
     * Fallback no-picture wait, in seconds, used whenever the monitor center returns 0;
     * scheduleNoPictureCheck multiplies it by 1000 for the handler delay.
     */
    private static final long DEFAULT_NO_PICTURE_WAIT_TIME = 10L;

    private static final String TAG = "VodReportMonitor";

    /**
     * 卡顿统计的上报周期（心跳次数）
     */
    private static final int BLOCK_REPORT_INTERVAL = 20;

    /**
     * 首次加载视频 true 表示加载中， false 表示加载完成
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean();

    /**
     * 点播播放计时器，用于计算改播放器的总时间
     */
    private final TimerTool loadingTimer;
    /**
     * Tick handler that counts stall statistics; it is passed to loadingTimer each time
     * startBlockTimer runs.
     */
    private final TimerTool.TimeListener loadingListener;
    /**
     * Ticks counted in the current stall reporting period; it cycles from 0 up to
     * BLOCK_REPORT_INTERVAL and then back to 0.
     */
    private final AtomicInteger elapsedCount = new AtomicInteger();
    /**
     * 缓冲次数
     */
    private final AtomicInteger bufferingCount = new AtomicInteger();

    /**
     * Number of ticks in the current period during which the player reported buffering; divided by
     * the elapsed ticks to give the stall ratio.
     */
    private final AtomicInteger bufferingDuration = new AtomicInteger();

    /**
     * Runs only while the state is PLAY, so intervalTicks counts ticks of actual playback.
     */
    private final TimerTool heartBeatTimer;
    private final TimerTool.TimeListener heartBeatListener;

    /**
     * Starts at 1, and 1 is also the value it is reset to, so 1 means no heartbeat tick has been
     * counted yet.
     */
    private final AtomicLong intervalTicks = new AtomicLong(1L);

    private static final int BLACK_SCREEN_RENDING_COUNT = 9;  //9次黑屏进行一次上报
    private static final int REPORT_CGI_INTERVAL = 1000;   //黑屏渲染心跳间隔1s
    /**
     * 黑屏上报的计时器
     */
    private TimerTool blackScreenTimer;
    /**
     * Counts ticks toward the next checkBlackScreen; it is created once in initBlackScreenTimer
     * and reused on every start.
     */
    private TimerTool.TimeListener blackScreenListener;
    /**
     * 黑屏心跳总次数
     */
    private final AtomicInteger blackCount = new AtomicInteger();
    /**
     * 连续黑屏个数
     */
    private final AtomicInteger blackRenderCount = new AtomicInteger(0);
    /**
     * 黑屏周期上报次数
     */
    private final AtomicInteger blackRenderReportCount = new AtomicInteger(0);

    /**
     * 视频数据准备的时间戳，用于计算 loadtime 的时间
     */
    private long prepareTime;
    /**
     * Not final, because updateVideoInfo swaps it when a different video id arrives.
     */
    private VideoInfo videoInfo;
    private final IVideoPlayer player;

    /**
     * Both arguments are kept as given; most reporting paths check them for null before use.
     */
    public VodReportMonitor(IVideoPlayer player, VideoInfo videoInfo) {
        this.player = player;
        this.videoInfo = videoInfo;
        loadingTimer = new TimerTool();
        loadingListener = new TimerTool.TimeListener() {
            @Override
            public void onTick() {
                //每个上报周期结算一次卡顿
                if (elapsedCount.compareAndSet(BLOCK_REPORT_INTERVAL, 0)) {
                    // The check runs before the increment, so a report happens on the 21st tick
                    // after a reset, with elapsedCount at 20; for example, 5 buffering ticks give
                    // a ratio of 5 / 20 = 0.25.
                    reportBadQuality(BLOCK_REPORT_INTERVAL, bufferingCount.get(), bufferingDuration.get());
                } else {
                    elapsedCount.incrementAndGet();
                    if (hasPlayer() && player.isBuffering()) {
                        // Makes sure a period with buffering ticks reports at least one stall,
                        // even when no BUFFERING state change was counted.
                        bufferingCount.compareAndSet(0, 1);
                        bufferingDuration.incrementAndGet();
                    }
                }
            }

            @Override
            public void onStart() {
                KLog.debug(TAG,"Loading Report onStart");
                // Clears the stall counters again when the timer starts, matching the reset in
                // startBlockTimer.
                resetCounters();
            }
        };
        heartBeatTimer = new TimerTool();
        heartBeatListener = new TimerTool.TimeListener() {
            @Override
            public void onTick() {
                // Nothing in this class reads the counter apart from the checks in
                // processHeartBeatReport.
                intervalTicks.getAndIncrement();
            }

            @Override
            public void onStart() {

            }
        };
        // The black-screen timer is only created here; it is not started until PLAY or a rendering
        // statistic starts it.
        initBlackScreenTimer();
    }

    /**
     * 更新视频的基本数据
     *
     * @param videoInfo 视频的基本数据
     */
    public void updateVideoInfo(VideoInfo videoInfo) {
        // An id of 0 is treated like a missing video, so the current info and its tick counter are
        // kept.
        if (videoInfo == null || videoInfo.lVid == 0) {
            KLog.debug(TAG, "updatePlayData playData is null or vid is zero");
            return;
        }
        // The same id leaves the existing info in place, so repeated updates for one video do not
        // reset the heartbeat count.
        if (videoInfo.lVid != this.videoInfo.lVid) {
            this.videoInfo = videoInfo;
            resetIntervalTicks();
        }
    }

    /**
     * 是否有播放器
     */
    private boolean hasPlayer() {
        return player != null;
    }

    private boolean hasVideoInfo() {
        return videoInfo != null;
    }

    /**
     * Its ticks call checkBlackScreen once per 10 ticks: blackCount rises from 0 to 9 over nine
     * ticks, and the tenth tick sees 9, resets it and runs the check.
     */
    private void initBlackScreenTimer() {
        blackScreenTimer = new TimerTool();
        blackScreenListener = new TimerTool.TimeListener() {
            @Override
            public void onTick() {
                String tag = "onIntervalArrive" + blackCount.get();
                if (blackCount.compareAndSet(BLACK_SCREEN_RENDING_COUNT, 0)) {
                    checkBlackScreen(tag);
                } else {
                    blackCount.incrementAndGet();
                }
            }

            @Override
            public void onStart() {
                KLog.info("BlackScreen", "onStart mBlackCount %s", blackRenderCount.get());
                // Each start begins a new 10-tick window, so stopping and restarting the timer
                // delays the next check.
                blackCount.set(0);
            }
        };
    }

    @Override
    public void onPlayStateChanged(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        // The three handlers touch separate counters and timers, so their order only matters for
        // logging.
        onPlayStatusForBlock(playerStatus, extra);
        onPlayStatusForBlackScreen(playerStatus, extra);
        processHeartBeatReport(playerStatus, extra);
    }

    /**
     * 处理播放心跳
     *
     * @param playerStatus 当前的播放的状态
     * @param extra        拓展状态
     */
    private void processHeartBeatReport(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        KLog.debug(TAG, "processHeartBeatReport playerStatus:[%s],extra:[%d]", playerStatus, extra);
        // Statuses that are not listed, such as PREPARING, leave the heartbeat timer as it is.
        switch (playerStatus) {
            case PLAY:
                heartBeatTimer.start(1000, heartBeatListener);
                break;
            case PAUSE:
            case BUFFERING_PLAY:
            case BUFFERING_PAUSE:
                heartBeatTimer.stop();
                break;
            case ERROR_IDLE:
            case COMPLETED:
            case IDLE:
                heartBeatTimer.stop();
                // Only terminal statuses reset the counter; pause and buffering keep the count so
                // that playback can resume it.
                if (intervalTicks.get() != 1) {
                    resetIntervalTicks();
                }
                break;
        }
    }

    private void resetIntervalTicks() {
        // Without both a player and video info the counter keeps its value.
        if (hasPlayer() && hasVideoInfo()) {
            intervalTicks.set(1);
        }
    }

    /**
     * 重置数据的值
     */
    private void resetCounters() {
        // All three counters are cleared together so the next report's ratio covers only one
        // period.
        bufferingCount.set(0);
        elapsedCount.set(0);
        bufferingDuration.set(0);
    }


    /**
     * Posted on PREPARING and removed on PLAY, PAUSE, COMPLETED, ERROR_IDLE and release; it runs
     * only if none of these arrives within the wait time.
     */
    private final Runnable noPictureRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasPlayer() && hasVideoInfo()) {
                IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
                // The configured wait is read again here, so the reported duration matches the
                // delay that scheduleNoPictureCheck used, unless the setting changed in between.
                long noPictureWaitTime = monitorCenter.getVodNoPictureWaitTime() == 0 ? DEFAULT_NO_PICTURE_WAIT_TIME : monitorCenter.getVodNoPictureWaitTime();
                // The channel argument is 2 when sVideoChannel equals "vhuyafans" and 1 otherwise,
                // including when it is null.
                monitorCenter.reportVodNoPicture(true, String.valueOf(videoInfo.lVid), videoInfo.sVideoChannel != null && videoInfo.sVideoChannel.equals("vhuyafans") ? 2 : 1, player.getVideoId(), noPictureWaitTime, 1, -1, player.getMonitorExtra());
                // Clearing the loading flag stops a late PLAY from also reporting a load time for
                // the same start.
                loadingFlag.set(false);
                prepareTime = 0;
                KLog.info(TAG, "monitorCenter.reportVodNoPicture [%d],[%s],[%d]", videoInfo.lVid, player.getVideoId(), noPictureWaitTime);
            }
        }
    };

    /**
     * 在播放状态变化的时候处理数据上报的信息
     *
     * @param status 播放器状态
     * @param extra  额外参数
     */
    private void onPlayStatusForBlock(IVideoPlayerConstance.PlayerStatus status, int extra) {
        KLog.debug(TAG, "processBlockReport playerStatus:[%s],extra:[%d]", status, extra);
        //特定的额外状态先结算一次卡顿
        if (extra == 15) {
            // Extras 15 and 22 close the current period early, using whatever ticks have
            // accumulated, and then stop the timer.
            reportBadQuality(elapsedCount.get(), bufferingCount.get(), bufferingDuration.get());
            loadingTimer.stop();
        } else if (extra == 22) {
            reportBadQuality(elapsedCount.get(), bufferingCount.get(), bufferingDuration.get());
            loadingTimer.stop();
        }

        // IDLE and PREPARING fall to the default case and leave the stall timer running.
        switch (status) {
            case PLAY:
                startBlockTimer();
                break;
            case PAUSE:
            case ERROR_IDLE:
            case COMPLETED:
                // The partial period is reported before the timer stops; reportBadQuality skips
                // the report when elapsedCount is 0 but still clears the counters.
                reportBadQuality(elapsedCount.get(), bufferingCount.get(), bufferingDuration.get());
                loadingTimer.stop();
                break;
            case BUFFERING_PLAY:
            case BUFFERING_PAUSE:
                // Counts each change into a buffering state as one stall.
                bufferingCount.incrementAndGet();
                break;
            default:

                break;
        }
    }

    /**
     * 黑屏处理，主要逻辑是视频准备后在等待时间之内是否有画面
     *
     * @param status playerstatus 播放状态
     * @param extra  额外参数
     */
    private void onPlayStatusForBlackScreen(IVideoPlayerConstance.PlayerStatus status, int extra) {
        switch (status) {
            case PLAY: {
                if (hasPlayer() && hasVideoInfo()) {
                    if (loadingFlag.get()) {
                        loadingFlag.set(false);
                        // The load time runs from the PREPARING timestamp to the first PLAY, in
                        // milliseconds; extra is passed as the realTime argument.
                        long loadTime = System.currentTimeMillis() - prepareTime;
                        reportLoadTimeWithPicture(extra, (int) loadTime, "PLAY" + status.toString() + extra);
                    }
                    // The running check keeps a PLAY that follows a rendering statistic from
                    // restarting the timer and resetting its 10-tick window.
                    if (!blackScreenTimer.isRunning()) {
                        blackScreenTimer.start(REPORT_CGI_INTERVAL, blackScreenListener);
                    }
                }
                // The pending check is cancelled even without a player or video info, so it cannot
                // fire after playback has begun.
                BaseApp.gStartupHandler.removeCallbacks(noPictureRunnable);
                break;
            }
            case PAUSE:
            case COMPLETED:
                BaseApp.gStartupHandler.removeCallbacks(noPictureRunnable);
                blackScreenTimer.stop();
                break;
            case ERROR_IDLE: {
                // An error during the initial load is reported as a no-picture load that lasted
                // from PREPARING until now.
                if (hasPlayer() && hasVideoInfo() && loadingFlag.get()) {
                    loadingFlag.set(false);
                    reportNoPictureLoad((int) (System.currentTimeMillis() - prepareTime), "ERROR_IDLE:" + status.toString() + extra);
                }
                BaseApp.gStartupHandler.removeCallbacks(noPictureRunnable);
                blackScreenTimer.stop();
                break;
            }
            case IDLE:
                blackScreenTimer.stop();
                break;
            // Marks the start of a load: the timestamp is the base for the PLAY load time, and the
            // delayed check reports no picture if PLAY never arrives.
            case PREPARING:
                KLog.info(TAG, "processBlackScreenReport PREPARING %s", extra);
                if (hasVideoInfo()) {
                    loadingFlag.set(true);
                    prepareTime = System.currentTimeMillis();
                    scheduleNoPictureCheck();
                }
                break;
        }
    }

    private void scheduleNoPictureCheck() {
        // With the default of 10 the check is posted after 10 × 1000 = 10000 ms.
        long noPictureWaitTime = ServiceCenter.getService(IMonitorCenter.class).getVodNoPictureWaitTime() == 0 ? DEFAULT_NO_PICTURE_WAIT_TIME : ServiceCenter.getService(IMonitorCenter.class).getVodNoPictureWaitTime();
        // The wait value is in seconds and is converted to milliseconds for postDelayed.
        BaseApp.gStartupHandler.postDelayed(noPictureRunnable, noPictureWaitTime * 1000L);
    }

    private void startBlockTimer() {
        // Counters are cleared before the timer starts so the first period does not include ticks
        // from an earlier playback.
        resetCounters();
        loadingTimer.start(REPORT_CGI_INTERVAL, loadingListener);
    }

    /**
     * 释放数据
     */
    public void release() {
        // The listeners are removed first so no callback can restart a timer after they are
        // stopped below.
        if (hasPlayer()) {
            player.removePlayStateListener(this);
            player.removeStaticListener(this);
            resetIntervalTicks();
        }
        // The handler callback and the three timers are cleared even when there is no player.
        BaseApp.gStartupHandler.removeCallbacks(noPictureRunnable);
        loadingTimer.stop();
        blackScreenTimer.stop();
        heartBeatTimer.stop();
    }

    @Override
    public void onStatistic(HYConstant.VodStatisticsKey statisticsKey, IKiwiVideoPlayer.VodBsStatisticsKey bsStatisticsKey, HashMap<String, Long> statisticsMap) {
        // Every report path below reads both the player and videoInfo, so the callback is dropped
        // without them.
        if (!hasPlayer() || !hasVideoInfo() || statisticsMap == null) {
            return;
        }
        // When both keys are set, only bsStatisticsKey is handled and statisticsKey is ignored.
        if (bsStatisticsKey != null) {//黑屏和错误上报数据走这根线
            KLog.info(TAG, "notifyHyVodStatic statisticsKey [%s]", bsStatisticsKey);
            switch (bsStatisticsKey) {
                case VodRending:
                    processHyBlackScreenInner(statisticsMap);
                    break;
                case VodError:
                    processVodErrorReport(statisticsMap);
                    break;
            }
        } else if (statisticsKey != null) {//FirstLoad,卡顿率和无图率走这一根线
            processSdkReport(statisticsKey, statisticsMap);
        }

    }

    /**
     * 处理回调上报卡顿率消息，首帧处理无图率
     *
     * @param statisticsKey 统计的key
     * @param statisticsMap 服务协议的数据
     */
    private void processSdkReport(HYConstant.VodStatisticsKey statisticsKey, HashMap<String, Long> statisticsMap) {
        KLog.info(TAG, "notifyHyStatic statisticsKey [%s]", statisticsKey);
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        switch (statisticsKey) {
            case VodVideoFirstDelta:
                // A missing "value" entry gives 0; the long is parsed as text with 0 as the
                // fallback.
                monitorCenter.reportVodSdkLoadTime(NumberParser.parseIntOr(String.valueOf(SafeMaps.get(statisticsMap, "value", 0L)), 0), String.valueOf(videoInfo.lVid), player.getVideoId(), 0, -1, (int) player.getBitrate());
                break;
            case VodVideoSmoothness:
                int value = NumberParser.parseIntOr(String.valueOf(SafeMaps.get(statisticsMap, "value", 0L)), 0);
                monitorCenter.reportVodSdkBadQuality(value, String.valueOf(videoInfo.lVid), player.getVideoId());
                break;
            case VodVideoNoPicture:
                // Only a "value" of exactly 100 marks the no-picture report as an error; the
                // duration comes from "timeInterval", which defaults to 0.
                boolean isError = SafeMaps.get(statisticsMap, "value", 0L) == 100;
                monitorCenter.reportVodSdkNoPicture(isError, String.valueOf(videoInfo.lVid), (videoInfo.sVideoChannel != null && videoInfo.sVideoChannel.equals("vhuyafans")) ? 2 : 1, player.getVideoId(), SafeMaps.get(statisticsMap, "timeInterval", 0L), 1, -1);
                break;
            default:
                break;
        }
    }

    private void processVodErrorReport(HashMap<String, Long> statisticsMap) {
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        // Missing "errorCode" or "stausCode" entries are reported as -1; the key spellings must
        // match the map the player produces.
        monitorCenter.reportVodPlayError(String.valueOf(videoInfo.lVid), videoInfo.sVideoChannel != null && videoInfo.sVideoChannel.equals("vhuyafans") ? 2 : 1, player.getVideoId(),
                SafeMaps.get(statisticsMap, "errorCode", -1L), SafeMaps.get(statisticsMap, "stausCode", -1L), player.getMonitorExtra());
    }

    /**
     * 处理渲染状态的黑屏统计
     *
     * @param statisticsMap 统计信息字典表
     */
    private void processHyBlackScreenInner(HashMap<String, Long> statisticsMap) {
        // The long play state is compared with HYConstant.VodPlayState ordinals, so it depends on
        // that enum's declaration order; -1 matches none and goes to the last branch.
        long status = (long) SafeMaps.get(statisticsMap, "playState", -1L);
        // A pause stops the periodic check without reporting and without clearing the render
        // counters.
        if (status == HYConstant.VodPlayState.Paused.ordinal()) {
            KLog.info("BlackScreen", "VodRending Paused %s,status %s", blackRenderCount.get(), status);
            blackScreenTimer.stop();//黑屏取消上报
        } else if (status == HYConstant.VodPlayState.Stop.ordinal() || status == HYConstant.VodPlayState.Error.ordinal()) {
            // Stop and Error end the window at once: the timer is stopped and the accumulated
            // counts are checked right away instead of waiting for the tenth tick.
            KLog.info("BlackScreen", "VodRending Stop %s,status %s", blackRenderCount.get(), status);
            blackScreenTimer.stop();
            checkBlackScreen(String.valueOf(status));
        } else {
            // Any other state still updates the counters, but only Playing or Buffering can start
            // the timer.
            if (!blackScreenTimer.isRunning() && (status == HYConstant.VodPlayState.Playing.ordinal() || status == HYConstant.VodPlayState.Buffering.ordinal())) {//播放状态计时
                blackScreenTimer.start(REPORT_CGI_INTERVAL, blackScreenListener);
            }
            long renderingCount = (long) SafeMaps.get(statisticsMap, "renderCount", 0L);
            // The threshold is tested before the current sample is counted, so ten zero-render
            // callbacks in a row give one report: after nine the count is 9, and the tenth raises
            // the report count to 1, resets the count and then counts itself as 1.
            if (blackRenderCount.get() >= BLACK_SCREEN_RENDING_COUNT) {//连续9次黑屏
                blackRenderReportCount.getAndAdd(1);
                blackRenderCount.set(0);
            }
            KLog.debug("BlackScreen", "VodRending mBlckRenderReportCount= %s,mBlackRenderCount= %s,rendingCount=%s", blackRenderReportCount.get(), blackRenderCount.get(), renderingCount);
            // Any frame rendered breaks the run, so only consecutive empty samples add up.
            if (renderingCount == 0) { //连续无画面计数
                blackRenderCount.incrementAndGet();
            } else {
                blackRenderCount.set(0);
            }
        }
    }

    private boolean isPlayerIdle() {
        // A null player counts as idle, so checkBlackScreen never reports without one.
        return player == null || player.getPlayerStatus() == IVideoPlayerConstance.PlayerStatus.IDLE || player.getPlayerStatus() == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }

    private void checkBlackScreen(String tag) {
        KLog.debug(TAG, "checkReportBlackScreen tag=[%s],mBlckRenderReportCount.get()=[%s]", tag, blackRenderReportCount.get());
        // An idle player stops the periodic check without clearing blackRenderReportCount, so
        // those counts wait for the next check.
        if (isPlayerIdle()) {
            if (blackScreenTimer != null) {
                blackScreenTimer.stop();
            }
            KLog.error(TAG, "checkReportBlackScreen %s", player == null ? "" : player);
            return;
        }
        // Each report count stands for one run of 10 empty render samples; the number of such runs
        // is sent in the load-time field.
        if (blackRenderReportCount.get() > 0) {
            reportNoPictureLoad(blackRenderReportCount.get(), "checkReportBlackScreen");
            blackRenderReportCount.set(0);
        } else {
            // A window without such runs is reported as having a picture, with load time 0 and
            // realTime -1.
            reportLoadTimeWithPicture(-1, 0, "checkReportBlackScreen");
        }
    }

    /**
     * 不卡的的load 上报消息
     *
     * @param realTime 随无图率一起上报的附加状态值
     * @param loadTime loadtime
     * @param tag      log使用的tag
     */
    private void reportLoadTimeWithPicture(int realTime, int loadTime, String tag) {
        // Each call sends two reports: the load time and a no-picture record marked false with the
        // same load time.
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        if (monitorCenter != null) {
            KLog.info(TAG, "monitorCenter.reportVodLoadT [%s],[%s],[%d],[%s],haspic", videoInfo.lVid, player.getVideoId(), loadTime, tag);
            monitorCenter.reportVodLoadTime(loadTime, String.valueOf(videoInfo.lVid), player.getVideoId(), 0, -1, (int) player.getBitrate(), player.getMonitorExtra());
            monitorCenter.reportVodNoPicture(false, String.valueOf(videoInfo.lVid), videoInfo.sVideoChannel != null && videoInfo.sVideoChannel.equals("vhuyafans") ? 2 : 1, player.getVideoId(), loadTime, 0, realTime, player.getMonitorExtra());
        }
    }

    /**
     * 无画面的上报
     *
     * @param loadTime 加载的时间
     */
    private void reportNoPictureLoad(int loadTime, String tag) {
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        if (monitorCenter != null) {
            KLog.info(TAG, "monitorCenter.reportVodLoadT [%s],[%s],[%d],[%s] noPic", videoInfo.lVid, player.getVideoId(), loadTime, tag);
            // The error code only separates a missing network (-2) from other causes (-1).
            int errorCode = NetworkUtils.isNetworkAvailable() ? -1 : -2;
            // The channel condition is written as the negation of the one used elsewhere, but it
            // yields the same 1 or 2.
            monitorCenter.reportVodNoPicture(true, String.valueOf(videoInfo.lVid), videoInfo.sVideoChannel == null || !videoInfo.sVideoChannel.equals("vhuyafans") ? 1 : 2, player.getVideoId(), loadTime, 2, errorCode, player.getMonitorExtra());
        }
    }


    private void reportBadQuality(int time, int bufferingCount, int bufferingDuration) {
        KLog.info(TAG, "Loading Report doReport time=[%d],blockingTimes=[%d],blockingDurations=[%d]", time, bufferingCount, bufferingDuration);
        // A time of 0 skips the report, which also keeps the division below from dividing by zero.
        if (time != 0 && hasVideoInfo() && hasPlayer()) {
            // The ratio is the share of ticks spent buffering; for example, 3 buffering ticks out
            // of 12 elapsed give 0.25.
            ServiceCenter.getService(IMonitorCenter.class).reportVodBadQuality(bufferingCount, bufferingDuration / (double) time, String.valueOf(videoInfo.lVid), player.getVideoId(), player.getMonitorExtra());
        }
        // Counters are cleared whether or not a report was sent, so every call starts a new
        // period.
        resetCounters();
    }

    /**
     * 注册相关的监听
     */
    public void registerListeners() {
        // Without a player nothing is registered, so the monitor receives no callbacks and reports
        // nothing.
        if (hasPlayer()) {
            player.addPlayStateListener(this);
            player.addStaticListener(this);
        }
    }
}
