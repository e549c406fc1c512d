/*
 * Reports a viewer's watching of the current video to the server through remote calls. A click
 * report is sent when a video is set, and a view report when playback starts. Heartbeats and a
 * single real-play report then run on timers, and an end report closes the view. The nested
 * listener turns player events into a play-state code sent in heartbeats, and triggers the view
 * and end reports. Call init first: it reports the given video and then follows current-video
 * changes from the video module. onDestroy stops the timers, sends the end report and unbinds.
 * Per-video state is reset on each switch, and a view reply for a video that is no longer current
 * is ignored.
 */
package com.duowan.kiwitv.video.report

import android.text.TextUtils

import com.duowan.EasyTimer
import com.duowan.HUYA.UserClickVideoReq
import com.duowan.HUYA.UserClickVideoRsp
import com.duowan.HUYA.UserRealPlayVideoReq
import com.duowan.HUYA.UserRealPlayVideoRsp
import com.duowan.HUYA.UserViewVideoEndReq
import com.duowan.HUYA.UserViewVideoEndRsp
import com.duowan.HUYA.UserViewVideoHeartBeatReq
import com.duowan.HUYA.UserViewVideoHeartBeatRsp
import com.duowan.HUYA.UserViewVideoReq
import com.duowan.HUYA.UserViewVideoRsp
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkValue
import com.duowan.ark.bind.ViewBinder
import com.duowan.biz.video.api.IVideoModule
import com.duowan.biz.wup.WupHelper
import com.duowan.biz.wup.videoui.VideoUIWupFunction
import com.duowan.kiwitv.utils.AudioUtil
import com.duowan.kiwitv.video.player.ISimpleVideoPlayer
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.NetworkUtils
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.security.DeviceFingerprintSDK

class VideoReportManager {
    /**
     * Ensures at most one end report per video; it is set when the end report is sent and cleared
     * only by resetData.
     */
    private var mHasReportEndEvent = false
    private var mVideoId: String = ""
    private var mViewId: String = ""
    /**
     * Heartbeat delay in milliseconds. It starts at HEART_BEAT_TIME and is replaced by the
     * server's frequency from the view reply.
     */
    private var mHeartBeatTime: Int = HEART_BEAT_TIME
    private val mListener = VideoPlayerStateListener(this)
    private var mHeartBeatTimer = EasyTimer()
    private var mRealPlayTimer = EasyTimer()
    /**
     * The first bindView callback is skipped, because init has already handled the video it was
     * given.
     */
    @Volatile
    private var mFirst: Boolean = true

    fun init(videoInfo: VideoInfo?) {
        initVideoInfo(videoInfo)
        ServiceCenter.getService(IVideoModule::class.java).bindingCurrentVideoInfo(this, object : ViewBinder<VideoReportManager, VideoInfo> {
            override fun bindView(view: VideoReportManager?, vo: VideoInfo?): Boolean {
                vo ?: return false
                if (mFirst) {
                    mFirst = false
                    return false
                }
                initVideoInfo(vo)
                return false
            }
        })
    }

    fun onDestroy() {
        // The timers are stopped before the end report so no heartbeat or real-play report fires
        // afterward.
        clearTimer()
        userViewVideoEnd()
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
    }

    fun getListener(): ISimpleVideoPlayer.SimpleVideoPlayerStateListener {
        return mListener
    }

    /**
     * A null video is ignored. The end report for the previous video must run before resetData,
     * because it needs the old mVideoId and mViewId. The play flag is then re-armed so the next
     * start action sends a view report for the new id.
     */
    private fun initVideoInfo(videoInfo: VideoInfo?) {
        videoInfo?.let {
            clearTimer()
            userViewVideoEnd()
            resetData()
            mVideoId = it.lVid.toString()
            mListener.updatePlayStatus(true)
            userClickVideo()
        }
    }

    private fun clearTimer() {
        mHeartBeatTimer.stop()
        mRealPlayTimer.stop()
    }

    private fun resetData() {
        mHasReportEndEvent = false
        mVideoId = ""
        mViewId = ""
        mHeartBeatTime = HEART_BEAT_TIME
    }

