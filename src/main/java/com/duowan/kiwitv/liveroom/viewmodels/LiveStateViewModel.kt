/*
 * Live-room view model that adds channel extras on top of LiveViewModel and exposes the channel
 * and player repositories' LiveData for the UI to observe. Line, bitrate and decode changes pass
 * straight through to the repositories. Channel-state handling runs the base logic first. After
 * that, state 3 refreshes the schedule, and state 2 reports the current bitrate title and queues a
 * delayed history entry. startLive also queries the presenter announcement and publishes the
 * reply.
 */
package com.duowan.kiwitv.liveroom.viewmodels

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.view.ViewGroup

import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.liveroom.data.repositorys.ChannelRepository
import com.duowan.kiwitv.liveroom.data.repositorys.PlayerRepository
import com.duowan.lang.utils.TaskExecutor
import com.duowan.module.BaseModule
import com.duowan.module.ServiceRepository
import com.duowan.multiline.api.IMultiLineModule
import com.duowan.multiline.api.MultiLineEvent

class LiveStateViewModel(private val mPlayerRepository: PlayerRepository,
                         private val mChannelRepository: ChannelRepository) : LiveViewModel(mPlayerRepository, mChannelRepository) {

    val mChannelLines = mChannelRepository.lines

    val mPresenterInfo = mChannelRepository.presenterInfo

    val mBeginLiveNotice = mChannelRepository.beginLiveNotice

    /**
     * This is the only LiveData this class creates itself, and only the announcement callback in
     * startLive fills it. It uses postValue, so the callback may run on any thread.
     */
    val mAnnouncement = MutableLiveData<String>()

    val mHardDecodeState = mPlayerRepository.hardDecodeState

    val mRecommendLives = mChannelRepository.recommendLives

    val mVideoList = mChannelRepository.videoList

    /**
     * 直播计划
     */
    val mScheduleInfo = mChannelRepository.scheduleInfo

    /**
     * Reads through to the repository on every access and caches nothing.
     */
    val currentLineIndex: Int
        get() = mChannelRepository.lineIndex

    val currentBitrate: Int
        get() = mChannelRepository.currentBitrate

    fun switchLine(line: MultiLineEvent.LineStreamInfo) {
        mChannelRepository.switchLine(line)
    }

    fun switchRate(rate: MultiLineEvent.BitrateInfo) {
        mChannelRepository.switchRate(rate)
    }

    /**
     * The base class reacts first, so state 2 has already started the player and state 3 has
     * already ended the view before these extras run.
     */
    override fun onChannelStateChange(state: Int?) {
        super.onChannelStateChange(state)
        when (state) {
            3 -> mChannelRepository.refreshLiveScheduleInfo()
            2 -> {
                // The history entry is written only if 8000 ms pass before the else branch removes
                // the task. Any state other than 2 or 3 reaches that branch.
                TaskExecutor.proxyHandler().postDelayed(mAddHistoryTask, (8000/*8s*/).toLong())
                // Looks up the multi-line module from the service registry and sends its current
                // bitrate title under a fixed report key.
                val module = ServiceRepository.instance().getService(IMultiLineModule::class.java) as IMultiLineModule
                Report.event("status/live/definition", module.currentBitrateTitle)
            }
            else -> TaskExecutor.proxyHandler().removeCallbacks(mAddHistoryTask)
        }
    }

    override fun startLive(pid: Long, mPlayerArea: ViewGroup, owner: LifecycleOwner) {
        super.startLive(pid, mPlayerArea, owner)
        // On an error nothing is posted, so observers keep the previous announcement value.
        mChannelRepository.queryPresenterAnnouncement(pid, object : BaseModule.AsyncCallBack<String>() {
            override fun onResponse(rsp: String?, extra: Any?) {
                mAnnouncement.postValue(rsp)
            }

            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {
                //nothing
            }
        })
    }

    fun switchDecode(isHard: Boolean) {
        mPlayerRepository.switchDecode(isHard)
    }

    fun refreshRecommendLives() {
        mChannelRepository.refreshRecommendLives()
    }

    fun refreshPresenterVideoList() {
        mChannelRepository.refreshPresenterVideoList()
    }

    /**
     * This single Runnable instance is shared by the post and the removal, so removeCallbacks can
     * match the object that was posted.
     */
    private val mAddHistoryTask = Runnable { mChannelRepository.addChannelToHistory() }
}
