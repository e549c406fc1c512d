/*
 * Turns one video player's state changes and statistics callbacks into monitoring reports: the
 * stall rate, first-frame load time with whether a picture appeared, black-screen detection and a
 * counter of playing seconds. notifyPlayStateChange passes each state to the stall, black-screen
 * and heartbeat processors, which share atomic counters driven by three 1-second TimerTool
 * listeners. onStatistic sends the player's own statistics to the error, render-count and SDK
 * report paths. onCreate registers both listeners; onDestroy unregisters them, cancels the pending
 * no-picture task and stops every timer.
 */
package com.dallevex.nftv.videoplayer.monitor;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.videoplayer.IKiwiVideoPlayer;
import com.dallevex.nftv.videoplayer.IVideoPlayer;
import com.dallevex.nftv.videoplayer.IVideoPlayerConstance;
import com.dallevex.nftv.videoplayer.util.TimerTool;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 点播上报负责上报首帧耗时，PV／UV卡顿率。Hy播放器点播只负责上报开播卡顿率(很短暂的卡顿)
 */

public class VodReportMonitor implements IVideoPlayer.IPlayStateChangeListener, IVideoPlayer.IHyStaticListener {
    private static final String TAG = "VodReportMonitor";

    private final IVideoPlayer mIVideoPlayer;
    private VideoInfo mPlayData;
    /**
     * Set to true at PREPARING and cleared by the first PLAY, by ERROR_IDLE or by the delayed
     * no-picture task, so each load is reported by only one of these outcomes.
     */
    private final AtomicBoolean mWaitLoadingFinishFlag = new AtomicBoolean();
    /**
     * Wall-clock milliseconds taken at PREPARING; load time is the current time minus this.
     */
    private long beginLoadingVideoTime;
    //20s上报一次
    private static final int REPORT_COUNT_DURATION = 20;
    /**
     * Ticks counted in the current stall-report window; reaching REPORT_COUNT_DURATION triggers a
     * report.
     */
    private final AtomicInteger mTimeCount = new AtomicInteger();
    /**
     * Stalls in the current window, raised on BUFFERING_* states and by the timer.
     */
    private final AtomicInteger mLoadingCount = new AtomicInteger();
    /**
     * Timer ticks during which the player was buffering; divided by mTimeCount to give the stall
     * rate.
     */
    private final AtomicInteger mLoadingTimeDuration = new AtomicInteger();
    /**
     * Starts at 1 and is reset to 1, so any other value means at least one playing second was
     * counted.
     */
    private final AtomicLong mHeartBeatPlayCount = new AtomicLong(1);
    private final AtomicInteger mBlackScreenTimeCount = new AtomicInteger();
    /**
     * Consecutive render statistics with a renderCount of 0.
     */
    private final AtomicInteger mBlackRenderCount = new AtomicInteger(0);
    /**
     * Number of times the zero-render run reached BLACK_SCREEN_LIMIT since the last black-screen
     * check.
     */
    private final AtomicInteger mBlackRenderReportCount = new AtomicInteger(0);

    private final TimerTool mReportTimerTool;
    private final TimerTool.TimeListener mTimeListener;
    private final TimerTool mVodHeartBeatTimerTool;
    private final TimerTool.TimeListener mVodHeartBeatListener;

