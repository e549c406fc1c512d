/*
 * Keeps the state of the one live channel being watched as LiveData and fills it from network
 * requests. enterChannel clears everything and runs an authentication request. On success, or on a
 * request error, it fetches living info, which publishes the presenter, the stream lines and the
 * begin-live notice, and then starts a status poll every 30 seconds. The presenter id mPid is
 * shared by the poll, the schedule request and the stream-info provider, and some late responses
 * are dropped by comparing their pid with it. leaveChannel and every new enterChannel go through
 * reset, which cancels pending requests and the first poll run.
 */
package com.duowan.kiwitv.liveroom.data.repositorys

import android.arch.lifecycle.MutableLiveData
import com.duowan.HUYA.BeginLiveNotice
import com.duowan.HUYA.GetNFTVLivingInfoRsp
import com.duowan.HUYA.GetNFTVLivingStatusReq
import com.duowan.HUYA.GetNFTVLivingStatusRsp
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp
import com.duowan.HUYA.LiveAnnouncementFetchRsp
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVListTheme
import com.duowan.HUYA.UserProfile
import com.dallevex.mtp.data.exception.DataException
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.ark.util.ThreadUtils
import com.duowan.biz.authentication.AuthResultRsp
import com.duowan.biz.authentication.NFAuthenticationFunction
import com.duowan.biz.live.ILiveHistoryModule
import com.duowan.biz.nftvhome.INFTVHomeModule
import com.duowan.biz.report.monitor.api.IMonitorCenter
import com.duowan.biz.report.monitor.collector.NfVideoQualityCollector
import com.duowan.biz.report.monitor.collector.StreamInfoProvider
import com.duowan.biz.video.api.IVideoModule
import com.duowan.biz.wup.gamelive.GameLiveWupFunction
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction
import com.duowan.biz.wup.presenterui.PresenterUiWupFunction
import com.duowan.lang.utils.TaskExecutor
import com.duowan.livechannel.ILiveChannelModule
import com.duowan.module.BaseModule
import com.duowan.module.ServiceRepository
import com.duowan.multiline.api.IMultiLineModule
import com.duowan.multiline.api.MultiLineEvent

/**
 * One instance per process, reached only through getInstance, so every screen observes the same
 * LiveData objects.
 */
class ChannelRepository private constructor() {
    private val mPresenterInfo = MutableLiveData<UserProfile>()
    /**
     * Starts at CHANNEL_STATE_NONE, so observers get a value before any request. It then moves to
     * CONNECTING and ends at LIVING, NO_LIVING or ERROR.
     */
    private val mChannelState = MutableLiveData<Int>().apply {
        value = CHANNEL_STATE_NONE
    }

    private val mChannelLines = MutableLiveData<List<MultiLineEvent.LineStreamInfo>>()
    private val mBeginLiveNotice = MutableLiveData<BeginLiveNotice>()
    val scheduleInfo = MutableLiveData<String>()

    private val mRecommendLives = MutableLiveData<RecommendLiveData>()
    private val mVideoList = MutableLiveData<VideoListData>()
    @Volatile
    private var mGetLivingInfoFun: NFTVUiWupFunction.getNFTVLivingInfo? = null
    @Volatile
    internal var mGetLivingStateFun: NFTVUiWupFunction.getNFTVLivingStatus? = null
    private var checkTask: Runnable? = null
    /**
     * Zero means no authorised channel. It is set only after authentication passes, so while
     * authentication runs the stream-info provider reports 0.
     */
    internal var mPid: Long = 0L

    @Volatile
    private var mNFAuthenticationFunction: NFAuthenticationFunction? = null

    init {
        // The provider reads the multiline module on every call, so it always reports the current
        // line, bitrate and stream. The module itself is looked up once, when the repository is
        // built.
        NfVideoQualityCollector.getInstance().setMStreamInfoProvider(object : StreamInfoProvider {
            val multilineModule = ServiceRepository.instance().getService(IMultiLineModule::class.java)
            override fun getPresenterId(): Long {
                return mPid
            }

            override fun getLineIndex(): Int {
                return multilineModule.currentLineIndex
            }

            override fun getRate(): Int {
                return multilineModule.currentBitrate
            }

            override fun getStreamName(): String {
                return multilineModule.cdnStreamName
            }

            override fun getHashPolicy(): String {
                return multilineModule.currentHashPolicy
            }

        })
    }

