/*
 * Keeps a second audio stream playing beside the main live stream and switches between that setup
 * and the plain commentary line. switchMode stores the new stream list. It then registers a
 * stream-name interceptor and a violation listener with the multi-line module, and calls
 * reSwitchLine. The module asks the interceptor which stream, player id and decode options to use,
 * then calls switchStreamFinished. That chains stage one (list index 0 on player 0) into stage two
 * (index 1 on player TEAM_AUDIO_PLAYER_ID). mCurMode and mSwitchingStream are the shared state
 * that every callback reads to decide what to do.
 */
package com.dallevex.nftv.live.teamvoice.viewmodel

import com.duowan.HUYA.AudienceStreamInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationInterceptor
import com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationListener
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule
import com.dallevex.nftv.player.live.api.multiline.IStreamNameInterceptor
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import java.util.concurrent.atomic.AtomicInteger

import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel
import app.core.ListSafeOps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast
import app.core.PlayerStateListenerAdapter

/**
 * 多语言切换 管理
 */
object TeamVoiceManager {

    const val TAG = "TeamVoiceManager"

    /** 模式 */
    const val INVALID_AUDIO = 0     // 无效
    const val GAME_BGM = 1          // 游戏配乐 + 队内语音
    const val TEAM_AUDIO = 2        // 队内语音
    /**
     * COMMENTARY_STREAM has the same value 0 as INVALID_AUDIO, so the starting mode already counts
     * as commentary for isCommentary.
     */
    const val COMMENTARY_STREAM = 0 // 纯官方解说

    /** TeamAudioPlayerId*/
    const val TEAM_AUDIO_PLAYER_ID = 1L

    /** TeamStreamsList's DataIndex*/
    const val RED_TEAM_DATA_INDEX = 0
    /**
     * Index 0 feeds main player 0 and the video lookups of the violation listener; index 1 feeds
     * player TEAM_AUDIO_PLAYER_ID and the audio lookups.
     */
    const val BLUE_TEAM_DATA_INDEX = 1

    /** 流 */
    const val RED_TEAM_STREAM = 1
    const val BLUE_TEAM_STREAM = 2

    /** 默认音量 */
    const val DEFAULT_VOLUME = 50

    /** 当前模式 */
    private val mCurMode = AtomicInteger(INVALID_AUDIO)

    /** 正在切换的流 */
    private val mSwitchingStream = AtomicInteger(INVALID_AUDIO)

    /** 队内流 */
    private val mTeamStreamsList = mutableListOf<AudienceStreamInfo>()

    /** 游戏配乐音量*/
    private val mGameBGMVolume = AtomicInteger(DEFAULT_VOLUME)

    /** 队内语音音量*/
    private val mTeamVoiceVolume = AtomicInteger(DEFAULT_VOLUME)

    /** 队名*/
    private var mTeamName: String? = null

    /** 切换唯一id*/
    private val mSwitchStreamUniqueId = AtomicInteger(0)

    /** 是否忽略toast*/
    var ignoreToast: Boolean = false

    /** 获取当前音量*/
    fun getCurrentVolume(mode: Int): Int {
        return when (mode) {
            GAME_BGM -> mGameBGMVolume.get()
            TEAM_AUDIO -> mTeamVoiceVolume.get()
            else -> {
                // Any other mode, commentary included, logs an error and returns the default, e.g.
                // getCurrentVolume(0) gives 50.
                KLog.error(TAG, "getVolume invalid mode = $mode.")
                DEFAULT_VOLUME
            }
        }
    }

    val currentMode: Int get() = mCurMode.get()

    init {
        // Registers on the event bus when the object is first touched, so OnLeaveChannel is
        // delivered only after that first use.
        ArkUtils.register(this)
    }

