/*
 * Declares a two-method contract: enter a room from a list item and an optional clicked view, and
 * ask whether an optional activity holds a playing fragment.
 */
package com.dallevex.nftv.video.room.api

import android.app.Activity
import android.view.View
import com.duowan.HUYA.NFTVListItem

interface IVideoRoomApi {
    /**
     * 进入直播间
     */
    fun enterRoom(clickView : View?, item : NFTVListItem)

    /**
     * 当前页面是否有正在播放Fragment
     */
    fun hasPlayingFragmentAtThisActivity(clickContext: Activity?): Boolean
}
