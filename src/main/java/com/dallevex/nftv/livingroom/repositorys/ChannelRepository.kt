/*
 * Keeps the live room's channel state as LiveData: the presenter profile, the begin-live notice
 * and the presenter pid, all fed by bindings on ILiveInfoModule. It also polls the living status
 * of that pid while video plays. onCreate binds two listeners, joins the ArkUtils event bus and
 * clears any pending check, and onDestroy undoes all of it. Video_Start runs an auth check and
 * schedules the poll, while stop or failure states cancel it. The poll re-executes one shared
 * request every STATE_CHECK_TIME_INTERVAL until the server returns eStatus 0, which ends the live
 * for that pid.
 */
package com.dallevex.nftv.livingroom.repositorys

import android.arch.lifecycle.MutableLiveData
import com.duowan.HUYA.BeginLiveNotice
import com.duowan.HUYA.GetNFTVLivingStatusReq
import com.duowan.HUYA.GetNFTVLivingStatusRsp
import com.duowan.HUYA.UserProfile
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.authentication.NFAuthHelper
import com.dallevex.nftv.live.LiveEvent
import app.core.LivingRoomState
import com.dallevex.nftv.live.status.LivingStatus
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.player.live.impl.liveinfo.LiveStreamInfoDispatcher
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.util.lang.utils.TaskExecutor
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.oak.componentkit.service.ServiceCenter
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

/**
 * One instance per process, reached through getInstance because the constructor is private.
 */
class ChannelRepository private constructor() {
    private val mPresenterInfo = MutableLiveData<UserProfile>()
    private val mBeginLiveNotice = MutableLiveData<BeginLiveNotice>()
    private val mChannelPid = MutableLiveData<Long>()

    private var checkTask: Runnable? = null
    /**
     * Holds the current status request and is read from the async block in postNextCheck, so it is
     * volatile; null means no poll is running.
     */
    @Volatile
    private var mGetLivingStateFun: NFTVUiWupFunction.GetNFTVLivingStatus? = null
    /**
     * Entry time in whole seconds, sent with each status request and set in register; for example,
     * 123456789 ms gives 123456.
     */
    private var mEnterLiveTime = 0

    /**
     * The pending recommend-list request is kept so that a newer live-info change, or reset, can
     * remove it before it runs.
     */
    private var recommendLiveListTask : Runnable?= null

    /**
     * Starts at 0 rather than null, the same value reset writes, so observers see "no presenter".
     */
    init{
        mChannelPid.value = 0L
    }