    /** 是否处于官方解说状态*/
    private val isCommentary
        get() = mCurMode.get() == COMMENTARY_STREAM

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLeaveChannel(event: OnLeaveChannel) {
        ListSafeOps.clear(mTeamStreamsList)
        mGameBGMVolume.set(DEFAULT_VOLUME)
        mTeamVoiceVolume.set(DEFAULT_VOLUME)
        ignoreToast = false
        // getAndSet makes the teardown run once; a second leave while already in commentary only
        // resets the list, volumes and flag. No line re-switch is requested here.
        val oldMode = mCurMode.getAndSet(COMMENTARY_STREAM)
        if (oldMode != COMMENTARY_STREAM) {
            mSwitchingStream.set(COMMENTARY_STREAM)
            KLog.info(TAG, "onLeaveChannel reset 2 commentary")
            // Detaches the player-0 listener added in switchStreamFinished, so pause and resume of
            // the main player no longer start or stop team audio.
            ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.removeStateChangedListener(0L, mGameBGMStreamListener)
            resetInterceptor()
            stopTeamStream()
        }
    }

    interface StreamModeListener {
        fun onChanged(mode: Int, init: Boolean)
    }

    private var mStreamModeListener: StreamModeListener? = null

    /** 监听模式切换结果*/
    fun registerStreamModeListener(listener: StreamModeListener?) {
        // Only one listener is kept: a new registration replaces the old one, and null clears it.
        mStreamModeListener = listener
        // The immediate call with init=true syncs the caller with the current mode; later changes
        // from switchMode arrive with init=false.
        listener?.onChanged(mCurMode.get(), true)
    }

    /** 设置音量*/
    fun setVolume(mode: Int, volume: Int) {
        // Since INVALID_AUDIO and COMMENTARY_STREAM are both 0, nothing is stored or applied in
        // commentary. switchStreamFinished reapplies the stored values after each stage.
        if (mCurMode.get() != INVALID_AUDIO) {
            when (mode) {
                GAME_BGM -> {
                    mGameBGMVolume.set(volume)
                    ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.setVoiceVolume(0L, volume)
                }
                TEAM_AUDIO -> {
                    mTeamVoiceVolume.set(volume)
                    ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.setVoiceVolume(TEAM_AUDIO_PLAYER_ID, volume)
                }
            }
        }
    }

    /** 停止队内语音*/
    fun stopTeamStream() {
        // Removes the team listener before stopping player TEAM_AUDIO_PLAYER_ID, so its failure
        // and start callbacks stop reacting to that player.
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.removeStateChangedListener(TEAM_AUDIO_PLAYER_ID, mTeamStreamListener)
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.stopPlayer(TEAM_AUDIO_PLAYER_ID)
    }

    /** mode: 多人语音模式 | streamList: 新流列表*/
    fun switchMode(mode: Int, streamList: List<AudienceStreamInfo>? = null, teamName: String? = null) {
        // Calling with the current mode does nothing, even if a different streamList is passed.
        val oldMode = mCurMode.getAndSet(mode)
        if (oldMode != mode) {
            KLog.info(TAG, "switchMode oldMode=$oldMode, newMode=$mode")
            ListSafeOps.clear(mTeamStreamsList)
            mTeamName = teamName
            streamList?.let {
                ListSafeOps.addAll(mTeamStreamsList, it, false)
                // From commentary to GAME_BGM or TEAM_AUDIO, switch2BGM runs both stages. Between
                // GAME_BGM and TEAM_AUDIO, only switch2Team runs, which reloads index 1 on the
                // team player while player 0 keeps playing.
                when (mode) {
                    COMMENTARY_STREAM -> switch2Commentary()

                    GAME_BGM -> {
                        if (oldMode == TEAM_AUDIO) {
                            switch2Team()
                        } else {
                            switch2BGM()
                        }
                    }

                    TEAM_AUDIO -> {
                        if (oldMode == GAME_BGM) {
                            switch2Team()
                        } else {
                            switch2BGM()
                        }
                    }
                }
            }
            // With no list the commentary switch runs; this is the path the team listener's
            // failure handler takes.
            if (streamList == null) {
                switch2Commentary()
            }
            // Fires when the switch is requested, not when the line switch finishes.
            mStreamModeListener?.onChanged(mCurMode.get(), false)
        }
    }

