/*
 * Tracks the video shown by one player and sends its lifecycle reports. A click is sent when a new
 * video loads, a view on play start, heartbeats and a real-play report from timers, and a view-end
 * when playback ends, the video switches or the manager is destroyed. init must be called first:
 * it loads the starting VideoInfo and binds to the video module, so later VideoInfo changes switch
 * videos and collection changes refresh mCurCollectMap. The nested VideoPlayerStateListener,
 * exposed as listener, turns player callbacks into mPlayStatus and flags that decide when view
 * reports and play_start/play_end page events go out. Request callbacks write mViewId and
 * mHeartBeatTime back and call startTimer.
 */
package com.dallevex.nftv.video.report

import app.core.AppInfoHelper
import app.core.DeviceIdUtil
import app.core.EasyTimer
import app.core.ReportUtil2
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.UserClickVideoReq
import com.duowan.HUYA.UserRealPlayVideoReq
import com.duowan.HUYA.UserViewVideoEndReq
import com.duowan.HUYA.UserViewVideoHeartBeatReq
import com.duowan.HUYA.UserViewVideoReq
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.thread.KHandlerThread
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.NetworkUtils
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.pay.api.IPayModule
import com.dallevex.nftv.room.RoomModule
import com.dallevex.nftv.util.AudioUtil
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.api.bean.CollectionVidListEntity
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer

/**
 * @desc   : 视频埋点和上报
 */
class VideoReportManager(val normalRoom: Boolean) {

    /**
     * The two durations are in the same unit as iHeartbeatFre * 1000 in UserViewVideoFunction:
     * 10000 and 5000. The STATE_* values are sent as iState in each heartbeat.
     */
    companion object {
        const val TAG = "VideoReportManager"
        @JvmField
        val DEVICE_ID = DeviceIdUtil.getDeviceId()

        const val HEART_BEAT_TIME = 10 * 1000
        const val REAL_PLAY_TIME = 5 * 1000
        const val STATE_OTHER = 0
        const val STATE_BUFFER = 1
        const val STATE_PLAY = 2
        const val STATE_PAUSE = 3
        const val STATE_ERROR = 4
        const val STATE_END = 5
    }

    /**
     * Recomputed by every initVideoInfo call; while true, view and view-end reports are skipped.
     */
    var mHasNotPaid = false

    /**
     * String form of the video's lVid. While it is empty, the click, real-play, heartbeat and
     * page-event reports return early. Request callbacks compare against it to ignore replies for
     * earlier videos.
     */
    var mVideoId = ""
    /**
     * Set by the view reply or the first heartbeat reply; view-end is not sent while it is empty.
     */
    var mViewId = ""
    var mTraceId: String? = ""
    /**
     * Limits view-end to one report per video; resetData clears it when the video switches.
     */
    var mHasReportEndEvent = false
    var mCurCollectMap: HashMap<Long, CollectionVidListEntity>? = null

    /**
     * Heartbeat timer interval, reset to HEART_BEAT_TIME on every switch and replaced by the
     * server frequency from the view reply.
     */
    var mHeartBeatTime = HEART_BEAT_TIME
    val mListener = VideoPlayerStateListener(this)
    var mHeartBeatTimer = EasyTimer()
    var mRealPlayTimer = EasyTimer()
    /**
     * Set first in onDestroy so that a view reply arriving later cannot restart timers through
     * startTimer.
     */
    var hasDestroy: Boolean = false
    /**
     * 屏蔽第一次视频信息回调
     */
    @Volatile
    var mFirst = true

    /**
     * Unlike mRealPlayRunnable, it does not stop its own timer; only clearTimer stops
     * mHeartBeatTimer.
     */
    var mHeartBeatRunnable = Runnable {
        userViewVideoHeartBeat()
    }

    /**
     * Stops its own timer after sending, so each startTimer call yields at most one real-play
     * report.
     */
    var mRealPlayRunnable = Runnable {
        userRealPlayVideo()
        mRealPlayTimer.stop()
    }

    /**
     * 播放状态的监听
     */
    val listener: ISimpleVideoPlayer.PlayerStateListener
        get() = mListener

    /**
     * The first non-null VideoInfo callback is skipped through mFirst, because initVideoInfo has
     * just run with the info passed in; each later one goes through initVideoInfo as a switch.
     */
    fun init(videoInfo: VideoInfo?) {
        initVideoInfo(videoInfo)
        ServiceCenter.getService(IVideoModule::class.java).bindingCurrentVideoInfo(this, object : ViewBinder<VideoReportManager, VideoInfo>() {
            override fun bindView(view: VideoReportManager?, vo: VideoInfo?): Boolean {
                if (vo == null) {
                    return false
                }
                if (mFirst) {
                    mFirst = false
                } else {
                    initVideoInfo(vo)
                }
                return false
            }
        })
        // The map may be null; reportVideoEvent uses it to add collect_id and episode_num.
        ServiceCenter.getService(IVideoModule::class.java).bindingCurrentCollection(this, object : ViewBinder<VideoReportManager, HashMap<Long, CollectionVidListEntity>>() {
            override fun bindView(view: VideoReportManager?, vo: HashMap<Long, CollectionVidListEntity>?): Boolean {
                mCurCollectMap = vo
                return false
            }
        })
    }

