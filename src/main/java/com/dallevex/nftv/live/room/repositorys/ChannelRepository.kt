/*
 * Singleton that exposes the current live channel's presenter profile, begin-live notice and
 * presenter pid as LiveData and polls whether the channel is still live. onCreate binds
 * ILiveInfoModule callbacks that fill these values and schedule a recommendation request when a
 * broadcast begins, then registers on the ArkUtils bus. A Video_Start event runs a playback auth
 * check and schedules a ChannelStateCheckFunction after STATE_CHECK_TIME_INTERVAL. That function
 * re-polls until the server reports status 0, and then onLivingEndChecked ends the live.
 * resetStateCheck stops polling, and unregister/onDestroy clear all state.
 */
package com.dallevex.nftv.live.room.repositorys

import android.arch.lifecycle.MutableLiveData
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnPermissionError
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveInfoChange
import app.core.LivingRoomState
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.PresenterInfo
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.BeginLiveNotice
import com.duowan.HUYA.UserProfile
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.authentication.NFAuthHelper
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.live.status.LivingStatus
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.player.live.impl.liveinfo.LiveStreamInfoDispatcher
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport
import com.dallevex.nftv.util.lang.utils.TaskExecutor
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class ChannelRepository private constructor() {

    private val mPresenterInfo: MutableLiveData<UserProfile?> = MutableLiveData()

    private val mBeginLiveNotice: MutableLiveData<BeginLiveNotice?> = MutableLiveData()

    /**
     * Starts at 0 rather than null, and 0 means no channel: startStateCheck skips polling for any
     * pid that is not positive.
     */
    private val mChannelPid: MutableLiveData<Long> = MutableLiveData<Long>().apply { value = 0 }

    /**
     * Seconds since the epoch, set in register and passed to each living-status request.
     */
    private var mEnterLiveTime: Int = 0

    /**
     * Volatile because ChannelStateCheckFunction reads it from a background thread when retrying.
     * Setting it to null is what makes a pending retry do nothing.
     */
    @Volatile
    internal var mGetLivingStateFun: NFTVUiWupFunction.GetNFTVLivingStatus? = null
    private var checkTask: Runnable? = null
    private var recommendLiveListTask: Runnable? = null

    /**
     * Set true only at the end of onCreate and cleared by register and onDestroy; it gates the
     * recommendation request in onLivingEndChecked.
     */
    var needRequestRecommendList = false

    companion object {

        const val STATE_CHECK_TIME_INTERVAL: Long = 10000

        const val TAG = "ChannelRepository"

        @Volatile
        private var instance: ChannelRepository? = null

        @JvmStatic
        fun getInstance(): ChannelRepository = instance ?: synchronized(this) {
            instance ?: ChannelRepository().also { instance = it }
        }
    }

    val presenterInfo: MutableLiveData<UserProfile?>
        get() = mPresenterInfo

    val beginLiveNotice: MutableLiveData<BeginLiveNotice?>
        get() = mBeginLiveNotice

    val channelPid: MutableLiveData<Long>
        get() = mChannelPid

    fun onCreate() {
        ServiceCenter.getService(ILiveInfoModule::class.java).bindPresenterLivingInfo(this, object : ViewBinder<ChannelRepository, PresenterInfo>() {
            override fun bindView(viewModel: ChannelRepository, model: PresenterInfo?): Boolean {
                model?.let {
                    mPresenterInfo.value = it.userProfile
                    mBeginLiveNotice.value = it.notice
                } ?: run {
                    // A null model clears both values, so observers see the presenter as gone.
                    mPresenterInfo.value = null
                    mBeginLiveNotice.value = null
                }
                return false
            }
        })

        ServiceCenter.getService(ILiveInfoModule::class.java).bindingOnLiveInfoChange(this, object : ViewBinder<ChannelRepository, OnLiveInfoChange>() {
            override fun bindView(viewModel: ChannelRepository, model: OnLiveInfoChange?): Boolean {
                model?.let {
                    updateChannelPid(it.liveInfo.getPresenterUid())

                    if (it.liveInfo.isBeginLiving()) {
                        // Removes any earlier pending task, so at most one delayed request is
                        // outstanding.
                        recommendLiveListTask?.let { existingTask -> TaskExecutor.removeTask(existingTask) }

                        recommendLiveListTask = Runnable {
                            ServiceCenter.getService(INFTVLiveModule::class.java).requestRecommendList(it.liveInfo.getPresenterUid(), true, false)
                        }
                        // If playback started less than a second ago, request the recommendations a little later
                        val startTime = ServiceCenter.getService(IVideoQualityReport::class.java).getStartTime()
                        val nowTime = System.currentTimeMillis()
                        val deltaTime = nowTime - startTime
                        // A startTime of 0 means no start was recorded, so the request runs at
                        // once. If playback started 400 ms ago, the delay is 1100 - 400 = 700 ms,
                        // so the request lands about 1.1 s after the start.
                        if (startTime == 0L || deltaTime >= 1000) {
                            recommendLiveListTask?.run()
                        } else {
                            TaskExecutor.postDelayed(recommendLiveListTask, 1100 - deltaTime)
                        }
                    }
                }
                return false
            }
        })

        register()

        resetStateCheck()
        // Must follow register(), which sets this flag back to false.
        needRequestRecommendList = true
    }

    fun onDestroy() {
        needRequestRecommendList = false
        // unregister also resets the LiveData and stops polling before the callbacks are unbound.
        unregister()

        ServiceCenter.getService(ILiveInfoModule::class.java).unbindingPresenterLivingInfo(this)
        ServiceCenter.getService(ILiveInfoModule::class.java).unbindingOnLiveInfoChange(this)
        ServiceCenter.getService(INFTVLiveModule::class.java).clearLivingRoomData()
    }

    fun register() {
        needRequestRecommendList = false
        mEnterLiveTime = (System.currentTimeMillis() / 1000).toInt()
        updateChannelPid(ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.getPresenterUid())
        ArkUtils.register(this)
    }

    fun unregister() {
        ArkUtils.unregister(this)
        reset()
    }

    fun updateChannelPid(pid: Long) {
        mChannelPid.value = pid
    }

    private fun reset() {
        mPresenterInfo.value = null
        mChannelPid.value = 0L
        mBeginLiveNotice.value = null
        resetStateCheck()

        recommendLiveListTask?.let { task -> TaskExecutor.removeTask(task) }
    }

    private fun checkNFAuthenticationFunction() {
        val currentValue = mChannelPid.value
        KLog.J(TAG, "--checkNFAuthenticationFunction action, pid is: %s", currentValue)
        // Checks the pid current at call time. The callback below acts only if the channel has not
        // changed since, so a late result for an old pid is ignored.
        currentValue?.let { pid ->
            NFAuthHelper.playAuth(pid, pid, true, true) { allowed, _ ->
                KLog.J(TAG, "====NFAuthenticationFunction result, pid is:%s, currentPid is:%s, result is:%s", pid, mChannelPid.value, allowed)
                if (!allowed && mChannelPid.value?.let { it == pid } == true) {
                    // On denial, it stops polling, marks the live info as not allowed and not
                    // living, stops player 0, clears multi-line data and posts OnPermissionError.
                    resetStateCheck()
                    ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().authNotAllow(true)
                    ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().setIsLiving(false)
                    ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().setBeginLiving(false)
                    ServiceCenter.getService(ILivePlayerComponent::class.java).getLivePlayerModule().stopPlayer(0L)
                    LiveStreamInfoDispatcher.getInstance().cleanMultiLineData()
                    ArkUtils.send(OnPermissionError())
                }
            }
        }
    }

    private fun startStateCheck() {
        // Cancels any previous task and request first, so only one poll chain exists.
        resetStateCheck()
        checkTask = Runnable {
            // Reads the pid when the task runs, not when it is posted. A null or non-positive pid
            // at that point cancels any request in flight instead of starting one.
            mChannelPid.value?.takeIf { it > 0 }?.let { pid ->
                ChannelStateCheckFunction(pid, this, mEnterLiveTime).also {
                    it.execute()
                    mGetLivingStateFun = it
                }
            } ?: run {
                mGetLivingStateFun?.cancel()
                mGetLivingStateFun = null
            }
        }.also {
            TaskExecutor.postDelayed(it, STATE_CHECK_TIME_INTERVAL)
        }
    }

    private fun resetStateCheck() {
        checkTask?.let { task -> TaskExecutor.removeTask(task) }
        mGetLivingStateFun?.cancel()
        mGetLivingStateFun = null
    }

    internal fun onLivingEndChecked(pid: Long, reason: Int) {
        // A pid that differs from the current channel is stale and is ignored. Recommendations
        // from a not-living live are requested only for reasons 2 and 3, and only while
        // needRequestRecommendList is true.
        mChannelPid.value?.let { currentPid ->
            if (pid == currentPid) {
                if (needRequestRecommendList && (reason == 2 || reason == 3)) {
                    ServiceCenter.getService(INFTVLiveModule::class.java).requestRecommendListFromNotLivingLive(pid)
                }
                ServiceCenter.getService(ILiveInfoModule::class.java).endLive()
                resetStateCheck()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLivingStatusChanged(statusChanged: LivingRoomState) {
        KLog.J(TAG, "onLivingStatusChanged, %s, this = %s", statusChanged.livingStatus, statusChanged.tag)
        // Only Video_Start starts checks; each listed stop or failure status cancels polling, and
        // all other statuses leave it as is.
        when (statusChanged.livingStatus) {
            LivingStatus.Video_Start -> {
                checkNFAuthenticationFunction()
                startStateCheck()
            }

            LivingStatus.Video_Stop_Mobile,
            LivingStatus.Video_Stop_Not_Mobile,
            LivingStatus.Video_Loading_from_user,
            LivingStatus.Channel_Failed,
            LivingStatus.Live_Anchor_Diving,
            LivingStatus.NetWorkUnavailable,
            LivingStatus.No_Living,
            LivingStatus.Live_Stopped -> resetStateCheck()

            else -> {}
        }
    }
}