    /** 切换至纯解说*/
    private fun switch2Commentary() {
        KLog.info(TAG, "switch2Commentary")
        mSwitchingStream.set(COMMENTARY_STREAM)
        stopTeamStream()
        // In commentary the interceptor returns names unchanged, and switchStreamFinished then
        // unregisters both interceptors.
        ServiceCenter.getService(IMultiLineModule::class.java).reSwitchLine()
    }

    /** 解说 -> gameBgm ->myTeam*/
    private fun switch2BGM() {
        KLog.info(TAG, "switch2BGM")

        mSwitchingStream.set(GAME_BGM)
        // Both must be registered before reSwitchLine so the line switch consults them. With
        // mSwitchingStream at GAME_BGM, the interceptor serves index 0 on player 0 and bumps the
        // unique id.
        ServiceCenter.getService(IMultiLineModule::class.java).registerStreamNameInterceptor(mIStreamNameInterceptor)
        ServiceCenter.getService(ILiveViolationInterceptor::class.java).registerListener(mLiveViolationListener)
        ServiceCenter.getService(IMultiLineModule::class.java).reSwitchLine()
    }

    /** 切换至队内语音*/
    private fun switch2Team() {
        KLog.info(TAG, "switch2Team")
        // The TEAM_AUDIO stage makes the interceptor redirect to index 1 on player
        // TEAM_AUDIO_PLAYER_ID, with forced FLV and soft decode.
        mSwitchingStream.set(TEAM_AUDIO)
        // The heartbeat report is sent only when switchMode received a team name.
        mTeamName?.let {
            /** 埋点流上报*/
            val map = mutableMapOf("team_port" to it)
            ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.setSdkHeartbeatReport(1, map)
        }
        ServiceCenter.getService(IMultiLineModule::class.java).reSwitchLine()
    }

    /** 重置过滤器*/
    private fun resetInterceptor() {
        ServiceCenter.getService(ILiveViolationInterceptor::class.java).unregisterListener(mLiveViolationListener)
        ServiceCenter.getService(IMultiLineModule::class.java).unregisterStreamNameInterceptor(mIStreamNameInterceptor)
    }

    /**
     * Attached to player 0 only after stage one finishes, and removed on leaving the channel.
     */
    private val mGameBGMStreamListener = object : PlayerStateListenerAdapter() {

        override fun onMuteChanged(playId: Long, mute: Boolean) {
            super.onMuteChanged(playId, mute)
            // Mirrors the main player's mute onto the team player.
            if (playId == 0L && !isCommentary) {
                ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.setMute(
                    TEAM_AUDIO_PLAYER_ID,
                    mute
                )
            }
        }

        override fun onPlayEnd(playId: Long, uniqueId: Int) {
            super.onPlayEnd(playId, uniqueId)
            if (playId == 0L && !isCommentary) {
                // Only the end of the latest stage-one switch stops team audio. For example, after
                // two GAME_BGM switches the id is 2, so onPlayEnd with 1 is ignored.
                if (mSwitchStreamUniqueId.get() == uniqueId) {
                    stopTeamStream()
                }
            }
        }

        override fun onPause(playId: Long) {
            super.onPause(playId)
            if (playId == 0L && !isCommentary) {
                stopTeamStream()
            }
        }

        override fun onResume(playId: Long) {
            super.onResume(playId)
            if (playId == 0L && !isCommentary) {
                // Resuming the main player restarts stage two through a new reSwitchLine.
                switch2Team()
            }
        }

    }