    /**
     * The order matters. Setting hasDestroy first stops in-flight replies from restarting timers.
     * play_end is sent only while playing or buffering, and view-end runs before the bindings are
     * released.
     */
    fun onDestroy() {
        hasDestroy = true
        clearTimer()
        if (mListener.getPlayStatus() == STATE_PLAY || mListener.getPlayStatus() == STATE_BUFFER) {
            reportVideoEvent("play_end/video", "onDestroy")
        }
        userViewVideoEnd()
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentCollection(this)
    }

    private fun clearTimer() {
        mHeartBeatTimer.stop()
        mRealPlayTimer.stop()
    }

    /**
     * 播放数据初始化
     */
    private fun initVideoInfo(videoInfo: VideoInfo?) {
        // An unpaid video returns here before the previous video is ended or reset, so its ids and
        // timers stay as they are.
        mHasNotPaid = ServiceCenter.getService(IPayModule::class.java).hasNotPaidVideo(videoInfo)
        if (mHasNotPaid) {
            KLog.info(TAG, "initVideoInfo, has not pay video, ignore it")
            return
        }

        if (videoInfo != null) {
            // The previous video is closed first (timers, view-end, play_end) while mVideoId and
            // mViewId still hold its values; only then is state reset and the new ids loaded.
            clearTimer()
            userViewVideoEnd()
            if (mListener.getPlayStatus() == STATE_PLAY) {
                reportVideoEvent("play_end/video", "initVideoInfo")
            }
            resetData()
            mVideoId = videoInfo.lVid.toString()
            mTraceId = videoInfo.sTraceId
            mListener.updatePlayStatus() //重置了mPlayStatus，让后播放开始走上报流程

            // Click is reported as soon as the new video is known; the view report waits for
            // onStartAction.
            userClickVideo()
        }
    }

    /**
     * 播放错误，取消实播上报
     */
    private fun onPlayError() {
        // Only real-play is cancelled; the heartbeat timer is left running.
        mRealPlayTimer.stop()
    }

    /**
     * On the first start when the entry video is a collection, play_start is posted to the main
     * thread with a 1500 delay instead of being sent at once.
     */
    private fun reportStartVideEvent(firstStart: Boolean) {
        if (firstStart && ServiceCenter.getService(IVideoModule::class.java).entryVidIsCollection()) {
            KHandlerThread.runOnMainThread(Runnable {
                reportVideoEvent("play_start/video", "onStartAction")
            }, 1500)
        } else {
            reportVideoEvent("play_start/video", "onStartAction")
        }
    }

    /**
     * 上报点击播放、播放结束事件
     */
    private fun reportVideoEvent(eventId: String, source: String) {
        // No video id means no page event at all.
        if (FP.empty(mVideoId)) {
            return
        }

        KLog.info(TAG, "reportVideoEvent, eventId=%s, source=%s", eventId, source)

        val jsonObject = JsonObject().apply {
            addProperty("curpage", if (normalRoom) "常规点播间" else "投屏点播间")
            addProperty("category", ReportSource.sCategory)
            addProperty("ref", ReportSource.sFromPage)
            addProperty("vid", mVideoId)
            addProperty("traceid", mTraceId)
        }

        val replayUid = RoomModule.replayUid
        // re_uid is added only for a positive replay uid.
        if (replayUid > 0) {
            jsonObject.addProperty("re_uid", replayUid)
        }

        if ("play_end/video" == eventId) {
            // Duration is the player's current position, so it reflects where playback stopped.
            jsonObject.addProperty("duration", mListener.mGetPlayer?.player?.position)
        }

        // The collection entry is keyed by the module's originalVid. episode_num comes from the
        // first item whose lVid matches mVideoId, with a null item counted as 0: for mVideoId
        // "123", the item with lVid 123 gives its iVideoNo.
        if (!FP.empty(mCurCollectMap)) {
            SafeMaps.get(mCurCollectMap!!, ServiceCenter.getService(IVideoModule::class.java).originalVid, null)?.let { entity ->
                jsonObject.addProperty("collect_id", entity.rsp.iCollectionId)
                if (!FP.empty(entity.rsp.vItem)) {
                    entity.rsp.vItem?.let { items ->
                        items.firstOrNull { (it.tItem?.lVid ?: 0L).toString() == mVideoId }?.let {
                            jsonObject.addProperty("episode_num", it.iVideoNo)
                        }
                    }
                }
            }
        }

        ReportUtil2.reportEventWithPage(eventId, jsonObject)
    }

