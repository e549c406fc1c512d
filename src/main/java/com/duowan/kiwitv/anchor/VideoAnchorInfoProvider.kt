/*
 * Extends the base provider for the video room by binding the current video's author info from
 * IVideoModule into the item. It then queries whether that author is live and, depending on the
 * result, shows or hides a living indicator and a jump-to-live-room button. Each bound author also
 * retargets the subscribe view model at the author's uid. create() registers the binding and the
 * click handler, and release() unbinds using this instance as the key.
 */
package com.duowan.kiwitv.anchor

import android.app.Activity
import android.content.Context
import android.view.View

import com.duowan.HUYA.GetNFTVLivingStatusRsp
import com.duowan.HUYA.PresenterActivityEx
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.biz.video.api.IVideoModule
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction
import com.duowan.kiwitv.report.ReportUtil
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.utils.FocusUtils
import com.dallevex.nftv.R
import com.dallevex.nftv.report.api.Report
import com.dallevex.oak.componentkit.service.ServiceCenter

class VideoAnchorInfoProvider(context: Context, private val infoItem: AnchorInfoItem) : BaseAnchorInfoProvider(context,infoItem) {

    override fun create(){
        super.create()
        ServiceCenter.getService(IVideoModule::class.java)
                .bindingAuthorInfo(this, object : ViewBinder<VideoAnchorInfoProvider, PresenterActivityEx>() {
                    override fun bindView(view: VideoAnchorInfoProvider?, item: PresenterActivityEx?): Boolean {
                        // A null author hides the whole info item.
                        if (item == null) {
                            infoItem.setVisibility(View.GONE)
                        } else {
                            infoItem.setAnchorName(item.sNick)
                            infoItem.setAnchorAvatar(item.sAvatar)
                            infoItem.setSubscribeCount(item.lSubscribeCount)
                            infoItem.setVisibility(View.VISIBLE)
                            infoItem.setRoomId(item.iRoomId)
                            // Each new author triggers a fresh status query, so the live button
                            // follows the current author.
                            queryLivingStatus(item.lUid)
                            mSubscribeViewModel?.changeSubscribedUser(item.lUid)
                        }
                        return false
                    }
                })
        infoItem.toLiveRoomView.setOnClickListener(View.OnClickListener {
            val module = ServiceCenter.getService(IVideoModule::class.java)
            // Does nothing when no video is current.
            val videoInfo: VideoInfo = module.currentVideoInfo ?: return@OnClickListener
            val stack = BaseApp.gStack
            // Captured before navigating, so the activity finished afterwards is the one that was
            // on top when the click happened.
            val topActivity: Activity = stack.topActivity
            ReportUtil.setRef("点播间/主播信息","")
            ActivityNavigation.toLiveRoom(videoInfo.lUid, true, null, true)
            topActivity.finish()
            Report.event("usr/click/videoroom/watch_live","uid",videoInfo.lUid.toString())
        })
    }

    private fun queryLivingStatus(pid: Long) {
        // The second argument is the current time in whole seconds, truncated to Int.
        object : NFTVUiWupFunction.getNFTVLivingStatus(pid, (System.currentTimeMillis() / 1000).toInt()) {
            override fun onResponse(data: GetNFTVLivingStatusRsp?, isCache: Boolean) {
                super.onResponse(data, isCache)
                // Only status 1 shows the living indicator; a null response or any other status
                // hides both it and the live button.
                if (data != null && data.eStatus == 1) {
                    infoItem.livingView.visibility = View.VISIBLE
                    infoItem.livingView.playAnimation()
                    infoItem.toLiveRoomView.visibility = View.VISIBLE
                    infoItem.toLiveRoomView.isFocusable = true
                    infoItem.toLiveRoomView.isFocusableInTouchMode = true

                    // With the subscribe button shown, pressing right from it moves to the live
                    // room view. Otherwise the left focus target of the live room view is set with
                    // id 0 instead.
                    if(showSubscribeBtn()) {
                        FocusUtils.setNextFocus(infoItem.subscribeButton, R.id.video_room_author_living_room, View.FOCUS_RIGHT)
                    }else {
                        FocusUtils.setNextFocus(infoItem.toLiveRoomView, 0, View.FOCUS_LEFT)
                    }
                } else {
                    infoItem.livingView.cancelAnimation()
                    infoItem.livingView.visibility = View.GONE
                    infoItem.toLiveRoomView.visibility = View.GONE
                    infoItem.toLiveRoomView.isFocusable = false
                    infoItem.toLiveRoomView.isFocusableInTouchMode = false
                    // Right focus from the subscribe button is reset with id 0, since the live
                    // button it pointed to is now gone.
                    FocusUtils.setNextFocus(infoItem.subscribeButton, 0, View.FOCUS_RIGHT)
                }
            }
        }.execute()
    }

    override fun release() {
        super.release()
        ServiceCenter.getService(IVideoModule::class.java).unbindingAuthorInfo(this)
    }
}
