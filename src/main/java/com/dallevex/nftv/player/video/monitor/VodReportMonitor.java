/*
 * Watches one video player's state changes and SDK statistics and turns them into playback-quality
 * reports sent through the monitor service. notifyPlayStateChange passes every state to three
 * trackers in turn: buffering ("block") ratios over report windows, first-picture and black-screen
 * detection, and a play heartbeat count. onStatistic handles SDK-side errors, render counts and
 * load or smoothness statistics. Shared counters are atomics, and several TimerTool instances
 * drive periodic checks; mPlayData and the player supply the vid, channel, URL and player type
 * attached to reports. Callers must call onCreate to register the listeners and onDestroy to
 * unregister them and stop all timers and the pending no-picture task.
 */
package com.dallevex.nftv.player.video.monitor;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.player.video.IKiwiVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.nftv.player.video.util.TimerTool;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 点播监控管理类
 */
public class VodReportMonitor implements IVideoPlayer.IPlayStateChangeListener, IVideoPlayer.IHyStaticListener {
    private final static String TAG = "VodReportMonitor";
    private VideoInfo mPlayData;
    private final TimerTool mReportTimerTool;
    private final TimerTool mVodHeartBeatTimerTool;
    private final IVideoPlayer mIVideoPlayer;
    /**
     * Number of report-timer callbacks after which a buffering report is sent; see the worked
     * example in onIntervalArrive below.
     */
    private static final int REPORT_COUNT_DURATION = 20;//上报间隔
    /**
     * Set when loading starts in PREPARING and cleared by whichever of PLAY, ERROR_IDLE or the
     * delayed no-picture task reports first, so each load yields a single first-picture result.
     */
    private final AtomicBoolean mWaitLoadingFinishFlag = new AtomicBoolean();
    private final TimerTool.TimeListener mTimeListener;
    private final TimerTool.TimeListener mVodHeartBeatListener;
    /**
     * Wall-clock start of the current load, used to compute the load time reported on PLAY or
     * ERROR_IDLE.
     */
    private long beginLoadingVideoTime;
    /**
     * Report-timer callbacks counted in the current window.
     */
    private final AtomicInteger mTimeCount = new AtomicInteger();
    /**
     * Buffering occurrences in the window: raised on each BUFFERING state and forced to at least 1
     * when a timer callback sees the player buffering.
     */
    private final AtomicInteger mLoadingCount = new AtomicInteger();
    /**
     * Timer callbacks during which the player was buffering; doReport divides it by mTimeCount.
     */
    private final AtomicInteger mLoadingTimeDuration = new AtomicInteger();
    /**
     * Starts at 1 and grows by one per heartbeat timer callback while playing; a value of 1 means
     * nothing has been counted since the last reset.
     */
    private final AtomicLong mHeartBeatPlayCount = new AtomicLong(1);//播放心跳计数
    /**
     * Black-screen timer callbacks since the last check, cycling from 0 to 9.
     */
    private final AtomicInteger mBlackScreenTimeCount = new AtomicInteger();
    private TimerTool.TimeListener mBlackScreenTimeListener;
    /**
     * Consecutive render statistics with a zero renderCount; rolls over into
     * mBlackRenderReportCount at 9.
     */
    private final AtomicInteger mBlackRenderCount = new AtomicInteger(0);
    /**
     * Number of 9-in-a-row zero-render runs seen since the last black-screen check; a nonzero
     * value makes the check report a black screen.
     */
    private final AtomicInteger mBlackRenderReportCount = new AtomicInteger(0);
    private TimerTool mBlackScreenTimerTool;

