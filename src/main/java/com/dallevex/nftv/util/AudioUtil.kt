/*
 * Wraps the platform AudioManager for the music stream. It requests and abandons audio focus
 * through a given activity, and reads the current music volume through the application context.
 * Each call looks the service up again, catches any exception, and logs it under a fixed tag.
 */
package com.dallevex.nftv.util

import android.app.Activity
import android.content.Context
import android.media.AudioManager

import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog

import kotlin.jvm.JvmStatic

object AudioUtil {

    @JvmStatic
    fun requestAudioFocus(activity: Activity?) {
        // A null activity makes the call do nothing.
        activity ?: return
        try {
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // With a null listener, later focus changes are not reported back, and the request's
            // result is not checked.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN)
        } catch (e: Exception) {
            KLog.error("AudioFocusUtil", "==requestAudioFocus====")
        }
    }

    @JvmStatic
    fun releaseAudioFocus(activity: Activity?) {
        // Abandoning with a null listener mirrors the null listener passed in requestAudioFocus.
        activity ?: return
        try {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(null)
        } catch (e: Exception) {
            KLog.error("AudioFocusUtil", "==releaseAudioFocus====")
        }
    }

    @JvmStatic
    fun getStreamVolume() : Int {
        // Returned as 0 when the service lookup or the volume read throws.
        var volume = 0
        try {
            // Uses the application-wide context, so this works without an activity.
            val audioManager = BaseApp.gContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        } catch (e: Exception) {
            KLog.error("AudioFocusUtil", "==getStreamVolume====")
        }
        return volume
    }


}
