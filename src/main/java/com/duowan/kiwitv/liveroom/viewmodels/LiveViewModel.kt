/*
 * Combines the channel repository's state and the player repository's state into one view-state
 * LiveData built from the VIEW_STATE constants. startLive stops any playback, stores the pid,
 * enters the channel and then attaches a new player container. It also registers observers bound
 * to the given lifecycle owner. When the channel reaches state 2, onChannelStateChange starts the
 * player with the stored pid. Player states then move the view between loading, playing, lagging,
 * error and end. stopLive clears the pid, stops the player, leaves the channel and returns the
 * view to idle.
 */
package com.duowan.kiwitv.liveroom.viewmodels

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.view.ViewGroup

import com.duowan.ark.util.KLog
import com.duowan.kiwitv.liveroom.data.repositorys.ChannelRepository
import com.duowan.kiwitv.liveroom.data.repositorys.PlayerRepository
import com.duowan.media.media.MediaModule
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy

// 当前页面所属状态
// 正在加载，包含向服务请求和加载视频流过程
// 正常播放中
// 错误阻断, 比如网络错误等
// 卡顿状态，波动网络或其他原因卡顿，更多的是提供给UI更加丰富的信息

open class LiveViewModel(private val mPlayerRepository: PlayerRepository,
                         private val mChannelRepository: ChannelRepository) : ViewModel() {

    /**
     * 当前可见的直播间view状态
     */
    val mViewState = MutableLiveData<Int>().apply { value = VIEW_STATE_IDLE }

    /**
     * 当前频道id
     */
    val mChannelPid = MutableLiveData<Long>().apply { value = 0L }

    private val mPlayerState = mPlayerRepository.playerState

    val mChannelState = mChannelRepository.channelState

    /**
     * Kept as one named object so initPlayer can remove it before observing again, which keeps
     * repeated startLive calls from registering it twice.
     */
    private val channelStateObserver = object : Observer<Int> {
        override fun onChanged(integer: Int?) {
            KLog.debug(TAG, "channel state change to $integer, current view state is ${mViewState.value}")
            onChannelStateChange(integer)
        }
    }

    /**
     * Each call adds a new player container to mPlayerArea and hands it to the player repository.
     */
    private fun initPlayer(mPlayerArea: ViewGroup, owner: LifecycleOwner) {
        val vMediaPlayerContainer = MediaModule.getInstance().createPlayerContainer(mPlayerArea.context, false)
        mPlayerArea.addView(vMediaPlayerContainer)
        mPlayerRepository.setPlayerContainer(vMediaPlayerContainer)
        mChannelState.removeObserver(channelStateObserver)
        mChannelState.observe(owner, channelStateObserver)
        mPlayerState.observe(owner, Observer { state ->
            KLog.debug(TAG, "player state change to $state, current view state is ${mViewState.value}")
            when (state) {
                4 -> {
                    // Once the view is in error or end, a further player state 4 posts nothing.
                    // This check reads .value, which may not yet show a value that is still queued
                    // by postValue.
                    if (mViewState.value == VIEW_STATE_ERROR || mViewState.value == VIEW_STATE_END) return@Observer
                    mViewState.postValue(VIEW_STATE_ERROR)
                }

                2 -> {
                    mViewState.postValue(VIEW_STATE_PLAYING)
                }

                5 -> {
                    // Only playing can turn into lagging. For example, state 5 while the view is
                    // loading leaves it at loading.
                    if (mViewState.value == VIEW_STATE_PLAYING) {
                        mViewState.postValue(VIEW_STATE_LAGGING)
                    }
                }

                3 -> {
                    mViewState.postValue(VIEW_STATE_END)
                }

                1 -> {
                    mViewState.postValue(VIEW_STATE_LOADING)
                }
                else -> {
                    //nothing
                }
            }
        })
    }

    protected open fun onChannelStateChange(state: Int?) {
        when (state) {
            // Uses the pid that startLive stored. It is 0 after stopLive and never null, because
            // the field starts at 0L.
            2 -> mPlayerRepository.start(mChannelPid.value!!)
            3 -> {
                stopPlayer()
                // 等待下播
                mViewState.postValue(VIEW_STATE_END)
            }
            4 -> mViewState.postValue(VIEW_STATE_ERROR)
            // States 0 and 1 both show loading. Null and any other value leave the view state
            // unchanged.
            0,
            1 -> mViewState.postValue(VIEW_STATE_LOADING)
        }

    }

    open fun startLive(pid: Long, mPlayerArea: ViewGroup, owner: LifecycleOwner) {
        KLog.info(TAG, "startLive pid = $pid")
        // Stops any current stream before the pid and channel are switched.
        mPlayerRepository.stop()

        // The pid is stored before enterChannel, because onChannelStateChange reads it once the
        // channel reports state 2. The direct .value assignment means this must run on the main
        // thread.
        MediaVideoProxy.getInstance().currentPresenterId = pid
        mChannelPid.value = pid
        mChannelRepository.enterChannel(pid)

        initPlayer(mPlayerArea, owner)
    }

    fun stopLive() {
        KLog.info(TAG, "stop live pid = ${mChannelPid.value}")
        MediaVideoProxy.getInstance().currentPresenterId = 0
        mChannelPid.value = 0L
        stopPlayer()
        mChannelRepository.leaveChannel()
        // Idle is posted last, after the player and the channel have been told to stop.
        mViewState.postValue(VIEW_STATE_IDLE)
    }

    fun stopPlayer() {
        mPlayerRepository.stop()
    }

    fun setStreamMode(isPreview: Boolean) {
        mChannelRepository.setStreamMode(isPreview)
    }

    companion object {
        const val VIEW_STATE_LOADING = 0
        const val VIEW_STATE_PLAYING = 1
        const val VIEW_STATE_ERROR = 2
        const val VIEW_STATE_END = 3
        /**
         * Idle is -1 and is the initial view state, so it stays apart from the states the
         * observers post.
         */
        const val VIEW_STATE_IDLE = -1
        const val VIEW_STATE_LAGGING = 4

        const val TAG = "LiveViewModel"
    }
}