    private val mTeamStreamListener = object : PlayerStateListenerAdapter() {

        override fun onFlvOverHttpStatus(publishId: Int, flvId: Int, status: Int) {
            super.onFlvOverHttpStatus(publishId, flvId, status)
            if (isCommentary) return
            // Status 2 falls back to commentary. switchMode with a null list clears the streams,
            // stops the team player, re-switches the line and notifies the listener with the new
            // mode.
            if (status == 2) {
                switchMode(mode = COMMENTARY_STREAM)
                // ignoreToast suppresses exactly one toast. It is cleared on both paths, so each
                // time it is set it covers one event.
                if (ignoreToast) {
                    ignoreToast = false
                    return
                }
                ignoreToast = false
                // The toast is posted to the main thread.
                KHandlerThread.runOnMainThread { TvToast.text("语音频道切换失败，请稍后再试~") }
            }
        }

        override fun onVideoStreamStart(playId: Long) {
            super.onVideoStreamStart(playId)
            // Only the team player's start shows the toast; player 0 starts are ignored here.
            if (playId == TEAM_AUDIO_PLAYER_ID) {
                if (ignoreToast) {
                    ignoreToast = false
                    return
                }
                ignoreToast = false
                KHandlerThread.runOnMainThread { TvToast.text("已切换至${mTeamName}队内语音") }
            }
        }
    }

    /** 违规接口*/
    private val mLiveViolationListener = object : ILiveViolationListener {

        override fun getVideoPlayerIdByStreamName(streamName: String, videoPlayId: Long): Long {
            // A blank name passes the caller's id through unchanged.
            return if (streamName.isNotBlank()) {
                if (isCommentary) {
                    if (streamName == ServiceCenter.getService(IMultiLineModule::class.java).acquireCurrentStreamName()) {
                        videoPlayId
                    } else {
                        -1L
                    }
                } else {
                    // Outside commentary, only the index-0 name is accepted as video, and it keeps
                    // the caller's player id; any other name returns -1.
                    if (streamName == mTeamStreamsList.getOrNull(RED_TEAM_DATA_INDEX)?.sStreamName) videoPlayId else -1L
                }
            } else {
                videoPlayId
            }
        }

        override fun getVideoStreamName(streamName: String?): String? {
            // Outside commentary the index-0 name replaces the given one, or null if the list is
            // shorter.
            return if (isCommentary) streamName else mTeamStreamsList.getOrNull(RED_TEAM_DATA_INDEX)?.sStreamName
        }

        override fun getAudioPlayerIdByStreamName(streamName: String, audioPlayerId: Long): Long {
            return if (streamName.isNotBlank()) {
                if (isCommentary) {
                    if (streamName == ServiceCenter.getService(IMultiLineModule::class.java).acquireCurrentStreamName()) {
                        audioPlayerId
                    } else {
                        -1L
                    }
                } else {
                    // Outside commentary, only the index-1 name is accepted as audio, and it is
                    // mapped to TEAM_AUDIO_PLAYER_ID.
                    if (streamName == mTeamStreamsList.getOrNull(BLUE_TEAM_DATA_INDEX)?.sStreamName) TEAM_AUDIO_PLAYER_ID else -1L
                }
            } else {
                audioPlayerId
            }
        }

        override fun getAudioStreamName(streamName: String?): String? {
            // Outside commentary the index-1 name replaces the given one, or null if the list
            // lacks it.
            return if (isCommentary) streamName else mTeamStreamsList.getOrNull(BLUE_TEAM_DATA_INDEX)?.sStreamName
        }
    }

