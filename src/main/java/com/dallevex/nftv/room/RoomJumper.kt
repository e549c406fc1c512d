/*
 * Routes a clicked list item into a live room, a video room or a generic router jump, and offers a
 * hook for opening other activities from a room. enterRoom logs the request and resets the
 * GlobalState mode. It then picks the target from the item's type using PUtil, and otherwise
 * parses sAction as a URI. Activities outside this module are reached through
 * activityCallbackProvider, which must be assigned before toTipOffActivity does anything. That
 * call also raises ignoreActivityPauseAction and a GlobalState flag before delegating.
 */
package com.dallevex.nftv.room

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.core.GlobalState
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.GetNFTVVideoViewLimitInfoRsp
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.util.KLog
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.live.room.api.ILiveRoomApi
import com.dallevex.nftv.video.room.api.IVideoRoomApi
import com.dallevex.router.Router

object RoomJumper {
    const val TAG = "RoomJumper"

    @JvmStatic
    var ignoreActivityPauseAction: Boolean = false
    @JvmStatic
    var activityCallbackProvider: OtherActivityCallback? = null

    @JvmStatic
    fun enterRoom(clickView: View?, item: NFTVListItem?, source: String?) {
        if (item == null) {
            KLog.info(TAG, "===enter room action url, item is null, source=$source")
            return
        }
        // A null action becomes an empty string, so Uri.parse below is never handed null.
        val action = item.sAction ?: ""
        GlobalState.resetMode()
        KLog.info(
            TAG, "===enter room action url, contentType=%s, source=%s, url=%s====", item.iContentType,
            source, action
        )
        // Live is checked before video, so an item that both helpers accept goes to the live room.
        if (PUtil.isLiveType(item)) {
            ServiceCenter.getService(ILiveRoomApi::class.java).enterRoom(clickView, item)
        } else if (PUtil.isVideoType(item)) {
            ServiceCenter.getService(IVideoRoomApi::class.java).enterRoom(clickView, item)
        } else {
            Router.instance().send(Uri.parse(action))
        }
    }

    @JvmStatic
    fun isVideoType(action: String?) : Boolean {
        // A null or empty action is never a video. Otherwise the hyaction query value must match
        // exactly, so "...?hyaction=video" gives true.
        if (TextUtils.isEmpty(action)) {
            return false
        }
        return ParamsAction.ACTION_VIDEO == Uri.parse(action).getQueryParameter(ParamsKey.ACTION_NAME)
    }

    // Other Activity Action
    interface OtherActivityCallback {
        fun toTipOffActivity(activity: Activity?, live: Boolean, id: Long, curPage: String)
        fun collectionActivity(clickView: View?, item: NFTVListItem, collectionId: Int, data: GetNFTVVideoViewLimitInfoRsp)
    }

    @JvmStatic
    fun toTipOffActivity(activity: Activity?, live: Boolean, id: Long, curPage: String) {
        // With no provider set, nothing happens and neither flag changes.
        activityCallbackProvider?.apply {
            ignoreActivityPauseAction = true
            GlobalState.setUnusedFlag(true)
            this.toTipOffActivity(activity, live, id, curPage)
        }
    }

    interface ParamsAction {
        companion object {
            const val ACTION_LIVE = "live"
            const val ACTION_VIDEO = "video"
        }
    }

    interface ParamsKey {
        companion object {
            const val ACTION_NAME = "hyaction"
        }
    }


}
