/*
 * Holds one process-wide video player and plays one channel at a time, publishing its status as
 * LiveData integers and the decoder choice as a LiveData boolean. start() sets the channel pid,
 * applies the stored hard-decode preference, starts playback, marks LOADING and arms a 20-second
 * watchdog. Player callbacks then move the state to PLAYING, END, LOADING, LAGGING or ERROR and
 * cancel or re-arm the watchdog. stop() clears the pid first, so later callbacks and a pending
 * watchdog do nothing, then leaves the media line, tears down the player view and returns to IDLE.
 */
package com.duowan.kiwitv.liveroom.data.repositorys

import android.arch.lifecycle.MutableLiveData
import android.view.ViewGroup

import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.nftv.common.util.PreferenceUtils
import com.duowan.biz.report.monitor.collector.NfVideoQualityCollector
import com.duowan.media.media.MediaModule
import com.duowan.module.ServiceRepository
import com.duowan.multiline.api.IMultiLineModule
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy
import com.dallevex.sdk.live.video.deprecate.OMXAgent
import com.dallevex.sdk.live.video.media.api.IPlayListener
import com.dallevex.sdk.live.video.media.api.IVideoPlayer
import com.dallevex.sdk.live.video.media.api.MediaState
import com.dallevex.sdk.live.video.media.api.MediaStrategy
import com.dallevex.sdk.live.video.media.api.VideoUri

class PlayerRepository private constructor() {

    companion object {
        const val TAG = "PlayerRepository"
        const val PLAYER_STATE_IDLE = 0
        const val PLAYER_STATE_LOADING = 1
        const val PLAYER_STATE_PLAYING = 2
        const val PLAYER_STATE_END = 3
        const val PLAYER_STATE_ERROR = 4
        const val PLAYER_STATE_LAGGING = 5
        /**
         * How long the player may stay in LOADING before the watchdog declares failure: 20 * 1000
         * ms = 20 s.
         */
        private const val SLEEP_LOADING_DURATION = 20 * 1000L

        @Volatile
        private var instance: PlayerRepository? = null

        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * synchronized keeps two threads from each building a player.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: PlayerRepository().also { instance = it }
            }
    }

    private val mVideoPlayer: IVideoPlayer = MediaModule.getInstance().createVideoPlayer()

    /**
     * Current channel pid; 0 means nothing is playing, and both the callbacks and the watchdog
     * check it before acting.
     */
    private var mPid = 0L

    private val mPlayerState = MutableLiveData<Int>().apply {
        value = PLAYER_STATE_IDLE
    }

    private val mHardDecodeState = MutableLiveData<Boolean>()

    val playerState
        get() = mPlayerState

    val hardDecodeState
        get() = mHardDecodeState

    /**
     * Watchdog posted by postPlayCheck(); it fires only if no state callback cancelled it in time.
     * Posting ERROR after stop() leaves observers on ERROR rather than IDLE.
     */
    private val mFailTask = object : Runnable {
        override fun run() {
            if (mPid > 0) {
                KLog.error(TAG, "play fail!")
                stop()
                mPlayerState.postValue(PLAYER_STATE_ERROR)
            }
        }
    }

    init {
        MediaVideoProxy.getInstance().setInChannel(true, 0, 0)
        MediaModule.getInstance().mediaConfig.run {
            OMXAgent.getInstance().isUseOurOMX = true
            mediaStrategy = MediaStrategy.LANDSCAPE.getStrategy()
        }

        mVideoPlayer.updateFromMediaStrategy()
        mVideoPlayer.setOnPlayStateChangedListener(object : IPlayListener {
            override fun onPlayError(playState: MediaState.PlayError) {
                KLog.error(TAG, "onPlayError  state=${playState.state}")
                mPlayerState.postValue(PLAYER_STATE_ERROR)
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
                KLog.debug(TAG, "onVideoSizeChanged  $width, $height")
            }

            override fun onPlayStateChanged(playState: MediaState.PlayState) {
                // Callbacks that arrive after stop() has reset the pid to 0 are dropped, so they
                // cannot overwrite IDLE.
                if (mPid <= 0) {
                    KLog.info(TAG, "==the player has stop==")
                    return
                }
                KLog.info(TAG, "onPlayStateChanged  state=${playState.state}")
                if (playState.state == 101) {
                    KLog.info("opensecond", "video show")
                }
                // Codes 101 and 102 settle the state and cancel the watchdog; 103 and 104 return
                // to LOADING and restart the full 20 s wait; 111 reports LAGGING without touching
                // the watchdog; any other code is treated as an error.
                when (playState.state) {
                    101 -> {
                        NfVideoQualityCollector.getInstance().onRenderStart()
                        mPlayerState.postValue(PLAYER_STATE_PLAYING)
                        BaseApp.removeRunOnMainThread(mFailTask)
                    }
                    102 -> {
                        mPlayerState.postValue(PLAYER_STATE_END)
                        BaseApp.removeRunOnMainThread(mFailTask)
                    }
                    103,
                    104 -> {
                        mPlayerState.postValue(PLAYER_STATE_LOADING)
                        postPlayCheck()
                    }
                    111 -> {
                        mPlayerState.postValue(PLAYER_STATE_LAGGING)
                    }
                    else -> {
                        mPlayerState.postValue(PLAYER_STATE_ERROR)
                        BaseApp.removeRunOnMainThread(mFailTask)
                    }
                }
            }
        })
    }

    fun setPlayerContainer(container: ViewGroup) {
        mVideoPlayer.setPlayerContainer(container)
    }

    fun start(channelPid: Long) {
        // 0 means the param is not valid
        if (channelPid <= 0) {
            KLog.error(TAG, "==start, pid is <= 0, return==")
            return
        }

        mPid = channelPid
        val uri = VideoUri(channelPid, 1, 1)
        mVideoPlayer.videoUri = uri
        KLog.info(TAG, "==start, uri:%s==", uri)

        // The decoder mode is read from preferences on every start and published before playback
        // begins, so observers see the mode actually in use.
        val isHardDecode = PreferenceUtils.isHardDecodeMode()
        mHardDecodeState.postValue(isHardDecode)
        mVideoPlayer.switchDecoderByUser(isHardDecode)
        mVideoPlayer.start()
        mPlayerState.postValue(PLAYER_STATE_LOADING)
        postPlayCheck()
    }

    private fun postPlayCheck() {
        // Removing first keeps at most one pending watchdog, so each call restarts the 20 s
        // countdown instead of stacking timers.
        BaseApp.removeRunOnMainThread(mFailTask)
        BaseApp.runOnMainThreadDelayed(mFailTask, SLEEP_LOADING_DURATION)
    }

    fun stop() {
        mPid = 0
        BaseApp.removeRunOnMainThread(mFailTask)
        ServiceRepository.instance().getService(IMultiLineModule::class.java)!!
            .leaveMedia()
        mVideoPlayer.stopAndRemovePlayerContainer()
        mPlayerState.postValue(PLAYER_STATE_IDLE)
    }

    fun switchDecode(hard: Boolean) {
        // Skips a switch to the mode already set; before the first start() the value is null, so
        // any request passes.
        if (hard == mHardDecodeState.value) {
            return
        }
        mVideoPlayer.switchDecoderByUser(hard)
        mHardDecodeState.postValue(hard)
        PreferenceUtils.setHardDecodeMode(hard)
    }
}
