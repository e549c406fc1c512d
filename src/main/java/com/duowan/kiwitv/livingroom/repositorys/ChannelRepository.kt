/*
 * Keeps the live-room state of the channel being watched in one shared set of LiveData holders,
 * filled from live-info bindings, event-bus status events and network requests. onCreate binds
 * presenter info and live-info changes, then register() stamps the entry time, loads the current
 * presenter id and subscribes to the bus. A Video_Start event starts an authentication check and a
 * 10-second living-status poll for that presenter id. Stop events and reset() cancel the poll. A
 * live-info change either schedules the recommended-list request and quality reports, or fetches
 * schedule text when the presenter is not live. unregister() and onDestroy() undo this setup in
 * reverse.
 */
package com.duowan.kiwitv.livingroom.repositorys

import android.arch.lifecycle.MutableLiveData
import com.duowan.HUYA.BeginLiveNotice
import com.duowan.HUYA.GetNFTVLivingStatusRsp
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp
import com.duowan.HUYA.UserProfile
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.thread.KHandlerThread
import com.duowan.base.utils.PreferenceUtils
import com.duowan.biz.authentication.NFAuthResultRsp
import com.duowan.biz.authentication.NFAuthenticationFunction
import com.duowan.biz.video.api.IVideoModule
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction
import com.duowan.biz.wup.presenterui.PresenterUiWupFunction
import com.duowan.kiwi.live.model.ABSLine
import com.duowan.kiwi.live.model.MultiBitrateInfo
import com.duowan.kiwi.live.multiline.IMultiLineModule
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig
import com.duowan.kiwi.liveinfo.LiveStreamInfoDispatcher
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent
import com.duowan.kiwi.player.ILivePlayerComponent
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule
import com.duowan.kiwitv.livingroom.status.LivingEvent
import com.duowan.kiwitv.livingroom.status.LivingStatus
import com.duowan.lang.utils.TaskExecutor
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport
import com.dallevex.oak.componentkit.service.ServiceCenter
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

/**
 * The constructor is private, so getInstance() is the only way in, and every screen observes the
 * same LiveData objects through the getters below.
 */
class ChannelRepository private constructor() {

    private val mPresenterInfo = MutableLiveData<UserProfile>()
    private val mBeginLiveNotice = MutableLiveData<BeginLiveNotice>()
    private val scheduleInfo = MutableLiveData<String>()

    /**
     * 0 means no channel: reset() writes 0 back, and the status poll only sends requests when the
     * id is above 0.
     */
    internal val mChannelPid = MutableLiveData<Long>().apply {
        value = 0L
    }

    private val mVideoList = MutableLiveData<VideoListData>()

    /**
     * Entry time in whole seconds since the epoch, truncated to Int in register(), and passed with
     * every living-status request.
     */
    internal var mEnterLiveTime: Int = 0

    /**
     * A new check cancels the previous request before it sends its own, so an older response
     * cannot act on a newer channel.
     */
    @Volatile
    private var mNFAuthenticationFunction: NFAuthenticationFunction? = null

    /**
     * postNextCheck re-executes whatever request is stored here when its delay ends, so setting
     * this to null stops the poll cycle.
     */
    @Volatile
    internal var mGetLivingStateFun: NFTVUiWupFunction.getNFTVLivingStatus? = null
    /**
     * Delayed first status check. resetStateCheck() removes it from TaskExecutor before it runs.
     */
    private var checkTask: Runnable? = null
    private var recommendLiveListTask: Runnable? = null