    /**
     * 重置数据
     */
    private fun resetData() {
        // 切换视频后可以继续上报结束事件了
        mHasReportEndEvent = false
        // 清空点播ID
        mVideoId = ""
        // 清空视频播放ID
        mViewId = ""
        // 清空视频播放tracerId
        mTraceId = ""
        // 还原心跳时间
        mHeartBeatTime = HEART_BEAT_TIME
    }

    /**
     * 开始计时
     */
    internal fun startTimer() {
        // Guards against in-flight view replies calling this after onDestroy.
        if(hasDestroy) {
            clearTimer()
            KLog.info(TAG, "startTimer, has hasDestroy")
            return
        }
        // For example, after a reply with iHeartbeatFre 15, heartbeats use 15000; otherwise 10000.
        mHeartBeatTimer.startImmediately(mHeartBeatTime, mHeartBeatRunnable)

        // 启动5秒计时，5秒后上报实播
        mRealPlayTimer.startImmediately(REAL_PLAY_TIME, mRealPlayRunnable)
    }

    /**
     * 用户点播上报
     */
    private fun userClickVideo() {
        // 点播ID
        if (FP.empty(mVideoId)) {
            KLog.info(TAG, "userClickVideo, vid is empty")
            return
        }

        val userClickVideoReq = UserClickVideoReq().apply {
            sVideoId = mVideoId
            sdid = DEVICE_ID
            tId = AppInfoHelper.getUserId()
        }
        UserClickVideoFunction(userClickVideoReq).execute()
    }

    /**
     * 用户实播上报
     */
    private fun userRealPlayVideo() {
        // 点播ID
        if (FP.empty(mVideoId)) {
            KLog.info(TAG, "userRealPlayVideo, vid is empty")
            return
        }

        val userRealPlayVideoReq = UserRealPlayVideoReq().apply {
            sVideoId = mVideoId
            sdid = DEVICE_ID
            tId = AppInfoHelper.getUserId()
        }
        UserRealPlayVideoFunction(userRealPlayVideoReq, this).execute()
    }

    /**
     * 用户播放上报(不需要每起播都上报，每次播放只报一次)
     */
    private fun userViewVideo(firstStart: Boolean) {
        // Unpaid videos send no view report, so no view id arrives and timers are not started by a
        // reply.
        if (mHasNotPaid) {
            KLog.info(TAG, "userViewVideo, has not pay video, ignore it")
            return
        }

        // On the first start of a collection entry with no id yet, the module's originalVid is
        // used as the video id.
        if (mVideoId.isEmpty() && firstStart && ServiceCenter.getService(IVideoModule::class.java).entryVidIsCollection()) {
            mVideoId = ServiceCenter.getService(IVideoModule::class.java).originalVid.toString()
        }

        val userViewVideoReq = UserViewVideoReq().apply {
            sVideoId = mVideoId   // 点播ID
            sdid = DEVICE_ID
            tId = AppInfoHelper.getUserId()
        }

        // The reply handler sets mViewId and mHeartBeatTime for this video and then calls
        // startTimer.
        UserViewVideoFunction(userViewVideoReq, this).execute()
    }

    /**
     * 用户播放结束上报(不需要每结束都上报，每次播放只报一次)
     */
    private fun userViewVideoEnd() {
        // 付费内容不上报
        if (mHasNotPaid) {
            KLog.info(TAG, "userViewVideoEnd, has not pay video, ignore it")
            return
        }
        // Skipped if already sent, if there is no video, or if no view id has arrived from the
        // view or heartbeat replies.
        if (mHasReportEndEvent || FP.empty(mVideoId) || FP.empty(mViewId)) {
            KLog.info(TAG, "userViewVideoEnd, wrong progress")
            return
        }
        // The flag is set before sending, so a second trigger for the same video, such as
        // onEndAction followed by onDestroy, sends nothing.
        mHasReportEndEvent = true

        val userViewVideoEndReq = UserViewVideoEndReq().apply {
            sVideoId = mVideoId   // 点播ID
            sdid = DEVICE_ID
            tId = AppInfoHelper.getUserId()
            sViewId = mViewId // 视频播放ID
        }

        UserViewVideoEndFunction(userViewVideoEndReq, this).execute()
    }

