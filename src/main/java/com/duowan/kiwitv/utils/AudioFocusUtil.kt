/*
 * Asks the activity's AudioManager for lasting music-stream audio focus and gives it back, logging
 * any exception instead of rethrowing it.
 */
package com.duowan.kiwitv.utils

import android.app.Activity
import android.content.Context
import android.media.AudioManager

import com.dallevex.mtp.logwrapper.KLog

class AudioFocusUtil{
    companion object {
        @JvmStatic
        fun requestAudioFocus(activity: Activity) {
            try {
                val manager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // The null listener means the app gets no callback when another app takes or
                // returns focus.
                manager?.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN)
            } catch (e:Exception) {
                KLog.error("AudioFocusUtil", "==requestAudioFocus====")
            }
        }

        @JvmStatic
        fun releaseAudioFocus(activity: Activity) {
            try {
                val manager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Abandons the focus that requestAudioFocus took under the same null listener.
                manager?.abandonAudioFocus(null)
            } catch (e:Exception) {
                KLog.error("AudioFocusUtil", "==releaseAudioFocus====")
            }
        }
    }
}
