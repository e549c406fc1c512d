/*
 * Implements ILiveViolationInterceptor as a service that hands each call to a single registered
 * ILiveViolationListener when one is present. Without a listener it falls back to the current
 * stream name from IMultiLineModule. Registering a listener replaces the previous one, and
 * unregistering clears it only when the same instance is passed. Player-id lookups return -1 for a
 * stream that doesn't match and the default id otherwise. The audio-name lookup returns its input
 * unless the listener supplies a non-null replacement.
 */
package com.dallevex.nftv.player.live.impl.violation

import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.ark.util.KLog
import com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationInterceptor
import com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationListener
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule
import com.dallevex.oak.componentkit.service.AbsXService

class LiveViolationInterceptor : AbsXService(), ILiveViolationInterceptor {

    /**
     * Single slot; a later registerListener overwrites an earlier listener without notice.
     */
    var mLiveViolationListener: ILiveViolationListener? = null

    companion object {
        const val TAG = "LiveViolationInterceptor"
    }

    //直播违规相关实现
    override fun registerListener(listener: ILiveViolationListener) {
        KLog.info(TAG, "registerListener")
        mLiveViolationListener = listener
    }

    override fun unregisterListener(listener: ILiveViolationListener) {
        // The equality check stops an older listener from removing a newer one that replaced it.
        if (mLiveViolationListener == listener) {
            KLog.info(TAG, "unregisterListener")
            mLiveViolationListener = null
        }
    }

    override fun getVideoPlayerIdByStreamName(
        streamName: String,
        defaultPlayerId: Long
    ): Long {
        return if (null != mLiveViolationListener) {
            // The safe call with ?: -1 also covers the field becoming null between the null check
            // and the call, since a mutable var is not smart-cast.
            mLiveViolationListener?.getVideoPlayerIdByStreamName(streamName, defaultPlayerId) ?: -1
        } else {
            // Without a listener only the current stream is known: if the current stream is "b",
            // streamName "a" gives -1 and "b" gives defaultPlayerId.
            val currentStreamName: String? = ServiceCenter.getService(IMultiLineModule::class.java).acquireCurrentStreamName()
            if (streamName != currentStreamName) {
                -1
            } else defaultPlayerId
        }
    }

    override fun getAudioPlayerIdByStreamName(
        streamName: String,
        defaultPlayerId: Long
    ): Long {
        return if (null != mLiveViolationListener) {
            mLiveViolationListener?.getAudioPlayerIdByStreamName(streamName, defaultPlayerId) ?: -1
        } else {
            // Same fallback as the video lookup above.
            val currentStreamName: String? = ServiceCenter.getService(IMultiLineModule::class.java).acquireCurrentStreamName()
            if (streamName != currentStreamName) {
                -1
            } else defaultPlayerId
        }
    }

    override fun getAudioStreamName(streamName: String?): String? {
        var audioStreamName = streamName
        if (null != mLiveViolationListener) {
            val mwAudioStreamName = mLiveViolationListener?.getAudioStreamName(streamName)
            // A null from the listener keeps the original name, so with no listener or no mapping
            // the input, which may itself be null, is returned.
            if (mwAudioStreamName != null) {
                audioStreamName = mwAudioStreamName
            }
        }

        return audioStreamName
    }

}
