/*
 * Counts pending hide events so a screen can tell when to resume playback: hiding raises or resets
 * the counter depending on the current activity, and showing lowers it, returning true at zero.
 */
package com.dallevex.nftv.common

import android.app.Activity
import android.content.Context

import com.dallevex.mtp.logwrapper.KLog

import app.core.ActivityStateChecker
import app.core.ActivityUtils
import app.core.VideoFragmentHelper

class PlayAtCurrentActivityHelper {
    //计数器，不可见时累加，可见时递减，减到 0 时 onVisibleToUser 返回 true
    @JvmField
    var inVisibleToUserCount: Int = 0

    fun onInVisibleToUser(context: Context?) {
        val activity: Activity? = ActivityUtils.getActivity(context)
        val hasPlayFragment: Boolean = ActivityStateChecker.hasPlayingFragmentAtThisActivity(
            activity
        ) || VideoFragmentHelper.isLivePlayIgnored(
            activity
        )
        if (hasPlayFragment) {
            inVisibleToUserCount++
        } else {
            // With no playing fragment the count restarts at 1, so the next onVisibleToUser drops
            // it to 0 and returns true.
            inVisibleToUserCount = 1
        }
        KLog.H("PlayAtCurrentActivityHelper", "onInVisibleToUser, hasPlayFragment=$hasPlayFragment, inVisibleToUserCount=$inVisibleToUserCount")
    }

    fun onVisibleToUser(): Boolean {
        --inVisibleToUserCount
        KLog.H("PlayAtCurrentActivityHelper", "onVisibleToUser, inVisibleToUserCount=$inVisibleToUserCount")
        // Example: two hides with a playing fragment give 2; the first show leaves 1 (false), the
        // second returns true; clamping stops extra shows going negative.
        return if (inVisibleToUserCount <= 0) {
            inVisibleToUserCount = 0
            true
        } else false
    }
}