    fun onCreate() {
        ServiceCenter.getService(ILiveInfoModule::class.java)
                .bindPresenterLivingInfo(this, object : ViewBinder<ChannelRepository, LiveChannelEvent.PresenterInfo>() {
                    // Copies the presenter event into both LiveData; a null event clears both, so
                    // observers drop stale data.
                    override fun bindView(channelRepository: ChannelRepository, presenterInfo: LiveChannelEvent.PresenterInfo?): Boolean {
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
                .bindingOnLiveInfoChange(this, object : ViewBinder<ChannelRepository, LiveChannelEvent.OnLiveInfoChange>() {
                    override fun bindView(channelRepository: ChannelRepository, onLiveInfoChange: LiveChannelEvent.OnLiveInfoChange?): Boolean {
                        if (onLiveInfoChange != null) {
                            // The pid is updated on every live-info change, even when the
                            // presenter is not live.
                            updateChannelPid(onLiveInfoChange.liveInfo.presenterUid)
                            if (onLiveInfoChange.liveInfo.isBeginLiving) {
                                // Removes any earlier scheduled request, so only the latest
                                // presenter's list is fetched.
                                if(recommendLiveListTask != null){
                                    TaskExecutor.removeTask(recommendLiveListTask)
                                }
                                recommendLiveListTask = Runnable {
                                    ServiceCenter.getService(INFTVLiveModule::class.java).requestRecommendList(onLiveInfoChange.liveInfo.presenterUid, true, false)
                                }
                                //1s之后再跑请求
                                val videoQualityReport  = ServiceCenter.getService(IVideoQualityReport::class.java)
                                // The request waits until at least 1 s has passed since the
                                // video-quality start time. With startTime 0 it runs now. With
                                // realTime 300 ms it is posted after 1000 + 100 - 300 = 800 ms.
                                // With realTime 1500 ms it runs at once.
                                val startTime = videoQualityReport.startTime
                                val realTime = System.currentTimeMillis() - startTime

                                if(startTime == 0L || realTime >= 1000L){
                                    recommendLiveListTask?.run()
                                }else{
                                    TaskExecutor.postDelayed(recommendLiveListTask,1000L+100-realTime)
                                }
                            }

                        }
                        return false
                    }
                })

        // register stamps the entry time and pid, then resetStateCheck drops any check left from
        // an earlier room.
        register()
        resetStateCheck()
    }

    /**
     * Reads the current pid from the live-info module before joining the event bus, so the
     * Subscribe handlers start with that pid.
     */
    fun register() {
        mEnterLiveTime = (System.currentTimeMillis() / 1000).toInt()
        val pid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
        updateChannelPid(pid)
        ArkUtils.register(this)

    }

    /**
     * Leaves the bus, then clears all LiveData and pending tasks; the two bindings remain until
     * onDestroy.
     */
    fun unregister() {
        ArkUtils.unregister(this)
        reset()
    }

    fun onDestroy() {
        unregister()
        ServiceCenter.getService(ILiveInfoModule::class.java).unbindingPresenterLivingInfo(this)
        ServiceCenter.getService(ILiveInfoModule::class.java).unbindingOnLiveInfoChange(this)
        // Clears the live module's living-room data after local state and bindings are gone.
        ServiceCenter.getService(INFTVLiveModule::class.java).clearLivingRoomData()

    }

    /**
     * 根据主播ID置位
     *
     * @param pid
     */
    fun updateChannelPid(pid: Long) {
        mChannelPid.value = pid

    }

    /**
     * 直播状态改变
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLivingStatusChanged(statusChanged: LivingRoomState) {
        KLog.info(TAG, "onLivingStatusChanged, %s, this = %s", statusChanged.livingStatus, statusChanged.tag)
        when (statusChanged.livingStatus) {
            // These states cancel polling; any state other than these and Video_Start leaves it
            // unchanged.
            LivingStatus.No_Living, LivingStatus.Channel_Failed, LivingStatus.NetWorkUnavailable, LivingStatus.Live_Stopped, LivingStatus.Live_Anchor_Diving, LivingStatus.Video_Stop_Not_Mobile, LivingStatus.Video_Stop_Mobile, LivingStatus.Video_Loading_from_user -> resetStateCheck()
            // Auth runs alongside the poll; if auth is denied, the callback cancels the poll again
            // through resetStateCheck.
            LivingStatus.Video_Start -> {
                checkNFAuthenticationFunction()
                startStateCheck()
            }
            else -> {}
        }

    }


    /**
     * The first request runs STATE_CHECK_TIME_INTERVAL (10 000 ms) after Video_Start. The earlier
     * reset means a second Video_Start replaces the scheduled task instead of adding one.
     */
    private fun startStateCheck() {
        resetStateCheck()
        checkTask = object : Runnable {
            override fun run() {
                // The pid is read when the task runs, not when it is scheduled; a null or 0 pid
                // (as after reset) cancels any request instead of sending one.
                val pid = mChannelPid.value
                if (pid != null && pid > 0) {
                    var tempFunc: NFTVUiWupFunction.GetNFTVLivingStatus? = null
                    tempFunc = object : NFTVUiWupFunction.GetNFTVLivingStatus(pid, mEnterLiveTime) {
                        override fun onResponse(response: GetNFTVLivingStatusRsp, fromCache: Boolean) {
                            super.onResponse(response, fromCache)
                            // eStatus 0 is the only value that ends the live; any other value, or
                            // an error, schedules another poll.
                            if (response.eStatus == 0) {
                                // Passes the pid carried by this request, so onLivingEndChecked
                                // ignores a late reply for an earlier presenter.
                                onLivingEndChecked((this.request as GetNFTVLivingStatusReq).lPid)
                            } else {
                                postNextCheck()
                            }
                        }

                        override fun onError(error: DataException, fromCache: Boolean) {
                            super.onError(error, fromCache)
                            postNextCheck()
                        }

                        // Re-executes whatever mGetLivingStateFun holds when the block runs, so
                        // the chain stops once resetStateCheck has set it to null.
                        fun postNextCheck() {
                            val repository = this@ChannelRepository

                            KHandlerThread.runAsync({
                                val getLivingStateFun = repository.mGetLivingStateFun
                                if (getLivingStateFun != null) {
                                    getLivingStateFun.execute()
                                }
                            }, STATE_CHECK_TIME_INTERVAL)
                        }
                    }
                    // Executed first, then stored; postNextCheck and resetStateCheck work only
                    // through the stored reference.
                    tempFunc.execute()
                    mGetLivingStateFun = tempFunc
                } else {
                    if (mGetLivingStateFun != null) {
                        mGetLivingStateFun!!.cancel()
                    }
                    mGetLivingStateFun = null
                }

            }
        }
        TaskExecutor.postDelayed(checkTask, STATE_CHECK_TIME_INTERVAL)
    }

    /**
     * 启动权鉴
     */
    private fun checkNFAuthenticationFunction() {
        val pid = mChannelPid.value
        KLog.info(TAG, "--checkNFAuthenticationFunction action, pid is: %s", pid)
        // A null pid skips auth; pid 0 still proceeds.
        if (null == pid) return
        // The pid captured here is compared with the current pid in the callback, so a denial for
        // a presenter the user has already left does nothing.
        NFAuthHelper.playAuth(pid, pid, true, true) { authenticated, info ->
            KLog.info(TAG, "====NFAuthenticationFunction result, pid is:%s, currentPid is:%s, result is:%s", pid, mChannelPid.value, authenticated)
            //如果不是当前主播，不予处理
            if (!authenticated && null != mChannelPid.value && pid == mChannelPid.value) {
                //非法关闭播放
                resetStateCheck()
                // On denial, the code marks live info as not allowed and not living, stops the
                // player and clears multi-line stream data. It then posts OnPermissionError.
                ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.authNotAllow(true)
                ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.setIsLiving(false)
                ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving = false
                ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.stopPlayer(0)
                LiveStreamInfoDispatcher.getInstance().cleanMultiLineData()
                ArkUtils.send(LiveChannelEvent.OnPermissionError())
            }
        }
    }

    /**
     * 直播结束
     */
    fun onLivingEndChecked(uid: Long) {
        // Ends the live only when uid matches the current pid; for example, a reply for pid 42
        // after switching to 77 is dropped.
        val pid = mChannelPid.value
        if (pid != null && uid == pid.toLong()) {
            ServiceCenter.getService(ILiveInfoModule::class.java).endLive()
            resetStateCheck()
        }
    }

    /**
     * Removes the scheduled first check and cancels the repeating request; when no check exists,
     * it does nothing.
     */
    private fun resetStateCheck() {
        if (checkTask != null) TaskExecutor.removeTask(checkTask)
        if (mGetLivingStateFun != null) {
            mGetLivingStateFun!!.cancel()
        }
        mGetLivingStateFun = null
    }


    fun getBeginLiveNotice(): MutableLiveData<BeginLiveNotice> {
        return mBeginLiveNotice
    }

    fun getPresenterInfo(): MutableLiveData<UserProfile> {
        return mPresenterInfo
    }

    fun getChannelPid(): MutableLiveData<Long> {
        return mChannelPid
    }



    /**
     * Returns the LiveData to their initial values (pid 0, null profile and notice) and drops both
     * kinds of pending work.
     */
    private fun reset() {
        mPresenterInfo.value = null
        mChannelPid.value = 0L
        mBeginLiveNotice.value = null
        resetStateCheck()
        if(recommendLiveListTask != null){
            TaskExecutor.removeTask(recommendLiveListTask)
        }
    }

    companion object {
        private const val TAG = "ChannelRepository"
        /**
         * 10 000 ms is both the delay before the first status check and the gap between later
         * ones.
         */
        const val STATE_CHECK_TIME_INTERVAL = 1000 * 10.toLong()

        //--------------------------------------单例区--------------------------------------
        //volatile保证内存可见性，波及禁止指令重排，资源类不要用饿汉式吧
        @Volatile
        private var instance: ChannelRepository? = null

        /**
         * Double-checked locking on the companion object; the volatile instance lets other threads
         * see the finished object at the first null check.
         */
        @JvmStatic
        fun getInstance(): ChannelRepository {
            if (instance == null) {
                //线程最小同步区，只加载包含实例初始化的语句。
                synchronized(this) {
                    //进入synchronized再判断一遍，避免重复创建实例
                    if (instance == null) {
                        instance = ChannelRepository()
                    }
                }
            }
            // Not null here, because every path above leaves instance set.
            return instance!!
        }

        //------------------------------------------------------------------------------------
    }

}