    fun enterChannel(pid: Long) {
        KLog.info(TAG, "enterChannel begin")
        // Clearing first stops the previous channel's requests and poll before new ones start.
        // reset sets NONE synchronously and CONNECTING is posted, so observers see NONE and then
        // CONNECTING.
        reset()
        mChannelState.postValue(CHANNEL_STATE_CONNECTING)

        mNFAuthenticationFunction?.cancel()
        mNFAuthenticationFunction = object : NFAuthenticationFunction(pid, true) {
            override fun onResponse(response: AuthResultRsp?, fromCache: Boolean) {
                // Only a non-null response that reports failure becomes ERROR. A null response is
                // handled like a success.
                if (response != null && !response.isSuccess) {
                    KLog.info(TAG, "NFAuthenticationFunction fail")
                    mChannelState.setValue(CHANNEL_STATE_ERROR)
                    NfVideoQualityCollector.getInstance().onNoLive()
                } else {
                    KLog.info(TAG, "NFAuthenticationFunction success")
                    onAuthPass()
                }
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                // A failed authentication request still goes on to fetch living info, and the
                // state stays CONNECTING until that request answers.
                onAuthPass()
                KLog.info(TAG, "NFAuthenticationFunction error " + error)
            }

            private fun onAuthPass() {
                mPid = pid
                getLiveInfo(pid)
            }
        }
        mNFAuthenticationFunction?.execute()
    }

    private fun reset() {
        // LiveData.setValue must run on the main thread, so reset, and with it enterChannel and
        // leaveChannel, must be called there.
        mPresenterInfo.setValue(null)
        mChannelState.setValue(CHANNEL_STATE_NONE)
        mPid = 0
        mChannelLines.value = null
        mBeginLiveNotice.value = null
        stopStateCheck()
        mGetLivingInfoFun?.cancel()
        mGetLivingInfoFun = null
        mGetLivingStateFun?.cancel()
        mGetLivingStateFun = null
        scheduleInfo.value = null
        mVideoList.value = null
        mRecommendLives.value = null
        val service = ServiceRepository.instance().getService(ILiveChannelModule::class.java)
        service?.leave()
    }

