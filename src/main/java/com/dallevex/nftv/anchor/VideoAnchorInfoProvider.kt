/*
 * Drives the author panel of the video room. On create it registers with the video module, so each
 * bound author fills infoItem's name, avatar, subscribe count and room id. It then asks the server
 * for that author's living status and sets the live badge, the jump-to-live button and the focus
 * links from the answer. Clicking the jump button opens the live room for the current video's
 * author and finishes the top activity. Release calls the base release first and then unbinds from
 * the video module.
 */
package com.dallevex.nftv.anchor

import android.content.Context
import android.view.View

import com.duowan.HUYA.GetNFTVLivingStatusRsp
import com.duowan.HUYA.PresenterActivityEx
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.nftv.R
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.anchor.BaseAnchorInfoProvider
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.nftv.utils.ActivityNavigation
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.oak.componentkit.service.ServiceCenter

class VideoAnchorInfoProvider(
    context: Context,
    private val infoItem: AnchorInfoItem
) : BaseAnchorInfoProvider(context, infoItem) {

    init {
        configSubscribeBtn("key_show_video_room_subscribe_btn")
    }

    override fun create() {
        super.create()
        ServiceCenter.getService(IVideoModule::class.java).bindingAuthorInfo(this, object : ViewBinder<VideoAnchorInfoProvider, PresenterActivityEx>() {
            override fun bindView(view: VideoAnchorInfoProvider, item: PresenterActivityEx?): Boolean {
                // A null author hides the whole panel, and no status query is sent.
                if (item == null) {
                    infoItem.visibility = View.GONE
                } else {
                    infoItem.anchorName = item.sNick
                    infoItem.anchorAvatar = item.sAvatar
                    infoItem.subscribeCount = item.lSubscribeCount
                    infoItem.visibility = View.VISIBLE
                    infoItem.roomId = item.iRoomId
                    // Every bound author starts its own status query, whose answer rewrites the
                    // same views.
                    queryLivingStatus(item.lUid)
                    // When the view model is null, the subscribe state is not switched to this
                    // author.
                    mSubscribeViewModel?.changeSubscribedUser(item.lUid, false)
                }
                return false
            }
        })

        infoItem.toLiveRoomView.setOnClickListener {
            // Nothing happens when there is no current video. The uid and trace id come from the
            // current video, not from the bound author.
            ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo?.let {
                // The top activity is taken before navigating, so finish closes the activity that
                // was on top at click time.
                val act = BaseApp.gStack.topActivity
                ReportSource.setRef("点播间/主播信息", "")
                ActivityNavigation.toLiveRoom(
                    it.lUid,
                    true,
                    null,
                    true,
                    it.sTraceId
                )
                act.finish()
                Report.event("usr/click/videoroom/watch_live", "uid", it.lUid.toString())
            }
        }
    }

    private fun queryLivingStatus(pid: Long) {
        val uid = (System.currentTimeMillis() / 1000).toInt()
        object : NFTVUiWupFunction.GetNFTVLivingStatus(pid, uid) {
            override fun onResponse(response: GetNFTVLivingStatusRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // Only eStatus 1 shows the badge and the button. A null response is handled like
                // any other status, and the hidden button is made unfocusable so D-pad focus
                // cannot land on it.
                if (response == null || response.eStatus != 1) {
                    infoItem.livingView.cancelAnimation()
                    infoItem.livingView.visibility = View.GONE
                    infoItem.toLiveRoomView.visibility = View.GONE
                    infoItem.toLiveRoomView.isFocusable = false
                    infoItem.toLiveRoomView.isFocusableInTouchMode = false
                    FocusUtils.setNextFocus(infoItem.subscribeButton, 0, View.FOCUS_RIGHT)
                } else {
                    infoItem.livingView.visibility = View.VISIBLE
                    infoItem.livingView.playAnimation()
                    infoItem.toLiveRoomView.visibility = View.VISIBLE
                    infoItem.toLiveRoomView.isFocusable = true
                    infoItem.toLiveRoomView.isFocusableInTouchMode = true
                    // With the subscribe button shown, its right focus target is the jump button's
                    // id. Otherwise the jump button's left target is set to 0.
                    if (showSubscribeBtn()) {
                        FocusUtils.setNextFocus(
                            infoItem.subscribeButton,
                            R.id.video_room_author_living_room,
                            View.FOCUS_RIGHT
                        )
                    } else {
                        FocusUtils.setNextFocus(infoItem.toLiveRoomView, 0, View.FOCUS_LEFT)
                    }
                }
            }
        }.execute()
    }

    /**
     * Only sends a click report, named by the direction of the change and carrying the uid.
     */
    override fun subscribeAction(subscribe: Boolean, uid: Long) {
        if (subscribe) {
            Report.event("usr/click/videoroom/subscription", "uid", uid.toString())
        } else {
            Report.event("usr/click/videoroom/unsubscription", "uid", uid.toString())
        }
    }



    override fun release() {
        super.release()
        ServiceCenter.getService(IVideoModule::class.java).unbindingAuthorInfo(this)
    }
}