    /**
     * Only the real-play timer is stopped; heartbeats keep running after a play error.
     */
    private fun onPlayError() {
        mRealPlayTimer.stop()
    }

    private fun userClickVideo() {
        if (FP.empty(mVideoId)) {
            return
        }
        object : VideoUIWupFunction.UserClickVideo(UserClickVideoReq().apply {
            sVideoId = mVideoId
            sdid = DEVICE_ID
            tId = WupHelper.getUserId()
        }) {
            override fun onResponse(response: UserClickVideoRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                KLog.info(TAG, "userClickVideo success:%s", request?.sVideoId ?: "")
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "userClickVideo fail:%s", request?.sVideoId ?: "")
            }
        }.execute()
    }

    private fun userViewVideo() {
        object : VideoUIWupFunction.UserViewVideo(UserViewVideoReq().apply {
            sVideoId = mVideoId
            sdid = DEVICE_ID
            tId = WupHelper.getUserId()
        }) {
            override fun onResponse(response: UserViewVideoRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)

                // A late reply for a video that is no longer current is ignored.
                if (request == null || mVideoId != request!!.sVideoId) {
                    return
                }
                response?.let {
                    mViewId = it.sViewId
                    // For example, iHeartbeatFre 30 gives 30000 ms, while 0 or a negative value
                    // falls back to 10000 ms.
                    mHeartBeatTime = if (it.iHeartbeatFre > 0) (it.iHeartbeatFre * 1000) else HEART_BEAT_TIME

                } ?: kotlin.run {
                    mViewId = ""
                    mHeartBeatTime = HEART_BEAT_TIME
                }
                KLog.info(TAG, "userViewVideo success: %s, %s", request?.sVideoId ?: "", mViewId)
                startTimer()
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "userViewVideo fail:%s", mVideoId)
                // The timers start even on failure, so heartbeats are still sent without a view id
                // and their replies can supply one.
                startTimer()
            }

            override fun needPrintEntity(): Boolean = ArkValue.debuggable()

        }.execute()
    }

    /**
     * This runs on every view reply or view failure, restarting both delays from zero.
     */
    private fun startTimer() {
        mHeartBeatTimer.resetAndStartDelay(mHeartBeatTime, mHeartBeatRunnable)
        mRealPlayTimer.resetAndStartDelay(REAL_PLAY_TIME, mRealPlayRunnable)
    }

    private var mHeartBeatRunnable: Runnable = Runnable {
        userViewVideoHeartBeat()
    }

    /**
     * This fires REAL_PLAY_TIME (5000 ms) after the view report, sends one report and stops its
     * own timer. A play error before then stops the timer, so no real-play report is sent.
     */
    private var mRealPlayRunnable: Runnable = Runnable {
        userRealPlayVideo()
        mRealPlayTimer.stop()
    }

    private fun userViewVideoHeartBeat() {
        object : VideoUIWupFunction.UserViewVideoHeartBeat(UserViewVideoHeartBeatReq().apply {
            sVideoId = mVideoId
            sdid = DEVICE_ID
            tId = WupHelper.getUserId()
            sViewId = mViewId
            /**
             * This is one of the STATE_* codes kept by the listener.
             */
            iState = mListener.getPlayStatus()
            lCurPos = mListener.getCurrentPosition()
            mExt = HashMap<String, String>().apply {
                // The network code is 1 when Wi-Fi is active, 2 for any other available network,
                // and 0 when no network is available.
                put("network", if (NetworkUtils.isNetworkAvailable()) {
                    if (NetworkUtils.isWifiActive()) 1.toString() else 2.toString()
                } else {
                    0.toString()
                })
                put("screen", 1.toString())
                put("volume", AudioUtil.getStreamVolume().toString())
            }
        }) {
            override fun onResponse(response: UserViewVideoHeartBeatRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // The view id is filled in only while it is still empty and the reply matches the
                // current video, so it never overwrites an id from the view report.
                if (TextUtils.isEmpty(mViewId) && request != null && mVideoId == request!!.sVideoId) {
                    mViewId = response?.sViewId ?: ""
                }

                KLog.info(TAG, "userViewVideoHeartBeat success:%s, %s", mVideoId, mViewId)
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "userViewVideoHeartBeat fail")
            }
        }.execute()
    }

    private fun userRealPlayVideo() {
        object : VideoUIWupFunction.UserRealPlayVideo(UserRealPlayVideoReq().apply {
            sVideoId = mVideoId
            sdid = DEVICE_ID
            tId = WupHelper.getUserId()
        }) {
            override fun onResponse(response: UserRealPlayVideoRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                KLog.info(TAG, "userRealPlayVideo success:%s, %s", request?.sVideoId ?: "", mViewId)
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "userRealPlayVideo fail:%s, %s", mVideoId, mViewId)
            }
        }.execute()
    }

    private fun userViewVideoEnd() {
        // An end report needs both ids. If neither the view reply nor a heartbeat produced a view
        // id, no end report is sent. The flag is set before the request, so later calls from
        // onEndAction, initVideoInfo or onDestroy return early.
        if (mHasReportEndEvent || FP.empty(mVideoId) || FP.empty(mViewId)) {
            return
        }
        mHasReportEndEvent = true
        object : VideoUIWupFunction.UserViewVideoEnd(UserViewVideoEndReq().apply {
            sVideoId = mVideoId
            sdid = DEVICE_ID
            tId = WupHelper.getUserId()
            sViewId = mViewId
        }) {
            override fun onResponse(response: UserViewVideoEndRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                KLog.info(TAG, "userViewVideoEnd success:%s, %s", request?.sVideoId
                        ?: "", mViewId)
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "userViewVideoEnd fail:%s, %s", mVideoId, mViewId)
            }
        }.execute()
    }

    /**
     * mReportPlayValid gates the view report on start. It is true after init, end or error, and
     * false after a seek or pause, so resuming from either does not start a new view.
     */
    class VideoPlayerStateListener(private val manager: VideoReportManager) : ISimpleVideoPlayer.SimpleVideoPlayerStateListener(manager) {
        private var mReportPlayValid: Boolean = true
        private var mPlayStatus: Int = STATE_OTHER

        public fun updatePlayStatus(reportPlayValid: Boolean) {
            mReportPlayValid = reportPlayValid
            // The state goes back to STATE_OTHER for each new video until the player reports a
            // start.
            mPlayStatus = STATE_OTHER
        }

        override fun onStartAction(extra: Int) {
            super.onStartAction(extra)
            mPlayStatus = STATE_PLAY
            if (mReportPlayValid) {
                manager.userViewVideo()
            }
        }

        override fun onSlowAction() {
            super.onSlowAction()
            mPlayStatus = STATE_BUFFER
        }

        override fun onSeekAction() {
            super.onSeekAction()
            mReportPlayValid = false
        }

        override fun onEndAction() {
            super.onEndAction()
            // Re-armed so that playing again after the end sends a fresh view report.
            mReportPlayValid = true
            mPlayStatus = STATE_END
            manager.userViewVideoEnd()
        }

        override fun onPauseAction() {
            super.onPauseAction()
            mReportPlayValid = false
            mPlayStatus = STATE_PAUSE
        }

        override fun onErrorAction(errorCode: Int) {
            super.onErrorAction(errorCode)
            mPlayStatus = STATE_ERROR
            mReportPlayValid = true
            manager.onPlayError()
        }

        //存储sate，在heartbeat时上报
        fun getPlayStatus(): Int {
            return mPlayStatus
        }

        /**
         * This position is sent as lCurPos in each heartbeat.
         */
        fun getCurrentPosition(): Long {
            return mGetOkPlayer.player.currentPosition
        }

    }

    /**
     * The STATE_* codes are the values sent as iState in heartbeats. The times are in
     * milliseconds. DEVICE_ID is read once, when the companion object is initialised.
     */
    companion object {
        private const val TAG = "VideoReportManager"
        private const val STATE_OTHER = 0
        private const val STATE_BUFFER = 1
        private const val STATE_PLAY = 2
        private const val STATE_PAUSE = 3
        private const val STATE_ERROR = 4
        private const val STATE_END = 5
        private val DEVICE_ID = DeviceFingerprintSDK.getInstance().sdid
        private const val REAL_PLAY_TIME: Int = 5000
        private const val HEART_BEAT_TIME: Int = 10000
    }
}
