/*
 * Entry points into a live room, either from a list item with its clicked view or from DLNA-style
 * play parameters, plus a barrage-mode query.
 */
package com.dallevex.nftv.live.room.api

import android.app.Activity
import android.view.View
import com.duowan.HUYA.NFTVListItem

interface ILiveRoomApi {

    fun enterRoom(clickView: View?, item: NFTVListItem)

    fun enterRoom(activity: Activity, playUrl: String, pid: Long, uid: Long, bitrate: Long, fromDLNA: Boolean, traceId: String?): Boolean

    fun isBarrageMode(): Boolean
}