    /**
     * 用户播放心跳上报
     */
    private fun userViewVideoHeartBeat() {
        if (FP.empty(mVideoId)) {
            KLog.info(TAG, "userViewVideoHeartBeat, vid is empty")
            return
        }

        val userViewVideoHeartBeatReq = UserViewVideoHeartBeatReq().apply {
            sVideoId = mVideoId    // 点播ID
            sdid = DEVICE_ID    // 设备ID
            tId = AppInfoHelper.getUserId()    // 用户信息
            sViewId = mViewId    // 视频播放ID
            // One of the STATE_* values, together with the player's current position.
            iState = mListener.getPlayStatus()    // 当前播放状态
            lCurPos = mListener.currentPosition
            mExt = hashMapOf(
                    "network" to if (NetworkUtils.isNetworkAvailable()) {    // 网络状态 0-无网络 1-WIFI 2-非WIFI（其他网络）
                        if (NetworkUtils.isWifiActive()) {
                            "1"
                        } else {
                            "2"
                        }
                    } else {
                        "0"
                    },
                    "screen" to "1",
                    "volume" to AudioUtil.getStreamVolume().toString()    // 当前音量
            )
        }

        // The reply may fill in mViewId if the view reply left it empty.
        UserViewVideoHeartBeatFunction(userViewVideoHeartBeatReq, this).execute()
    }

    /**
     * 播放状态的监听
     */
    class VideoPlayerStateListener(val manager: VideoReportManager) : ISimpleVideoPlayer.PlayerStateListener(manager) {
        /**
         * Starts as STATE_OTHER (0); updatePlayStatus restores that value on every video switch.
         */
        var mPlayStatus: Int = 0

        //用于判断是否需要数据上报的标志位
        var mReportPlayValid = true
        /**
         * mReportPlayValid gates userViewVideo on the next start; mNewEventPlayValid gates the
         * play_start page event.
         */
        var mNewEventPlayValid = true
        var firstPlayStart = true//初次播放，无论上次是什么行为，这次都需要上报统计

        /**
         * Both flags are re-armed so that replaying after the end counts as a new view and a new
         * play_start.
         */
        override fun onEndAction() {
            super.onEndAction()
            mPlayStatus = STATE_END
            mReportPlayValid = true
            mNewEventPlayValid = true
            manager.userViewVideoEnd()
            manager.reportVideoEvent("play_end/video", "onEndAction")
        }

        /**
         * Re-arms both flags like the end case, but only cancels the real-play timer; no view-end
         * or play_end is sent.
         */
        override fun onErrorAction(errorCode: Int) {
            super.onErrorAction(errorCode)
            mPlayStatus = STATE_ERROR
            mReportPlayValid = true
            mNewEventPlayValid = true
            manager.onPlayError()
        }

        /**
         * Resuming after a pause sends play_start but no new view. play_end is sent only when
         * leaving a play, buffer, error or end state, not a repeated pause or a fresh video.
         */
        override fun onPauseAction(pauseByUser: Boolean) {
            super.onPauseAction(pauseByUser)
            mReportPlayValid = false
            mNewEventPlayValid = true
            if (mPlayStatus != STATE_PAUSE && mPlayStatus != STATE_OTHER) {
                manager.reportVideoEvent("play_end/video", "onPauseAction")
            }
            mPlayStatus = STATE_PAUSE
        }

        /**
         * A resume after seeking sends neither a new view nor a play_start event.
         */
        override fun onSeekAction(position: Long) {
            super.onSeekAction(position)
            mReportPlayValid = false
            mNewEventPlayValid = false
        }

        /**
         * A resume after buffering sends no play_start event; the view flag is left unchanged.
         */
        override fun onSlowAction() {
            super.onSlowAction()
            mPlayStatus = STATE_BUFFER
            mNewEventPlayValid = false
        }

        /**
         * Example: after a pause, mReportPlayValid is false and mNewEventPlayValid is true, so a
         * resume only sends play_start. firstPlayStart forces play_start once per video and is
         * passed on so the collection lookups and delay apply to the first start.
         */
        override fun onStartAction(extra: Int) {
            super.onStartAction(extra)
            mPlayStatus = STATE_PLAY
            if (mReportPlayValid) {
                manager.userViewVideo(firstPlayStart)
            }
            if (mNewEventPlayValid || firstPlayStart) {
                manager.reportStartVideEvent(firstPlayStart)
                firstPlayStart = false
            }
        }

        val currentPosition: Long
            get() = mGetPlayer.player.position

        /**
         * Called by initVideoInfo on each switch, so the next start sends a view and a play_start,
         * and a pause before any play sends no play_end.
         */
        fun updatePlayStatus() {
            mReportPlayValid = true
            firstPlayStart = true
            mPlayStatus = STATE_OTHER
        }

        fun getPlayStatus(): Int {
            return mPlayStatus
        }
    }
}