    /**
     * Posted by startNoPicCounting when loading starts; if it runs before PLAY or ERROR_IDLE
     * removes it, the load is reported as having no picture after the configured wait.
     */
    private final Runnable mReportNoPicRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasIVideoPlayer() && hasPlayData()) {
                IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
                // A configured wait of 0 falls back to 10 seconds, the same value
                // startNoPicCounting used to post this task.
                long mWaitTime = monitorCenter.getVodNoPictureWaitTime() == 0 ? 10 : monitorCenter.getVodNoPictureWaitTime();
                // Channel value "vhuyafans" is reported as 2 and anything else, including null, as
                // 1; the same mapping is used by the no-picture and error reports below.
                monitorCenter.reportVodNoPicture(true, String.valueOf(mPlayData.lVid), mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                        mIVideoPlayer.getSourceUrl(), mWaitTime, 1, -1, mIVideoPlayer.getPlayerType());
                // Clearing the flag stops a later PLAY from also reporting this load as
                // successful.
                mWaitLoadingFinishFlag.set(false);
                beginLoadingVideoTime = 0;
                KLog.info(TAG, "monitorCenter.reportVodNoPicture [%d],[%s],[%d]", mPlayData.lVid, mIVideoPlayer.getSourceUrl(), mWaitTime);
            }
        }
    };


    public VodReportMonitor(IVideoPlayer iVideoPlayer, VideoInfo playData) {
        mIVideoPlayer = iVideoPlayer;
        this.mPlayData = playData;
        mReportTimerTool = new TimerTool();
        mTimeListener = new TimerTool.TimeListener() {
            @Override
            public void onStart() {
                KLog.debug(TAG, "Loading Report onStart");
                resetReportParams();
            }

            @Override
            public void onIntervalArrive() {
                // Callbacks 1 through 20 each add 1 to mTimeCount and, while the player is
                // buffering, 1 to the buffering duration; the 21st finds the count at 20, reports
                // and resets. Example: 5 buffering callbacks in a window give a ratio of 5 / 20 =
                // 0.25.
                if (mTimeCount.compareAndSet(REPORT_COUNT_DURATION, 0)) {
                    doReport(REPORT_COUNT_DURATION, mLoadingCount.get(), mLoadingTimeDuration.get());
                } else {
                    mTimeCount.incrementAndGet();
                    if (hasIVideoPlayer() && mIVideoPlayer.isBufferState()) {
                        // Marks at least one buffering event even when no BUFFERING state change
                        // was delivered in this window.
                        mLoadingCount.compareAndSet(0, 1);
                        mLoadingTimeDuration.incrementAndGet();
                    }
                }

            }
        };
        mVodHeartBeatTimerTool = new TimerTool();
        // The heartbeat listener only counts callbacks; because its timer is stopped on pause and
        // buffering, the count grows only while playing.
        mVodHeartBeatListener = new TimerTool.TimeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onIntervalArrive() {
                mHeartBeatPlayCount.getAndIncrement();
            }
        };
        // Creates mBlackScreenTimerTool and its listener, which the state handlers use directly,
        // so this must run in the constructor.
        initBlackScreenTimer();

    }

    private boolean hasIVideoPlayer() {
        return mIVideoPlayer != null;
    }

    private boolean hasPlayData() {
        return mPlayData != null;
    }

    @Override
    public void notifyPlayStateChange(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        // Each state goes to all three trackers, and each ignores the states it does not handle.
        processBlockReport(playerStatus, extra);
        processBlackScreenReport(playerStatus, extra);
        processHeartBeatReport(playerStatus, extra);
    }

    /**
     * 处理播放监控
     *
     * @param playerStatus playerStatus
     * @param extra        extra
     */
    private void processHeartBeatReport(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        KLog.debug(TAG, "processHeartBeatReport playerStatus:[%s],extra:[%d]", playerStatus, extra);
        switch (playerStatus) {
            // The counter keeps its value across pauses; only reportVodHeartBeat resets it, called
            // on ending states, a vid change and onDestroy.
            case PLAY:
                mVodHeartBeatTimerTool.startTime(1000, mVodHeartBeatListener);
                break;
            case PAUSE:
            case BUFFERING_PLAY:
            case BUFFERING_PAUSE:
                mVodHeartBeatTimerTool.stopTime();
                break;
            case ERROR_IDLE:
            case COMPLETED:
            case IDLE:
                mVodHeartBeatTimerTool.stopTime();
                // A count of 1 means no playing time was counted since the last reset, so the
                // reset is skipped.
                if (mHeartBeatPlayCount.get() != 1) {
                    reportVodHeartBeat();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理黑屏监控
     *
     * @param playerStatus playerStatus
     * @param extra        extra
     */
    private void processBlackScreenReport(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        switch (playerStatus) {
            case PREPARING:
                KLog.info(TAG, "processBlackScreenReport PREPARING %s", extra);
                // Loading is tracked only when play data exists, since the no-picture reports need
                // its vid.
                if (hasPlayData()) {
                    mWaitLoadingFinishFlag.set(true);
                    beginLoadingVideoTime = System.currentTimeMillis();
                    startNoPicCounting();
                }
                break;
            case PLAY:
                if (hasIVideoPlayer() && hasPlayData()) {
                    // The first PLAY after PREPARING reports the load time as successful; later
                    // PLAY states skip this because the flag has been cleared.
                    if (mWaitLoadingFinishFlag.get()) {
                        mWaitLoadingFinishFlag.set(false);
                        // extra is passed as the errorCode of the success report.
                        reportNoPicFalse(extra, (int) (System.currentTimeMillis() - beginLoadingVideoTime), "PLAY" + playerStatus.toString() + extra);
                    }
                    if (!mBlackScreenTimerTool.isRunning()) { //播放则开启定时器监控
                        mBlackScreenTimerTool.startTime(1000, mBlackScreenTimeListener);
                    }
                }
                // Removal happens even without play data, so a pending no-picture task does not
                // fire after playback began.
                BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
                break;
            case ERROR_IDLE:
                if (hasIVideoPlayer() && hasPlayData()) {
                    // An error before the first picture is reported as no picture, together with
                    // the time spent loading.
                    if (mWaitLoadingFinishFlag.get()) {
                        mWaitLoadingFinishFlag.set(false);
                        reportNoPicTrue((int) (System.currentTimeMillis() - beginLoadingVideoTime), "ERROR_IDLE:" + playerStatus.toString() + extra);
                    }
                }
                BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
                mBlackScreenTimerTool.stopTime();
                break;
            case PAUSE:
            case COMPLETED: //播放结束 释放定时器
                BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
                mBlackScreenTimerTool.stopTime();
                break;
            // IDLE stops the black-screen timer but leaves any pending no-picture task posted.
            case IDLE: //点播结束
                mBlackScreenTimerTool.stopTime();
                break;
            default:
                break;
        }
    }

    /**
     * 上报有黑屏
     *
     * @param loadT         加载视频时间
     * @param stateInfoType 状态
     */
    private void reportNoPicTrue(int loadT, String stateInfoType) {
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        if (monitorCenter != null) {
            KLog.info(TAG, "monitorCenter.reportVodLoadT [%s],[%s],[%d],[%s] noPic", mPlayData.lVid,
                    mIVideoPlayer.getSourceUrl(),
                    loadT, stateInfoType);
            // Network state is sent as -2 when no network is available and -1 otherwise; nothing
            // is sent when the monitor service is missing.
            int netInfoType = -1;
            if (!NetworkUtils.isNetworkAvailable()) {
                netInfoType = -2;
            }
            monitorCenter.reportVodNoPicture(true, String.valueOf(mPlayData.lVid), mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                    mIVideoPlayer.getSourceUrl(), loadT, 2, netInfoType, mIVideoPlayer.getPlayerType());
        }
    }

    /**
     * 黑屏监控 开始计时
     */
    private void startNoPicCounting() {
        // Posts mReportNoPicRunnable after the configured number of seconds, or 10 when it is 0; a
        // configured 5 gives a 5000 ms delay.
        long mWaitTime = ServiceCenter.getService(IMonitorCenter.class).getVodNoPictureWaitTime() == 0 ? 10 : ServiceCenter.getService(IMonitorCenter.class).getVodNoPictureWaitTime();
        BaseApp.gStartupHandler.postDelayed(mReportNoPicRunnable, mWaitTime * 1000L);
    }

    /**
     * 上报无黑屏
     *
     * @param errorCode   错误码
     * @param loadT       加载视频时长
     * @param stateInfoJs 状态
     */
    private void reportNoPicFalse(int errorCode, int loadT, String stateInfoJs) {
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        if (monitorCenter != null) {
            KLog.info(TAG, "monitorCenter.reportVodLoadT [%s],[%s],[%d],[%s],haspic", mPlayData.lVid,
                    mIVideoPlayer.getSourceUrl(),
                    loadT, stateInfoJs);
            // A success sends two reports: the load time, and a no-picture event with the flag
            // false.
            monitorCenter.reportVodLoadTime(loadT, String.valueOf(mPlayData.lVid), mIVideoPlayer.getSourceUrl()
                    , 0, -1, (int) mIVideoPlayer.getDuration(), mIVideoPlayer.getPlayerType());
            monitorCenter.reportVodNoPicture(false, String.valueOf(mPlayData.lVid), mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                    mIVideoPlayer.getSourceUrl(), loadT, 0, errorCode, mIVideoPlayer.getPlayerType());
        }
    }

    /**
     * 处理卡顿上报
     *
     * @param playerStatus playerStatus
     * @param extra        extra
     */
    private void processBlockReport(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        KLog.debug(TAG, "processBlockReport playerStatus:[%s],extra:[%d]", playerStatus, extra);
        // For these extra values the current window is reported and the timer stopped before the
        // state itself is handled; a PLAY state then restarts it.
        if (extra == 15 || extra == 22) {
            doReport(mTimeCount.get(), mLoadingCount.get(), mLoadingTimeDuration.get());
            mReportTimerTool.stopTime();
            //重置计数 开始下次统计上报
        }
        switch (playerStatus) {
            case PLAY:
                // PLAY restarts the window from zero counts.
                startReportTimer();
                break;
            case PAUSE:
            case ERROR_IDLE:
            case COMPLETED:
                // Pausing or ending sends the partial window; for example 7 callbacks with 2 of
                // them buffering give a ratio of 2 / 7.
                doReport(mTimeCount.get(), mLoadingCount.get(), mLoadingTimeDuration.get());
                mReportTimerTool.stopTime();
                break;
            case BUFFERING_PLAY:
            case BUFFERING_PAUSE:
                // Counts each buffering transition; the timer adds the buffering duration
                // separately.
                mLoadingCount.incrementAndGet();
                break;
            default:
                break;
        }
    }

    /**
     * 更新上报数据源
     *
     */
    public void updatePlayData(VideoInfo playData) {
        // Null data or vid 0 is ignored, so the monitor keeps reporting against its current video.
        if (playData == null || playData.lVid == 0) {
            KLog.debug(TAG, "updatePlayData playData is null or vid is zero");
            return;
        }
        // A new vid replaces the data and resets the heartbeat count; the same vid keeps the
        // existing data object.
        if (!hasPlayData() || playData.lVid != mPlayData.lVid) {//vid不一致时更新数据，相同vid则不进行处理。
            this.mPlayData = playData;
            reportVodHeartBeat();
        }
    }

    /**
     * start report timer
     */
    private void startReportTimer() {
        resetReportParams();
        mReportTimerTool.startTime(1000, mTimeListener);
    }

    private void resetReportParams() {
        mLoadingCount.set(0);
        mTimeCount.set(0);
        mLoadingTimeDuration.set(0);
    }


    /**
     * Skips the report when no callbacks were counted, which also keeps the ratio defined, and
     * always resets the counters afterwards; the parameters shadow the fields of the same names.
     */
    private void doReport(int mTimeCount, int mLoadingCount, int mLoadingTimeDuration) {
        KLog.info(TAG, "Loading Report doReport time=[%d],blockingTimes=[%d],blockingDurations=[%d]", mTimeCount, mLoadingCount,
                mLoadingTimeDuration);
        if (mTimeCount != 0 && hasPlayData() && hasIVideoPlayer()) {
            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            // Ratio of buffering callbacks to all callbacks in the window; at most 1, since the
            // duration only grows in a callback that also grows the count.
            double value = (mLoadingTimeDuration) / (double) (mTimeCount);
            monitorCenter.reportVodBadQuality(mLoadingCount, value, String.valueOf(mPlayData.lVid), mIVideoPlayer.getSourceUrl(), mIVideoPlayer.getPlayerType());
        }
        resetReportParams();
    }


    /**
     * The listeners registered here are what feed this class, so nothing is tracked before this
     * call.
     */
    public void onCreate() {
        if (hasIVideoPlayer()) {
            mIVideoPlayer.registerPlayStateChangeListener(this);
            mIVideoPlayer.registerHyStaticListener(this);
        }
    }

    public void onDestroy() {
        if (hasIVideoPlayer()) {
            mIVideoPlayer.unRegisterPlayStateChangeListener(this);
            mIVideoPlayer.unRegisterHyStaticListener(this);
            // Resets the heartbeat count; the pending task and all timers are then stopped even
            // when there is no player.
            reportVodHeartBeat();
        }
        BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
        mReportTimerTool.stopTime();
        mBlackScreenTimerTool.stopTime();
        mVodHeartBeatTimerTool.stopTime();
    }

    /**
     * 重置心跳计数
     */
    private void reportVodHeartBeat() {
        // The count is reset to 1 only when both the player and the play data exist.
        if (hasIVideoPlayer() && hasPlayData()) {
            mHeartBeatPlayCount.set(1);
        }
    }

    @Override
    public void onStatistic(HYConstant.VodStatisticsKey key, IKiwiVideoPlayer.VodBsStatisticsKey vodBsStatisticsKey,
                            HashMap<String, Long> statisticsData) {
        // Statistics need both the player and play data; a business key takes precedence, so the
        // SDK key is used only when the business key is null.
        if (hasIVideoPlayer() && hasPlayData() && statisticsData != null) {
            if (vodBsStatisticsKey != null) {
                KLog.info(TAG, "notifyHyVodStatic statisticsKey [%s]", vodBsStatisticsKey);
                switch (vodBsStatisticsKey) {
                    case VodError:
                        processVodErrorReport(statisticsData);
                        break;
                    case VodRending:
                        processHyBlackScreenInner(statisticsData);
                        break;
                    default:
                        break;
                }

            } else if (key != null) {
                processSdkReport(key, statisticsData);
            }
        }


    }

    private void processVodErrorReport(HashMap<String, Long> statisticsData) {
        // Missing errorCode or stausCode entries are sent as -1.
        ServiceCenter.getService(IMonitorCenter.class).reportVodPlayError(String.valueOf(mPlayData.lVid),
                mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1
                , mIVideoPlayer.getSourceUrl(),
                MapEx.get(statisticsData, "errorCode", -1L),
                MapEx.get(statisticsData, "stausCode", -1L),
                mIVideoPlayer.getPlayerType());
    }

    /**
     * 根据渲染统计判断是否黑屏
     *
     * @param statisticsData 渲染统计数据
     */
    private void processHyBlackScreenInner(HashMap<String, Long> statisticsData) {
        // playState is compared to ordinals of the SDK play-state enum; a missing value (-1)
        // matches none and falls through to the render counting.
        long isBlurS = MapEx.get(statisticsData, "playState", -1L);
        // Paused stops the timer without a check, while Stop or Error stop it and run one final
        // check.
        if (isBlurS == HYConstant.VodPlayState.Paused.ordinal()) {
            KLog.info("BlackScreen", "VodRending Paused %s,status %s", mBlackRenderCount.get(),isBlurS);
            mBlackScreenTimerTool.stopTime();
            return;
        } else if (isBlurS == HYConstant.VodPlayState.Stop.ordinal()
                || isBlurS == HYConstant.VodPlayState.Error.ordinal()) {
            KLog.info("BlackScreen", "VodRending Stop %s,status %s", mBlackRenderCount.get(),isBlurS);
            mBlackScreenTimerTool.stopTime();
            checkReportBlackScreen(String.valueOf(isBlurS));
            return;
        } else if (!mBlackScreenTimerTool.isRunning() &&
                (isBlurS == HYConstant.VodPlayState.Playing.ordinal()
                || isBlurS == HYConstant.VodPlayState.Buffering.ordinal())) { //播放则开启定时器监控
            mBlackScreenTimerTool.startTime(1000, mBlackScreenTimeListener);
        }

        // Rollover runs before this call's own count is added: with ten zero-render statistics in
        // a row, the first nine raise mBlackRenderCount to 9, and the tenth moves 1 into
        // mBlackRenderReportCount, resets to 0 and counts itself as 1.
        int TIME = 9;
        long mRenderingCount = MapEx.get(statisticsData, "renderCount", 0L);
        if (mBlackRenderCount.get() >= TIME) {
            mBlackRenderReportCount.getAndAdd(1);
            mBlackRenderCount.set(0);
        }

        KLog.debug("BlackScreen", "VodRending mBlckRenderReportCount= %s,mBlackRenderCount= %s,rendingCount=%s",
                mBlackRenderReportCount.get(), mBlackRenderCount.get(),mRenderingCount);
        // Any rendered frame breaks the run of zero-render statistics.
        if (mRenderingCount == 0) {
            mBlackRenderCount.incrementAndGet();
        } else {
            mBlackRenderCount.set(0);
        }

    }

    /**
     * 黑屏监控数计时器
     */
    private void initBlackScreenTimer() {
        mBlackScreenTimerTool = new TimerTool();
        mBlackScreenTimeListener = new TimerTool.TimeListener() {
            @Override
            public void onStart() {
                KLog.info("BlackScreen", "onStart mBlackCount %s", mBlackRenderCount.get());
                mBlackScreenTimeCount.set(0);
            }

            @Override
            public void onIntervalArrive() {
                String tag = "onIntervalArrive" + mBlackScreenTimeCount.get();
                // Callbacks 1 to 9 raise the count to 9, and the tenth resets it and runs a check,
                // so a check happens on every tenth callback after onStart.
                if (mBlackScreenTimeCount.compareAndSet(9, 0)) {
                    checkReportBlackScreen(tag);
                } else {
                    mBlackScreenTimeCount.incrementAndGet();
                }
            }
        };

    }

    /**
     * 播放器空闲时不上报，停止计时器
     */
    private void checkReportBlackScreen(String extra) {
        KLog.debug(TAG, "checkReportBlackScreen tag=[%s],mBlckRenderReportCount.get()=[%s]", extra,
                mBlackRenderReportCount.get());
        // With no player, or a player that is idle or in error, the timer is stopped and nothing
        // is reported.
        if (isPlayerIdle()) {
            if (mBlackScreenTimerTool != null) {
                mBlackScreenTimerTool.stopTime();
            }
            KLog.error(TAG, "checkReportBlackScreen %s", mIVideoPlayer == null ? "" : mIVideoPlayer);
            return;
        }
        if (mBlackRenderReportCount.get() > 0) {
            // The number of black-screen runs is passed in the load-time slot of the no-picture
            // report, and the count is cleared so each run is reported once.
            reportNoPicTrue(mBlackRenderReportCount.get(), "checkReportBlackScreen");
            mBlackRenderReportCount.set(0);
        } else {
            // With no runs since the last check, a no-picture event with the flag false is sent
            // instead.
            reportNoPicFalse(-1, 0, "checkReportBlackScreen");
        }
    }

    private boolean isPlayerIdle() {
        // A null player counts as idle.
        return mIVideoPlayer == null || mIVideoPlayer.getPlayerState() == IVideoPlayerConstance.PlayerStatus.IDLE ||
                mIVideoPlayer.getPlayerState() == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }

    /**
     * sdk 点播上报回调
     *
     * @param statisticsKey  StatisticsKey
     * @param statisticsData StatisticsData
     */
    private void processSdkReport(HYConstant.VodStatisticsKey statisticsKey, HashMap<String, Long> statisticsData) {
        KLog.info(TAG, "notifyHyStatic statisticsKey [%s]", statisticsKey);
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        switch (statisticsKey) {
            case VodVideoFirstDelta:
                // value is a long converted to int through its string form, with 0 passed as the
                // fallback.
                monitorCenter.reportVodSdkLoadTime(NumberEx.parseInt(String.valueOf(MapEx.get(statisticsData, "value", 0L)), 0),
                        String.valueOf(mPlayData.lVid), mIVideoPlayer.getSourceUrl(), 0, -1, (int) mIVideoPlayer.getDuration());
                break;
            case VodVideoNoPicture:
                // The SDK flags no picture with a value of 100; any other or missing value is
                // reported as having a picture.
                monitorCenter.reportVodSdkNoPicture(MapEx.get(statisticsData, "value", 0L) == 100,
                        String.valueOf(mPlayData.lVid),
                        mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                        mIVideoPlayer.getSourceUrl(),
                        MapEx.get(statisticsData, "timeInterval", 0L), 1, -1);
                break;
            case VodVideoSmoothness:
                monitorCenter.reportVodSdkBadQuality(NumberEx.parseInt(String.valueOf(MapEx.get(statisticsData, "value", 0L)), 0),
                        String.valueOf(mPlayData.lVid), mIVideoPlayer.getSourceUrl());
                break;
            default:
                break;
        }
    }
}
