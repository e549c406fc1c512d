/*
 * Collects playback statistics for the simple video player from its state callbacks. The nested
 * listener counts watched seconds with a self-rescheduling main-thread runnable that starts on
 * play start and on media-controller resume, and stops on pause, seek, end, destroy and data
 * change. Start, data-set and slow callbacks build view, page-view and loading-count property maps
 * from the player's video data. A change of video id, end and destroy build a duration map once at
 * least five seconds were counted. The manager itself only creates one listener and exposes it
 * through getReportListener.
 */
package com.duowan.kiwitv.video.manager;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.video.api.IVideoModule;
import com.dallevex.nftv.video.api.view.ISimpleVideoGetter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报管理类，监听SimpleVideoPlayerStateListener事件以及上报
 */
public class ReportManager {

    /**
     * The manager instance is what the listener's superclass receives as its constructor argument.
     */
    private ReportListener mReportListener = new ReportListener(this);
    public ReportListener getReportListener() {
        return mReportListener;
    }

    /**
     * Property keys shared by every map built in the report methods below.
     */
    private static final String VIDEOTYPE = "videotype";
    private static final String VID = "vid";

    private static final String UID = "uid";
    private static final String CHANNEL = "channel";
    private static final String POSITION = "position";
    private static final String SOURCE = "source";
    private static final String DURATION = "duration";


    public static class ReportListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {

        /**
         * Seconds counted for the current video; it is set back to 0 only in
         * onBeforeSetDataAction.
         */
        private long mTime = 0;

        public ReportListener(Object getOkPlayer) {
            super(getOkPlayer);
        }

        /**
         * Adds one and reposts itself after 1000 ms; removing before posting keeps at most one
         * pending copy, so a repeated start does not double the rate, and seven seconds of play
         * leave roughly 7 here.
         */
        private Runnable mCounterRunnable = new Runnable() {
            @Override
            public void run() {
                mTime++;
                BaseApp.removeRunOnMainThread(mCounterRunnable);
                BaseApp.runOnMainThreadDelayed(mCounterRunnable, 1000);
            }
        };

        @Override
        public void onStartAction() {
            super.onStartAction();
            // Assumes getVideoData() and its videoInfo are non-null, as onAfterSetDataAction and
            // onSlowAction also do.
            reportPlayVV(
                    mGetOkPlayer.getVideoData().currentPage,
                    mGetOkPlayer.getVideoData().upperPage,
                    mGetOkPlayer.getVideoData().videoInfo.iVideoType,
                    mGetOkPlayer.getVideoData().videoInfo.lUid,
                    mGetOkPlayer.getVideoData().videoInfo.lVid,
                    mGetOkPlayer.getVideoData().videoInfo.sVideoChannel);
            // mTime is not reset here, so counting continues from wherever the last stop left it.
            BaseApp.removeRunOnMainThread(mCounterRunnable);
            BaseApp.runOnMainThreadDelayed(mCounterRunnable, 1000);
        }

        @Override
        public void onBeforeSetDataAction(VideoInfo videoInfo) {
            super.onBeforeSetDataAction(videoInfo);
            BaseApp.removeRunOnMainThread(mCounterRunnable);
            // With current data present, a null incoming info returns with mTime untouched, a
            // different lVid reports the old video's time and zeroes it, and the same lVid keeps
            // it; for example old vid 100 at mTime 12 switching to vid 200 reports 12 seconds.
            // With no current data the count simply restarts at 0.
            ISimpleVideoGetter.VideoData videoData = mGetOkPlayer.getVideoData();
            if (videoData != null && videoData.videoInfo != null) {
                if(videoInfo == null) {
                    return;
                }
                if (videoInfo.lVid != videoData.videoInfo.lVid) {
                    reportPlayDuration(
                            mTime,
                            videoData.videoInfo.iVideoType,
                            videoData.videoInfo.lUid,
                            videoData.videoInfo.lVid,
                            videoData.videoInfo.sVideoChannel);
                    mTime = 0;
                }
                return;
            }
            mTime = 0;
        }

        @Override
        public void onAfterSetDataAction() {
            super.onAfterSetDataAction();
            // Each data set counts as one load and one page view for the video just set.
            reportLoadingCount(
                    mGetOkPlayer.getVideoData().videoInfo.iVideoType,
                    mGetOkPlayer.getVideoData().videoInfo.lVid);
            reportPlayPV(
                    mGetOkPlayer.getVideoData().currentPage,
                    mGetOkPlayer.getVideoData().upperPage,
                    mGetOkPlayer.getVideoData().videoInfo.iVideoType,
                    mGetOkPlayer.getVideoData().videoInfo.lUid,
                    mGetOkPlayer.getVideoData().videoInfo.lVid,
                    mGetOkPlayer.getVideoData().videoInfo.sVideoChannel);
        }

        @Override
        public void onPauseAction() {
            super.onPauseAction();
            BaseApp.removeRunOnMainThread(mCounterRunnable);
        }