    /**
     * Posted by startNoPicCounting at PREPARING. If no PLAY, PAUSE, COMPLETED or ERROR_IDLE
     * removes it before the wait ends, it reports no picture, using the wait time as the load
     * time.
     */
    private final Runnable mReportNoPicRunnable = new Runnable() {
        @Override
        public void run() {
            //用这个控制对象为空的情况
            if (!hasIVideoPlayer() || !hasPlayData()) {
                return;
            }
            IMonitorCenter service = ServiceCenter.getService(IMonitorCenter.class);
            // A configured wait of 0 falls back to 10 seconds.
            long waitTime = service.getVodNoPictureWaitTime() == 0 ? 10 : service.getVodNoPictureWaitTime();
            // Channel "vhuyafans" maps to 2 and every other channel, including null, maps to 1;
            // the other reports reuse this mapping.
            service.reportVodNoPicture(true, String.valueOf(mPlayData.lVid), mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans")? 2 : 1,
                    mIVideoPlayer.getSourceUrl(), waitTime, 1, -1, mIVideoPlayer.getPlayerType());
            // Clearing the flag stops a later PLAY from also reporting a load time for the same
            // load.
            mWaitLoadingFinishFlag.set(false);
            beginLoadingVideoTime = 0;
            KLog.info(TAG, "monitorCenter.reportVodNoPicture [%d],[%s],[%d]", mPlayData.lVid, mIVideoPlayer.getSourceUrl(),waitTime);
        }
    };

    public VodReportMonitor(IVideoPlayer ijkVideoPlayer, VideoInfo playData) {
        mIVideoPlayer = ijkVideoPlayer;
        mPlayData = playData;
        mReportTimerTool = new TimerTool();
        mTimeListener = new TimerTool.TimeListener() {
            @Override
            public void onStart() {
                KLog.debug(TAG, "Loading Report onStart");
                resetReportParams();
            }

            @Override
            public void onIntervalArrive() {
                // 20次上报一次，如果20次没有卡顿发送卡顿次数为0，卡顿间隔为0的参数
                if (mTimeCount.compareAndSet(REPORT_COUNT_DURATION, 0)) {
                    doReport(REPORT_COUNT_DURATION, mLoadingCount.get(), mLoadingTimeDuration.get());
                } else {
                    mTimeCount.incrementAndGet();
                    // 卡顿上报开播不算卡顿时，需要再此处加上状态的判断
                    if (!hasIVideoPlayer() || !mIVideoPlayer.isBufferState()) {
                        return;
                    }

                    // A window with buffering seconds reports at least one stall, even when the
                    // BUFFERING_* transition came before the counters were last reset.
                    mLoadingCount.compareAndSet(0, 1);
                    mLoadingTimeDuration.incrementAndGet();
                }
            }
        };

        //点播心跳上报
        mVodHeartBeatTimerTool = new TimerTool();
        // Counts one second per tick while the timer runs; processHeartBeatReport runs it only in
        // PLAY.
        mVodHeartBeatListener = new TimerTool.TimeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onIntervalArrive() {
                mHeartBeatPlayCount.getAndIncrement();
            }
        };

