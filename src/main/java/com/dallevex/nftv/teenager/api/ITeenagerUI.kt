/*
 * Declares the teenager-mode UI hooks (description fragment, activity test, guide dialog). It also
 * declares the event classes for entering, exiting, quitting the app and starting playback; only
 * the playback event carries data.
 */
package com.dallevex.nftv.teenager.api

import android.app.Activity
import android.support.v4.app.Fragment

import com.duowan.HUYA.NFTVYouthRecItem

interface ITeenagerUI {

    fun createTeenagerDescriptionFragment(): Fragment

    fun isTeenagerActivity(activity: Activity): Boolean

    fun showGuideDialogIfNeed(activity: Activity)

    class EnterTeenagerModeEvent
    class ExitTeenagerModeEvent
    class ExitAppEvent
    class PlayActionEvent(
            val playData: NFTVYouthRecItem
    )

}