        @Override
        public void onDestroyAction() {
            super.onDestroyAction();
            BaseApp.removeRunOnMainThread(mCounterRunnable);
            // Uses the video module's current video rather than the player's data, and leaves
            // mTime as it was after reporting.
            VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if (videoInfo != null) {
                reportPlayDuration(
                        mTime,
                        videoInfo.iVideoType,
                        videoInfo.lUid,
                        videoInfo.lVid,
                        videoInfo.sVideoChannel);
            }
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            BaseApp.removeRunOnMainThread(mCounterRunnable);
            // Same duration report as onDestroyAction, also without resetting mTime.
            VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if (videoInfo != null) {
                reportPlayDuration(
                        mTime,
                        videoInfo.iVideoType,
                        videoInfo.lUid,
                        videoInfo.lVid,
                        videoInfo.sVideoChannel);
            }
        }

        @Override
        public void onResumeAction() {
            // Unlike onResumeByMediaControllerAction, this does not restart the seconds counter.
            super.onResumeAction();
        }

        @Override
        public void onSeekAction() {
            super.onSeekAction();
            BaseApp.removeRunOnMainThread(mCounterRunnable);
        }

        @Override
        public void onPauseByMediaControllerAction() {
            super.onPauseByMediaControllerAction();
            BaseApp.removeRunOnMainThread(mCounterRunnable);
        }

        @Override
        public void onErrorAction(int errorTypeCode) {
            super.onErrorAction(errorTypeCode);
            // Error labels are built and logged only in debuggable builds; codes outside 1 to 5
            // take the default label.
            if (ArkValue.debuggable()) {
                String errorType;
                switch (errorTypeCode) {
                    case 1:
                        errorType = "未知异常";
                        break;
                    case 2:
                        errorType = "数据源（拉流）异常";
                        break;
                    case 3:
                        errorType = "数据提取（拆流）异常";
                        break;
                    case 4:
                        errorType = "解码异常";
                        break;
                    case 5:
                        errorType = "渲染异常";
                        break;
                    default:
                        errorType = "未捕获";
                        break;
                }
                KLog.debug(getClass().toString(), "error : " + errorType);
            }
        }

        @Override
        public void onResumeByMediaControllerAction() {
            super.onResumeByMediaControllerAction();
            BaseApp.removeRunOnMainThread(mCounterRunnable);
            BaseApp.runOnMainThreadDelayed(mCounterRunnable, 1000);
        }

        @Override
        public void onSlowAction() {
            super.onSlowAction();
            reportLoadingCount(
                    mGetOkPlayer.getVideoData().videoInfo.iVideoType,
                    mGetOkPlayer.getVideoData().videoInfo.lVid);
        }

        /**
         * Shared by the set-data and slow callbacks, so a stall and a fresh load produce the same
         * shape of map.
         */
        private void reportLoadingCount(int videoType, long vid) {
            // 虎牙视频/视频播放/加载次数
            KLog.debug(getClass().toString(), "虎牙视频/视频播放/加载次数");
            Map<String, Object> properties = new HashMap<>(16);
            MapEx.put(properties, VIDEOTYPE, getStringType(videoType));
            MapEx.put(properties, VID, vid);
        }

        private void reportPlayPV(
                String position,
                String source,
                int videoType,
                long uid,
                long vid,
                String channel) {
            // 虎牙视频点击视频卡片/切换视频时上报
            KLog.debug(getClass().toString(), "点击视频卡片/切换视频时上报");
            Map<String, Object> properties = new HashMap<>(16);
            MapEx.put(properties, POSITION, position);
            MapEx.put(properties, SOURCE, source);
            MapEx.put(properties, VIDEOTYPE, getStringType(videoType));
            MapEx.put(properties, UID, uid);
            MapEx.put(properties, VID, vid);
            MapEx.put(properties, CHANNEL, channel);
        }

        private void reportPlayVV(
                String position,
                String source,
                int videoType,
                long uid,
                long vid,
                String channel) {
            // 单个视频开始播放时上报。
            KLog.debug(getClass().toString(), "单个视频开始播放时上报。");
            Map<String, Object> properties = new HashMap<>(16);
            MapEx.put(properties, POSITION, position);
            MapEx.put(properties, SOURCE, source);
            MapEx.put(properties, VIDEOTYPE, getStringType(videoType));
            MapEx.put(properties, UID, uid);
            MapEx.put(properties, VID, vid);
            MapEx.put(properties, CHANNEL, channel);
        }

        /**
         * Durations under 5 counted seconds return early; otherwise the count is stored in
         * milliseconds, so 12 becomes 12000, along with type, uid, vid and channel.
         */
        private void reportPlayDuration(
                long duration,
                int videoType,
                long uid,
                long vid,
                String channel) {
            //不足5秒不上报
            if (duration < 5) {
                KLog.debug(getClass().toString(), "小于5秒不上报");
                return;
            }
            KLog.debug(getClass().toString(), "大于5秒，上报当前播放时长：" + mTime);
            Map<String, Object> properties = new HashMap<>(16);
            MapEx.put(properties, DURATION, duration * 1000);
            MapEx.put(properties, VIDEOTYPE, getStringType(videoType));
            MapEx.put(properties, UID, uid);
            MapEx.put(properties, VID, vid);
            MapEx.put(properties, CHANNEL, channel);
        }

        /**
         * Values 1, 2 and 3 get their own labels; any other value, including 0 or a negative one,
         * gets the default label.
         */
        private String getStringType(int videoType) {
            String type;
            switch (videoType) {
                case 1:
                    type = "一般视频";
                    break;
                case 2:
                    type = "粉丝录屏";
                    break;
                case 3:
                    type = "运营打点";
                    break;
                default:
                    type = "直播回放";
                    break;
            }
            return type;
        }
    }
}