        // The black-screen timer fields are not final, so they are built here before any callback
        // can use them.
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
        processBlockReport(playerStatus, extra);
        //black card
        processBlackScreenReport(playerStatus, extra);
        processHeartBeatReport(playerStatus, extra);
    }

    /**
     * 点播播放心跳上报，每秒监控挦料状态的播放时间
     * @param playerStatus
     * @param extra
     */
    private void processHeartBeatReport(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        KLog.debug(TAG, "processHeartBeatReport playerStatus:[%s],extra:[%d]", playerStatus, extra);
        // Buffering and pause stop the timer so only playing seconds are counted; terminal states
        // also reset the count.
        switch (playerStatus) {
            case PLAY:
                mVodHeartBeatTimerTool.startTime(1000, mVodHeartBeatListener);
                break;
            case PAUSE:
            case BUFFERING_PAUSE:
            case BUFFERING_PLAY:
                mVodHeartBeatTimerTool.stopTime();
                break;
            case ERROR_IDLE:
            case COMPLETED:
            case IDLE:
                mVodHeartBeatTimerTool.stopTime();
                // 1 is the reset value, so a reset is needed only once seconds have been counted.
                if(mHeartBeatPlayCount.get() != 1) reportVodHeartBeat();
                break;
            default:
                break;
        }
    }

    /**
     * 黑屏判断上报， 非首帧,首次才上报
     * @param playerStatus
     * @param extra
     */
    private void processBlackScreenReport(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        // PREPARING starts the load clock and arms the delayed no-picture task. The first PLAY
        // afterwards reports a picture with its load time, and ERROR_IDLE while still waiting
        // reports no picture.
        switch (playerStatus) {
            case PLAY:
                if (hasIVideoPlayer() && hasPlayData()) {
                    if (mWaitLoadingFinishFlag.get()) {
                        mWaitLoadingFinishFlag.set(false);
                        // Example: PREPARING at 1000 ms and PLAY at 2500 ms give a load time of
                        // 1500.
                        reportNoPicFalse(extra, (int) (System.currentTimeMillis() - beginLoadingVideoTime), "PLAY" + playerStatus.toString() + extra);
                    }
                    // The isRunning check keeps repeated PLAY states from starting the timer again
                    // while it runs.
                    if (!mBlackScreenTimerTool.isRunning() ) {
                        mBlackScreenTimerTool.startTime(1000, mBlackScreenTimeListener);
                    }
                }
                // Cancels the pending no-picture task even when the player or play data is
                // missing.
                BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
                break;
            case PAUSE:
            // The wait flag stays set here, so a later PLAY still reports the load time measured
            // from PREPARING.
            case COMPLETED:
                //清楚有无图监控，只计算正常播放和正常播放结束
                BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
                mBlackScreenTimerTool.stopTime();
                break;
            case ERROR_IDLE:
                //非首播错误无回调,即时上报
                if (hasIVideoPlayer() && hasPlayData() ) {
                    if (mWaitLoadingFinishFlag.get()) {
                        mWaitLoadingFinishFlag.set(false);
                        //[有异常状态的时候，是异常的上报,业务方给的状态 弱网下异常的状态，原因，有无图，转圈状态]
                        //绝对是无图上报
                        reportNoPicTrue((int) (System.currentTimeMillis() - beginLoadingVideoTime), "ERROR_IDLE:" + playerStatus.toString() + extra);
                    }
                }
                BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
                mBlackScreenTimerTool.stopTime();
                break;
            case IDLE:
                mBlackScreenTimerTool.stopTime();
                break;
            case PREPARING:
                KLog.info(TAG, "processBlackScreenReport PREPARING %s", extra);
                // Without play data nothing is armed, so neither a load time nor a no-picture
                // result is reported for this load.
                if (hasPlayData()) {
                    mWaitLoadingFinishFlag.set(true);
                    beginLoadingVideoTime = System.currentTimeMillis();
                    startNoPicCounting();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 无图定义
     * 有无图 0 表示有图，1 表示无图
     * "有图(失败阶段):服务器地址无效 = ERROR_IDLE" ---需要在ERROR_IDLE外层判断
     * "有图(婉转):外网无网络连接= PLAY"
     * "有图(失败阶段): 视频源不支持= extra" -----需要在ERROR_IDLE外层判断
     * "黑屏(转圈):首帧不播放= others"
     * "黑屏(失败):SD卡读取权限被拒绝"---需要主动上报
     * "黑屏(失败):视频解码权限被拒绝"---需要主动上报
     * @param loadTime
     * @param tag
     */
    private void reportNoPicTrue(int loadTime, String tag) {
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        if (monitorCenter != null) {
            KLog.info(TAG, "monitorCenter.reportVodLoadT [%s],[%s],[%d],[%s] noPic",
                    mPlayData.lVid, mIVideoPlayer.getSourceUrl(), loadTime,tag );
            // -1 when a network is available, -2 when none is.
            int errorCode = NetworkUtils.isNetworkAvailable() ? -1 : -2 ;
            monitorCenter.reportVodNoPicture(true, String.valueOf(mPlayData.lVid), mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                    mIVideoPlayer.getSourceUrl(), loadTime, 2, errorCode, mIVideoPlayer.getPlayerType());
        }
    }

    private void startNoPicCounting() {
        // The wait is in seconds; for example, 10 becomes a 10000 ms delay on the startup handler.
        long waitTime = ServiceCenter.getService(IMonitorCenter.class).getVodNoPictureWaitTime() == 0 ? 10 : ServiceCenter.getService(IMonitorCenter.class).getVodNoPictureWaitTime();
        BaseApp.gStartupHandler.postDelayed(mReportNoPicRunnable, waitTime * 1000L);
    }

    /**
     * Sends two records: a load-time report, then a has-picture report with extra as its code.
     */
    private void reportNoPicFalse(int extra, int loadTime, String tag) {
        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        if (monitorCenter != null) {
            KLog.info(TAG, "monitorCenter.reportVodLoadT [%s],[%s],[%d],[%s],haspic", mPlayData.lVid, mIVideoPlayer.getSourceUrl(), loadTime, tag);
            monitorCenter.reportVodLoadTime(loadTime, String.valueOf(mPlayData.lVid), mIVideoPlayer.getSourceUrl(), 0, -1, (int) mIVideoPlayer.getDuration(), mIVideoPlayer.getPlayerType());
            monitorCenter.reportVodNoPicture(false, String.valueOf(mPlayData.lVid), mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                    mIVideoPlayer.getSourceUrl(), loadTime, 0, extra, mIVideoPlayer.getPlayerType());
        }
    }

    /**
     * 点播卡顿率为播放中的丢帧卡顿与开播卡顿率
     * @param playerStatus
     * @param extra
     */
    private void processBlockReport(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        KLog.debug(TAG, "processBlockReport playerStatus:[%s],extra:[%d]", playerStatus, extra);
        // Extra codes 15 and 22 flush the current window and stop the timer before the state
        // itself is handled.
        if (extra == 15 || extra == 22) {
            doReport(mTimeCount.get(), mLoadingCount.get(), mLoadingTimeDuration.get());
            mReportTimerTool.stopTime();
        }
        switch (playerStatus) {
            case PLAY:
                // Starting the timer also clears the counters, so every window starts from zero.
                startReportTimer();
                break;
            case PAUSE:
            case ERROR_IDLE:
            case COMPLETED:
                // Reports a partial window, dividing by the ticks counted so far.
                doReport(mTimeCount.get(), mLoadingCount.get(), mLoadingTimeDuration.get());
                mReportTimerTool.stopTime();
                break;
            case BUFFERING_PLAY:
            case BUFFERING_PAUSE:
                mLoadingCount.incrementAndGet();
                break;
            default:
                break;
        }
    }

    public void updatePlayData(VideoInfo playData) {
        // A null video or a vid of 0 is ignored and the existing data is kept.
        if (playData == null || playData.lVid == 0) {
            KLog.debug(TAG, "updatePlayData playData is null or vid is zero");
            return;
        }
        // Only a change of vid replaces the data and resets the heartbeat count; the same vid
        // keeps the old object.
        if (mPlayData == null || playData.lVid != mPlayData.lVid) {
            mPlayData = playData;
            reportVodHeartBeat();
        }
    }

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
     * Stall rate is blockingDurations / time; for example, 3 buffering seconds in a 20-tick window
     * give 0.15. A time of 0 skips the report, which also avoids dividing by zero, but the
     * counters are still reset.
     */
    private void doReport(int time, int blockingTimes, int blockingDurations) {
        KLog.info(TAG, "Loading Report doReport time=[%d],blockingTimes=[%d],blockingDurations=[%d]", time, blockingTimes, blockingDurations);
        if (time != 0 && hasPlayData() && hasIVideoPlayer()) {
            IMonitorCenter txMonitor = ServiceCenter.getService(IMonitorCenter.class);

            //servicecenter返回空的时候，此处会牵起crash
            txMonitor.reportVodBadQuality(blockingTimes, (blockingDurations / (double) time),
                    String.valueOf(mPlayData.lVid), mIVideoPlayer.getSourceUrl(), mIVideoPlayer.getPlayerType());
        }
        resetReportParams();
    }

    /**
     * Must be called for any callbacks to arrive; nothing is registered when the player is null.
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
            reportVodHeartBeat();
        }
        BaseApp.gStartupHandler.removeCallbacks(mReportNoPicRunnable);
        mReportTimerTool.stopTime();
        mBlackScreenTimerTool.stopTime();
        mVodHeartBeatTimerTool.stopTime();
    }

    /**
     * Only resets the playing-second counter, and does nothing when the player or play data is
     * missing.
     */
    private void reportVodHeartBeat() {
        if(hasIVideoPlayer() && hasPlayData()) {
            // 重置心跳播放计数
            mHeartBeatPlayCount.set(1);
        }
    }

    @Override
    public void onStatistic(HYConstant.VodStatisticsKey sdkKey, IKiwiVideoPlayer.VodBsStatisticsKey bsKey, HashMap<String, Long> values) {
        if (hasIVideoPlayer() && hasPlayData() && values != null) {
            if (bsKey != null) {
                KLog.info(TAG, "notifyHyVodStatic statisticsKey [%s]", bsKey);
                switch (bsKey) {
                    case VodError:
                        processVodErrorReport(values);
                        break;
                    case VodRending:
                        processHyBlackScreenInner(values);
                        break;
                    default:
                        break;
                }
            } else if (sdkKey != null) {
                processSdkReport(sdkKey, values);
            }
        }
    }

    /**
     * Missing map keys are reported as -1.
     */
    private void processVodErrorReport(HashMap<String, Long> statisticsValue) {
        ServiceCenter.getService(IMonitorCenter.class).reportVodPlayError(
                String.valueOf(mPlayData.lVid),
                mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                mIVideoPlayer.getSourceUrl(),
                MapEx.get(statisticsValue, "errorCode", -1L),
                MapEx.get(statisticsValue, "stausCode", -1L),
                mIVideoPlayer.getPlayerType());
    }

    /**
     * Used both as the tick count between black-screen checks and as the length of a zero-render
     * run.
     */
    private static final int BLACK_SCREEN_LIMIT = 9;

    private TimerTool mBlackScreenTimerTool;
    private TimerTool.TimeListener mBlackScreenTimeListener;
    private void processHyBlackScreenInner(HashMap<String, Long> statisticsValue) {
        long playState = MapEx.get(statisticsValue, "playState", -1L);
        // playState is compared with VodPlayState ordinals, so the reported numbers must follow
        // that enum's order.
        if (playState == HYConstant.VodPlayState.Paused.ordinal()) {
            KLog.info("BlackScreen", "VodRending Paused %s,status %s", mBlackRenderCount.get(), playState);
            mBlackScreenTimerTool.stopTime();
        } else if (playState == HYConstant.VodPlayState.Stop.ordinal() || playState == HYConstant.VodPlayState.Error.ordinal()) {
            KLog.info("BlackScreen", "VodRending Stop %s,status %s", mBlackRenderCount.get(), playState);
            mBlackScreenTimerTool.stopTime();
            // Stop or Error checks for a black screen at once, tagged with the numeric state.
            checkReportBlackScreen(String.valueOf(playState));
        } else {
            if (!mBlackScreenTimerTool.isRunning() && (playState == HYConstant.VodPlayState.Playing.ordinal() || playState == HYConstant.VodPlayState.Buffering.ordinal())) {
                mBlackScreenTimerTool.startTime(1000, mBlackScreenTimeListener);
            }
            long rendingCount = MapEx.get(statisticsValue, "renderCount", 0L);
            // Trace: nine zero-render callbacks raise the count to 9. The tenth adds one to the
            // report count, resets the run and then counts itself as 1, while any non-zero
            // renderCount ends the run.
            if (mBlackRenderCount.get() >= BLACK_SCREEN_LIMIT) {
                mBlackRenderReportCount.getAndAdd(1);
                mBlackRenderCount.set(0);
            }
            KLog.debug("BlackScreen", "VodRending mBlckRenderReportCount= %s,mBlackRenderCount= %s,rendingCount=%s", mBlackRenderReportCount.get(), mBlackRenderCount.get(), rendingCount);
            if (rendingCount == 0) {
                mBlackRenderCount.incrementAndGet();
            } else {
                mBlackRenderCount.set(0);
            }
        }
    }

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
                // Trace: onStart sets the count to 0, ticks 1 to 9 raise it to 9, and tick 10
                // matches, resets it and runs the check. The tag is built first, so it shows 9 on
                // the checking tick.
                if (mBlackScreenTimeCount.compareAndSet(BLACK_SCREEN_LIMIT, 0)) {
                    //this is black screen situation
                    checkReportBlackScreen(tag);
                } else {
                    mBlackScreenTimeCount.incrementAndGet();
                }
            }
        };
    }

    private void checkReportBlackScreen(String tag) {
        KLog.debug(TAG, "checkReportBlackScreen tag=[%s],mBlckRenderReportCount.get()=[%s]", tag, mBlackRenderReportCount.get());
        // An idle or errored player reports nothing and stops the timer.
        if (isPlayerIdle()) {
            if (mBlackScreenTimerTool != null) {
                mBlackScreenTimerTool.stopTime();
            }
            KLog.error(TAG, "checkReportBlackScreen %s", mIVideoPlayer == null ? "" : mIVideoPlayer);
            return;
        }
        // Any black-render runs since the last check give a no-picture report with the run count
        // as the load time and then clear the count; otherwise a has-picture report is sent with
        // load time 0.
        if (mBlackRenderReportCount.get() > 0) {
            reportNoPicTrue(mBlackRenderReportCount.get(), "checkReportBlackScreen");
            mBlackRenderReportCount.set(0);
        } else {
            reportNoPicFalse(-1, 0, "checkReportBlackScreen");
        }
    }

    private boolean isPlayerIdle() {
        return mIVideoPlayer == null || mIVideoPlayer.getPlayerState() == IVideoPlayerConstance.PlayerStatus.IDLE || mIVideoPlayer.getPlayerState() == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }

    private void processSdkReport(HYConstant.VodStatisticsKey sdkKey, HashMap<String, Long> statisticsValue) {
        KLog.info(TAG, "notifyHyStatic statisticsKey [%s]", sdkKey);
        IMonitorCenter monitor = ServiceCenter.getService(IMonitorCenter.class);
        switch (sdkKey) {
            case VodVideoFirstDelta:
                // 点播首播
                monitor.reportVodSdkLoadTime(NumberEx.parseInt(String.valueOf(MapEx.get(statisticsValue, "value", 0L)), 0), String.valueOf(mPlayData.lVid),
                        mIVideoPlayer.getSourceUrl(), 0, -1, (int) mIVideoPlayer.getDuration());
                break;
            case VodVideoSmoothness:
                // 点播流畅上报
                monitor.reportVodSdkBadQuality(NumberEx.parseInt(String.valueOf(MapEx.get(statisticsValue, "value", 0L)), 0),
                        String.valueOf(mPlayData.lVid), mIVideoPlayer.getSourceUrl());
                break;
            case VodVideoNoPicture:
                // 点播无图率上报
                // value为当前播放状态：0,无图;100,播放；timeInterval为当前播放时间key
                monitor.reportVodSdkNoPicture(MapEx.get(statisticsValue, "value", 0L) == 100, String.valueOf(mPlayData.lVid),
                        mPlayData.sVideoChannel != null && mPlayData.sVideoChannel.equals("vhuyafans") ? 2 : 1,
                        mIVideoPlayer.getSourceUrl(), MapEx.get(statisticsValue, "timeInterval", 0L), 1, -1);
                break;
            default:
                break;
        }
    }
}