    companion object {
        private const val TAG = "ChannelRepository"

        /**
         * Used both as the delay before the first check and as the gap between later checks.
         */
        const val STATE_CHECK_TIME_INTERVAL = 10000L

        @Volatile
        private var instance: ChannelRepository? = null

        @JvmStatic
        fun getInstance(): ChannelRepository {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second null check inside the lock stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: ChannelRepository().also { instance = it }
            }
        }
    }

    fun onCreate() {
        ServiceCenter.getService(ILiveInfoModule::class.java)
            .bindPresenterLivingInfo(
                this,
                object : ViewBinder<ChannelRepository, LiveChannelEvent.PresenterInfo>() {
                    override fun bindView(
                        channelRepository: ChannelRepository,
                        presenterInfo: LiveChannelEvent.PresenterInfo?
                    ): Boolean {
                        // A null payload clears both holders, so observers never keep showing the
                        // previous presenter.
                        if (presenterInfo != null) {
                            mPresenterInfo.value = presenterInfo.userProfile
                            mBeginLiveNotice.value = presenterInfo.notice
                        } else {
                            mPresenterInfo.value = null
                            mBeginLiveNotice.value = null
                        }
                        return false
                    }
                })
        ServiceCenter.getService(ILiveInfoModule::class.java)
            .bindingOnLiveInfoChange(
                this,
                object : ViewBinder<ChannelRepository, LiveChannelEvent.OnLiveInfoChange>() {
                    override fun bindView(
                        target: ChannelRepository,
                        source: LiveChannelEvent.OnLiveInfoChange?
                    ): Boolean {
                        if (source != null) {
                            // The presenter id is updated before anything else, so the status poll
                            // and auth checks compare against the new presenter.
                            updateChannelPid(source.liveInfo.presenterUid)
                            if (source.liveInfo.isBeginLiving) {
                                // Removing the pending task first leaves at most one recommend
                                // task queued when begin-living changes fire close together.
                                recommendLiveListTask?.let {
                                    TaskExecutor.removeCallbacks(it)
                                }

                                // Bitrate title and decode mode are read now, when the live info
                                // changes, not when the task later runs.
                                val currentBitrateTitle =
                                    ServiceCenter.getService(IMultiLineModule::class.java).currentBitrateTitle
                                val isHardwareDecode = ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.isHardwareDecode(0)
                                recommendLiveListTask = Runnable {
                                    ServiceCenter.getService(INFTVLiveModule::class.java)
                                        .requestPresenterRecommendLiveList(source.liveInfo.presenterUid, true)

                                    Report.event("sys/status/live/definition", "label", currentBitrateTitle)
                                    Report.event("sys/status/live/decode", "label", if (isHardwareDecode) "硬解" else "软解")
                                }

                                // Example: if playback started 300 ms ago, deltaTime is 300, and
                                // the task is posted with an 800 ms delay, about 1100 ms after
                                // start. If startTime is 0 or 1000 ms or more ago, the task runs
                                // at once on this thread.
                                val startTime = ServiceCenter.getService(IVideoQualityReport::class.java).startTime
                                val deltaTime = System.currentTimeMillis() - startTime
                                if (startTime != 0L && deltaTime < 1000) {
                                    TaskExecutor.postDelayed(recommendLiveListTask, 1100 - deltaTime)
                                } else {
                                    recommendLiveListTask?.run()
                                }

                            } else {
                                // When the presenter is not live, the schedule text is fetched for
                                // the no-living view instead.
                                refreshLiveScheduleInfo()
                            }
                        }
                        return false
                    }
                })

        // register() runs after both bindings are in place, then any status check left over is
        // cleared.
        register()
        resetStateCheck()
    }

    fun register() {
        mEnterLiveTime = (System.currentTimeMillis() / 1000).toInt()
        // Loads the id of the presenter already playing, so the poll and auth checks have a target
        // before any change event arrives.
        updateChannelPid(ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid)
        ArkUtils.register(this)
    }

    fun unregister() {
        // Unsubscribes first, so no status event can restart a check while reset() clears the
        // state.
        ArkUtils.unregister(this)
        reset()
    }

    fun onDestroy() {
        // Teardown order: bus and state first, then both live-info bindings, then the live
        // module's room data.
        unregister()
        ServiceCenter.getService(ILiveInfoModule::class.java).unbindingPresenterLivingInfo(this)
        ServiceCenter.getService(ILiveInfoModule::class.java).unbindingOnLiveInfoChange(this)
        ServiceCenter.getService(INFTVLiveModule::class.java).clearLivingRoomData()
    }

    fun updateChannelPid(pid: Long) {
        mChannelPid.value = pid
    }

    /**
     * Runs on the main thread, which the synchronous LiveData .value writes made further down this
     * path need.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLivingStatusChanged(statusChanged: LivingEvent.OnLivingStatusChanged) {
        KLog.info(TAG, "onLivingStatusChanged, %s, this = %s", statusChanged.mStatus, statusChanged.mValue)
        when (statusChanged.mStatus) {
            // Playback start triggers both an authentication check and a delayed living-status
            // poll for the current presenter id.
            LivingStatus.Video_Start -> {
                checkNFAuthenticationFunction()
                startStateCheck()
            }
            // Every listed stop or failure status cancels the poll. Statuses not listed leave it
            // running.
            LivingStatus.Video_Stop_Mobile,
            LivingStatus.Video_Stop_Not_Mobile,
            LivingStatus.Video_Loading_from_user,
            LivingStatus.Channel_Failed,
            LivingStatus.Live_Anchor_Diving,
            LivingStatus.NetWorkUnavailable,
            LivingStatus.No_Living,
            LivingStatus.Live_Stopped -> {
                resetStateCheck()
            }
        }
    }

    private fun startStateCheck() {
        // Clearing first keeps a single check chain alive even when Video_Start arrives again.
        resetStateCheck()
        checkTask = Runnable {
            // The presenter id is read when the task runs, 10 seconds later, not when it is
            // scheduled.
            val currentPid = mChannelPid.value
            if (currentPid != null && currentPid > 0) {
                val livingStateFun = object : NFTVUiWupFunction.getNFTVLivingStatus(currentPid, mEnterLiveTime) {
                    override fun onResponse(rsp: GetNFTVLivingStatusRsp, fromCache: Boolean) {
                        super.onResponse(rsp, fromCache)
                        // eStatus 0 is handled as the live having ended. Any other value schedules
                        // another check.
                        if (rsp.eStatus == 0) {
                            // Passes the id the request was sent for. onLivingEndChecked ignores
                            // it if the channel has changed since.
                            onLivingEndChecked(request.lPid)
                        } else {
                            // 以10秒为周期进行状态检测
                            postNextCheck()
                        }
                    }

                    override fun onError(error: DataException?, fromCache: Boolean) {
                        super.onError(error, fromCache)
                        // 以10秒为周期进行状态检测
                        postNextCheck()
                    }

                    // Posts to KHandlerThread after the interval.
                    fun postNextCheck() {
                        KHandlerThread.runAsync(Runnable {
                            mGetLivingStateFun?.execute()
                        }, STATE_CHECK_TIME_INTERVAL)
                    }
                }
                livingStateFun.execute()
                mGetLivingStateFun = livingStateFun
            } else {
                // With no valid presenter id, any stored request is cancelled and the cycle ends.
                mGetLivingStateFun?.cancel()
                mGetLivingStateFun = null
            }
        }
        TaskExecutor.postDelayed(checkTask, STATE_CHECK_TIME_INTERVAL)
    }

    private fun checkNFAuthenticationFunction() {
        mNFAuthenticationFunction?.cancel()
        val pid = mChannelPid.value
        KLog.info(TAG, "--checkNFAuthenticationFunction action, pid is: %s", pid)
        // A null id sends no request, but the previous request was already cancelled above.
        if (pid != null) {
            val lPid = pid
            val authenticationFunction = object : NFAuthenticationFunction(lPid, true) {
                override fun onResponse(rsp: NFAuthResultRsp?, fromCache: Boolean) {
                    KLog.info(TAG, "====NFAuthenticationFunction result, pid is:%s, currentPid is:%s, result is:%s", lPid, mChannelPid.value, rsp)
                    // Acts only on a failed result whose id still matches the current channel, so
                    // stale responses are dropped.
                    if (rsp != null && rsp.isFail) {
                        mChannelPid.value?.let {
                            if (lPid == it) {
                                resetStateCheck()

                                // The live info is marked auth-not-allowed and not living, player
                                // 0 is stopped, live end is dispatched, and a permission-error
                                // event is broadcast.
                                val liveInfo = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo
                                liveInfo.authNotAllow(true)
                                liveInfo.setIsLiving(false)
                                liveInfo.isBeginLiving = false
                                ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.stopPlay(0)
                                val instance = LiveStreamInfoDispatcher.getInstance()
                                instance.onLiveEnd()
                                ArkUtils.send(LiveChannelEvent.OnPermissionError())
                            }
                        }
                    }
                }
            }
            authenticationFunction.execute()
            mNFAuthenticationFunction = authenticationFunction
        }
    }

    internal fun onLivingEndChecked(uid: Long) {
        // Ends the live only for the channel still shown. A late response for an earlier presenter
        // does nothing.
        if (uid == mChannelPid.value) {
            ServiceCenter.getService(ILiveInfoModule::class.java).endLive()
            resetStateCheck()
        }
    }

    /**
     * Stops only the status poll. The auth request and recommend task are cleared in reset().
     */
    internal fun resetStateCheck() {
        checkTask?.let {
            TaskExecutor.removeCallbacks(it)
        }
        mGetLivingStateFun?.cancel()
        mGetLivingStateFun = null
    }

    fun requestPresenterVideoList(liveStop: Boolean) {
        KLog.info(TAG, "requestPresenterVideoList1:%s=====", liveStop)
        // Maps true to liveType 0 (no request) and false to 1.
        requestPresenterVideoListReal(if (liveStop) 0 else 1)
    }

    fun requestPresenterVideoList(liveType: Int) {
        KLog.info(TAG, "====requestPresenterVideoList2:%s=====", liveType)
        requestPresenterVideoListReal(liveType)
    }

    private fun requestPresenterVideoListReal(liveType: Int) {
        // liveType 0 posts an empty, successful list at once without a network call.
        if (liveType == 0) {
            val videoData = VideoListData(
                false,
                true,
                ArrayList(),
                liveType
            )
            mVideoList.postValue(videoData)
        } else {
            val currentPid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
            mVideoList?.value?.let {
                // Skips the request when the last result succeeded, is not empty, and its first
                // video belongs to the current presenter.
                if (it.isSuccess && !it.videoList.isNullOrEmpty() && it.videoList[0].lUid == currentPid) {
                    KLog.info("NoLivingView", "=====refreshView, but has request video list=====")
                    return@requestPresenterVideoListReal
                }
            }

            // Clears the old list first, so observers get null before the new result arrives.
            mVideoList.postValue(null)

            ServiceCenter.getService(IVideoModule::class.java)
                .requestPresenterVideoListInNoLivingView(
                    currentPid, 0,
                    object : IVideoModule.PresenterVideoListCallback {
                        override fun onResult(it: IVideoModule.PresenterVideoListEvent) {
                            KLog.info(
                                TAG,
                                "====requestPresenterVideoListReal, presenterId=%s, liveType=%s=====",
                                currentPid,
                                liveType
                            )
                            mVideoList.postValue(
                                VideoListData(
                                    (it.rsp?.isMore == 1 && hasMore(it)),
                                    it.success,
                                    it.rsp?.vVideos ?: ArrayList(),
                                    liveType
                                )
                            )
                        }
                    })
        }
    }

    private fun hasMore(response: IVideoModule.PresenterVideoListEvent): Boolean {
        // Example: 4 videos gives true, 3 gives false, and a missing response counts as 0.
        return (response.rsp?.vVideos?.size ?: 0) >= 4
    }

    private fun refreshLiveScheduleInfo() {
        val presenterUid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
        object : PresenterUiWupFunction.getPresenterLiveScheduleInfo(presenterUid) {
            override fun onResponse(rsp: GetPresenterLiveScheduleInfoRsp?, fromCache: Boolean) {
                super.onResponse(rsp, fromCache)
                // The result is dropped if the presenter changed while the request was in flight.
                if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid != presenterUid) {
                    return
                }
                if (rsp != null) {
                    scheduleInfo.postValue(rsp.sMessage)

                }
            }
        }.execute()
    }

    private fun getLineIndex(): Int {
        // Throws NullPointerException when the multi-line service is unavailable, instead of
        // returning a default index.
        return ServiceCenter.getService(IMultiLineModule::class.java)?.currentLineIndex
            ?: throw NullPointerException()
    }

    private fun getCurrentBitrate(): Int {
        return ServiceCenter.getService(IMultiLineModule::class.java)?.currentBitrate
            ?: throw NullPointerException()
    }

    fun getPresenterInfo(): MutableLiveData<UserProfile> {
        return mPresenterInfo
    }

    fun getBeginLiveNotice(): MutableLiveData<BeginLiveNotice> {
        return mBeginLiveNotice
    }

    fun getChannelPid(): MutableLiveData<Long> {
        return mChannelPid
    }

    fun getVideoList(): MutableLiveData<VideoListData> {
        return mVideoList
    }

    fun getScheduleInfo(): MutableLiveData<String> {
        return scheduleInfo
    }

    fun switchLine(line: ABSLine) {
        // Changes the line but keeps the current bitrate, then tells listeners the line changed.
        ServiceCenter.getService(IMultiLineModule::class.java).switchLineTo(line.lineIndex, getCurrentBitrate(), true)
        ArkUtils.send(LivingEvent.LineChangeEvent())
    }

    fun switchRate(rate: MultiBitrateInfo) {
        ServiceCenter.getService(IMultiLineModule::class.java).switchLineTo(getLineIndex(), rate.bitrate, true)
        // Bitrate 0 saves the configured original bitrate as the user setting. Any other value
        // saves the chosen bitrate.
        if (rate.bitrate == 0) {
            PreferenceUtils.setOldUserSettingRate(MultiLineConfig.getInstance().originalBitrate)
        } else {
            PreferenceUtils.setOldUserSettingRate(rate.bitrate)
        }
        ArkUtils.send(LivingEvent.RateChangeEvent())
    }

    /**
     * Returns every holder to its empty state (presenter id back to 0) and cancels all pending
     * requests and tasks this class owns.
     */
    private fun reset() {
        mPresenterInfo.value = null
        mChannelPid.value = 0L
        mBeginLiveNotice.value = null
        scheduleInfo.value = null
        mVideoList.value = null
        mNFAuthenticationFunction?.cancel()
        mNFAuthenticationFunction = null
        resetStateCheck()
        recommendLiveListTask?.let {
            TaskExecutor.removeCallbacks(it)
        }
    }
}