    private fun getLiveInfo(pid: Long) {
        // With a non-positive pid no request is made, and the state posted by enterChannel stays
        // CONNECTING.
        if (pid <= 0) {
            KLog.error(TAG, "updateLiveInfo error, pid is invalid")
            return
        }

        mGetLivingInfoFun?.cancel()
        val monitor = ServiceRepository.instance().getService(IMonitorCenter::class.java)!!
        // The matching onGetLivingInfoEnd below is reached only for a living channel, not for
        // NO_LIVING or error responses.
        monitor.getVideoLoadStat().onGetLivingInfoBegin()

        mGetLivingInfoFun = object : NFTVUiWupFunction.getNFTVLivingInfo(pid) {
            override fun onResponse(response: GetNFTVLivingInfoRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)

                // The presenter is published even when not living, so an offline presenter can
                // still be shown.
                mPresenterInfo.setValue(response.tUserProfile)

                if (response.bIsLiving == 0) {
                    mChannelState.setValue(CHANNEL_STATE_NO_LIVING)
                    NfVideoQualityCollector.getInstance().onNoLive()
                    return
                }

                val multilineModule = ServiceRepository.instance().getService(IMultiLineModule::class.java)!!
                // The module must take the notice before its lines are read two lines further
                // down.
                multilineModule.onLiveInfoArrived(response.getTNotice(), response.getTStreamSettingNotice())
                mChannelState.setValue(CHANNEL_STATE_LIVING)
                mChannelLines.postValue(multilineModule.lines)
                mBeginLiveNotice.postValue(response.tNotice)
                // Polling starts only once the channel is confirmed living.
                startStateCheck()

                val monitor = ServiceRepository.instance().getService(IMonitorCenter::class.java)!!
                monitor.getVideoLoadStat().onGetLivingInfoEnd()
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                mChannelState.postValue(CHANNEL_STATE_ERROR)
            }
        }
        mGetLivingInfoFun?.execute()
    }

    fun refreshRecommendLives() {
        // Posting null first lets observers clear the old list while the request is in flight.
        mRecommendLives.postValue(null)
        ServiceRepository.instance().getService(INFTVHomeModule::class.java).getLiveListData(0, object : INFTVHomeModule.ListDataCallback {
            override fun onRequestResult(first: Boolean, errorMessage: String?, more: Boolean, sections: MutableList<NFTVListTheme>?) {
                val list = ArrayList<NFTVListItem>()
                // A view type 4 section is taken whole; otherwise up to 20 type 1 items of the first section
                if (sections == null || FP.empty(sections) || FP.empty(sections!![0].vItems)) {

                } else if (sections!![0].vItems!![0].iViewType == 4) {
                    list.addAll(sections!![0].vItems)
                } else {
                    for (theme in sections!!) {
                        val items = theme.vItems
                        val curList = ArrayList<NFTVListItem>()
                        for (item in items) {
                            if (item.iViewType == 1) {
                                curList.add(item)
                            }
                        }
                        // For example, 25 matching items give subList(0, 20) and 7 give all 7.
                        list.addAll(curList.subList(0, if (curList.size <= 20) curList.size else 20))
                        break
                    }
                }
                mRecommendLives.postValue(RecommendLiveData(first, 1, list))
            }
        })
    }

    fun refreshPresenterVideoList() {
        mVideoList.postValue(null)
        // Falls back to uid 0 when presenter info has not arrived or was cleared by reset.
        ServiceRepository.instance().getService(IVideoModule::class.java).getPresenterRecVideoList(mPresenterInfo.getValue()?.tUserBase?.lUid ?: 0, 0, object : IVideoModule.PresenterVideoListCallback {
            override fun onResult(it: IVideoModule.PresenterVideoListEvent) {
                // isMore is true only when the response field equals 1. A missing response gives
                // an empty list, with success taken from the event.
                mVideoList.postValue(VideoListData(it.rsp?.isMore == 1, it.success, it.rsp?.vVideos ?: ArrayList()))
            }
        })
    }

    fun refreshLiveScheduleInfo() {
        // The pid is captured so that an answer arriving after a channel change fails the check
        // below and is ignored. A null response leaves the previous schedule text in place.
        val pid = mPid
        object : PresenterUiWupFunction.getPresenterLiveScheduleInfo(pid) {
            override fun onResponse(response: GetPresenterLiveScheduleInfoRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                if (pid != mPid) {
                    return
                }
                if (response != null) {
                    scheduleInfo.postValue(response.sMessage)
                }
            }
        }.execute()

    }

    // Polls the living status until the channel is found to have ended
    private fun startStateCheck() {
        checkTask = object : Runnable {
            override fun run() {
                // After reset mPid is 0, so a run that fires after leaving drops the status
                // function and stops the loop.
                if (mPid <= 0L) {
                    mGetLivingStateFun?.cancel()
                    mGetLivingStateFun = null
                    return
                }
                mGetLivingStateFun = object : NFTVUiWupFunction.getNFTVLivingStatus(mPid) {
                    override fun onResponse(response: GetNFTVLivingStatusRsp, fromCache: Boolean) {
                        super.onResponse(response, fromCache)
                        if (response.eStatus == 0) {
                            // A status of 0 is handled as the live having ended, and any other
                            // status keeps polling. The pid comes from the request, so
                            // onLivingEndChecked can drop a result for an earlier channel.
                            onLivingEndChecked((request as GetNFTVLivingStatusReq).lPid)
                        } else
                            postNextCheck()
                    }

                    override fun onError(error: DataException?, fromCache: Boolean) {
                        super.onError(error, fromCache)
                        postNextCheck()
                    }

                    private fun postNextCheck() {
                        // Later rounds re-execute the same function through ThreadUtils, not the
                        // proxy handler, so stopStateCheck removes only the first delayed run. A
                        // pending round does nothing if mGetLivingStateFun is still null from
                        // reset when it fires.
                        ThreadUtils.runAsync(object : Runnable {
                            override fun run() {
                                mGetLivingStateFun?.execute()
                            }
                        }, STATE_CHECK_TIME_INTERVAL)
                    }
                }.also { it.execute() }
            }
        }
        // The first check runs 30 s after the channel is found living. Each later check runs 30 s
        // after the previous answer or error, so with a 1 s round trip the checks fall at about
        // 30, 61 and 92 s.
        TaskExecutor.proxyHandler().postDelayed(checkTask, STATE_CHECK_TIME_INTERVAL)
    }

    internal fun onLivingEndChecked(pid: Long) {
        // A result for a pid other than the current one is ignored, so leaving or switching
        // channels is never overwritten with NO_LIVING.
        if (pid != mPid) return
        mChannelState.postValue(CHANNEL_STATE_NO_LIVING)
        NfVideoQualityCollector.getInstance().onLiveEnd()
    }

    private fun stopStateCheck() {
        checkTask?.let {
            TaskExecutor.proxyHandler().removeCallbacks(it)
        }
    }


    fun queryPresenterAnnouncement(presenterUid: Long, callBack: BaseModule.AsyncCallBack<String>) {
        // A zero uid returns without calling either callback method.
        if (presenterUid == 0L) return

        object : GameLiveWupFunction.getPresenterLiveAnnouncement(presenterUid) {
            override fun onResponse(response: LiveAnnouncementFetchRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                callBack.onResponse(response.sLiveAnnouncement, fromCache)
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                // The error code is always 0, and the message is the exception's toString, or null
                // when no exception is given.
                callBack.onError(0, error?.toString(), fromCache)
            }
        }.execute()
    }

    fun getChannelState(): MutableLiveData<Int> {
        return mChannelState
    }

    fun getLines(): MutableLiveData<List<MultiLineEvent.LineStreamInfo>> {
        return mChannelLines
    }

    /**
     * Reads the multiline module directly, not any LiveData, so the value is always the module's
     * current one.
     */
    fun getLineIndex(): Int {
        val service = ServiceRepository.instance().getService(IMultiLineModule::class.java)!!
        return service.currentLineIndex
    }

    fun getCurrentBitrate(): Int {
        val service = ServiceRepository.instance().getService(IMultiLineModule::class.java)!!
        return service.currentBitrate
    }


    fun getBeginLiveNotice(): MutableLiveData<BeginLiveNotice> {
        return mBeginLiveNotice
    }

    fun switchLine(line: MultiLineEvent.LineStreamInfo) {
        val service = ServiceRepository.instance().getService(IMultiLineModule::class.java)!!
        // Changing the line keeps the current bitrate, and switchRate below keeps the current
        // line.
        service.switchLineTo(line.lineIndex, getCurrentBitrate(), true)
    }

    fun switchRate(rate: MultiLineEvent.BitrateInfo) {
        val service = ServiceRepository.instance().getService(IMultiLineModule::class.java)!!
        service.switchLineTo(getLineIndex(), rate.bitrate, true)
    }

    fun getPresenterInfo(): MutableLiveData<UserProfile> {
        return mPresenterInfo
    }

    fun getRecommendLives(): MutableLiveData<RecommendLiveData> {
        return mRecommendLives
    }

    fun getVideoList(): MutableLiveData<VideoListData> {
        return mVideoList
    }

    fun addChannelToHistory() {
        // Passes the current notice, which is null before living info arrives or after reset.
        ServiceRepository.instance().getService(ILiveHistoryModule::class.java).addWatchHistory(mBeginLiveNotice.value)
    }

    fun leaveChannel() {
        reset()
    }

    fun setStreamMode(preview: Boolean) {
        ServiceRepository.instance().getService(IMultiLineModule::class.java).setStreamMode(preview)
    }

    companion object {
        private const val TAG = "ChannelRepository"

        @Volatile
        private var instance: ChannelRepository? = null

        @JvmStatic
        fun getInstance(): ChannelRepository {
            // Double-checked locking: the second null check inside synchronized, together with the
            // volatile field, means racing threads create only one repository.
            instance ?: synchronized(this) {
                instance ?: ChannelRepository().also { instance = it }
            }
            return instance!!
        }

        const val CHANNEL_STATE_NONE = 0
        const val CHANNEL_STATE_CONNECTING = 1
        const val CHANNEL_STATE_LIVING = 2
        const val CHANNEL_STATE_NO_LIVING = 3
        const val CHANNEL_STATE_ERROR = 4

        /**
         * In milliseconds, so 30 seconds between status checks.
         */
        const val STATE_CHECK_TIME_INTERVAL = 30_000L
    }

}
