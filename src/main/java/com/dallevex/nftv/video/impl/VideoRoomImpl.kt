/*
 * Exposes the video room service: entering a room is passed to VideoRoomJumper.enterRoom, and the
 * playing-fragment query returns whatever VideoFragmentHelper.isLivePlayIgnored reports for the
 * given activity.
 */
package com.dallevex.nftv.video.impl

import android.app.Activity
import android.view.View
import com.duowan.HUYA.NFTVListItem
import com.dallevex.nftv.video.room.api.IVideoRoomApi
import com.dallevex.oak.componentkit.service.AbsXService
import app.core.VideoFragmentHelper

class VideoRoomImpl : AbsXService(), IVideoRoomApi {

    override fun enterRoom(clickView: View?, item: NFTVListItem) {
        VideoRoomJumper.enterRoom(clickView, item)
    }

    override fun hasPlayingFragmentAtThisActivity(clickContext: Activity?): Boolean {
        return VideoFragmentHelper.isLivePlayIgnored(clickContext)
    }

}