    /** 自定义切流*/
    private val mIStreamNameInterceptor = object : IStreamNameInterceptor {
        override fun getStreamName(streamName: String): String {
            val curMode = mCurMode.get()
            if (curMode == GAME_BGM || curMode == TEAM_AUDIO) {
                return if (mSwitchingStream.get() == GAME_BGM) {
                    // `?: return streamName` leaves the whole method with the original name when
                    // the list lacks that index.
                    mTeamStreamsList.getOrNull(RED_TEAM_DATA_INDEX)?.sStreamName ?: return streamName
                } else if (mSwitchingStream.get() == TEAM_AUDIO) {
                    mTeamStreamsList.getOrNull(BLUE_TEAM_DATA_INDEX)?.sStreamName ?: return streamName
                } else {
                    streamName
                }
            }
            return streamName
        }

        // Only stage two is redirected to the team player; stage one keeps the caller's id.
        override fun getPlayerId(playerId: Long): Long {
            val curMode = mCurMode.get()
            if (curMode == GAME_BGM || curMode == TEAM_AUDIO) {
                if (mSwitchingStream.get() == TEAM_AUDIO) {
                    return TEAM_AUDIO_PLAYER_ID
                }
            }
            return playerId
        }

        // Increments once per call during stage one and returns 0 otherwise. onPlayEnd compares
        // against the value stored here.
        override fun getUniqueId(): Int {
            var uniqueId = 0
            val curMode = mCurMode.get()
            if (curMode == GAME_BGM || curMode == TEAM_AUDIO) {
                if (mSwitchingStream.get() == GAME_BGM) {
                    KLog.info(TAG, "getUniqueId switchStreamUniqueId=${mSwitchStreamUniqueId.incrementAndGet()}")
                    uniqueId = mSwitchStreamUniqueId.get()
                }
            }
            return uniqueId
        }

        override fun isForceFlvStream(): Boolean {
            val curMode = mCurMode.get()
            return if (curMode == GAME_BGM || curMode == TEAM_AUDIO) mSwitchingStream.get() == TEAM_AUDIO else false
        }

        // During stage one this sends a heartbeat report as a side effect, yet still returns
        // false; it returns true only for stage two.
        override fun needCallbackDecodedVideoData(): Boolean {
            val curMode = mCurMode.get()
            if (curMode == GAME_BGM || curMode == TEAM_AUDIO) {
                if (mSwitchingStream.get() == GAME_BGM) {
                    /** 埋点流上报*/
                    val map = mutableMapOf("team_port" to "S2")
                    ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.setSdkHeartbeatReport(0, map)
                }
                return mSwitchingStream.get() == TEAM_AUDIO
            }
            return false
        }

        // True when the stream being loaded has iAVType 0, and false when the list lacks it.
        override fun isAudioStream(): Boolean {
            val curMode = mCurMode.get()
            if (curMode == GAME_BGM || curMode == TEAM_AUDIO) {
                if (mSwitchingStream.get() == GAME_BGM) {
                    return mTeamStreamsList.getOrNull(RED_TEAM_DATA_INDEX)?.let {
                        it.iAVType == 0
                    } ?: false
                } else if (mSwitchingStream.get() == TEAM_AUDIO) {
                    return mTeamStreamsList.getOrNull(BLUE_TEAM_DATA_INDEX)?.let {
                        it.iAVType == 0
                    } ?: false
                }
            }
            return false
        }

        override fun isForceSoftDecode(): Boolean {
            val curMode = mCurMode.get()
            return if (curMode == GAME_BGM || curMode == TEAM_AUDIO) mSwitchingStream.get() == TEAM_AUDIO else false
        }

        override fun switchStreamFinished() {
            KLog.info(TAG, "switchStreamFinished curMode=${mCurMode.get()}, switchingStream=${mSwitchingStream.get()}")
            // A finished commentary switch is where the interceptors get unregistered, so they
            // stay active during that last switch.
            if (isCommentary) {
                resetInterceptor()
                return
            }
            when (mSwitchingStream.get()) {
                GAME_BGM -> {
                    ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.addStateChangedListener(
                        0L,
                        mGameBGMStreamListener
                    )
                    setVolume(GAME_BGM, mGameBGMVolume.get())
                    // Stage one chains straight into stage two after attaching the player-0
                    // listener and its volume.
                    switch2Team()
                }

                TEAM_AUDIO -> {
                    // Reverting to GAME_BGM makes later main-line switches resolve to index 0 on
                    // player 0 instead of the team player. The team listener is attached only once
                    // stage two has finished.
                    mSwitchingStream.set(GAME_BGM)
                    setVolume(TEAM_AUDIO, mTeamVoiceVolume.get())
                    ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.addStateChangedListener(
                        TEAM_AUDIO_PLAYER_ID,
                        mTeamStreamListener
                    )
                }
            }
        }

    }
}
