/*
 * Opens video playback from three sources: list items, action URIs and bare video ids. enterRoom
 * and checkVideoCollection decide whether a list item needs a collection or pay check. Every path
 * converges on the private toVideoRoom, which builds a VideoRoomActivity intent, and
 * realToVideoRoom, which hands the video to the DLNA module or shows the player. The player is
 * shown either as a fragment in the current activity or by launching a new activity. IVideoModule
 * and RoomModule hold shared state: collection ids and the current play item, which these steps
 * set and reset in a fixed order.
 */
package com.dallevex.nftv.video.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.json.JsonUtils
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule
import com.dallevex.nftv.room.api.live.ILiveRoomActivity
import com.dallevex.nftv.pay.api.IPayModule
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.room.RoomModule
import com.dallevex.nftv.teenager.api.ITeenagerComponent
import com.dallevex.nftv.video.VideoRoomActivity
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.room.api.IVideoRoomActivity
import com.dallevex.router.Router
import kotlin.jvm.JvmStatic
import app.core.ActivityLauncher
import app.core.FragmentHost
import app.core.GlobalState
import app.core.NumberParser
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast
import app.core.VideoFragmentHelper
import app.core.AdvanceVideoPlayerManager

object VideoRoomJumper {

    const val TAG = "VideoRoomJumper"


    interface ParamsKey {
        companion object {
            const val VIDEO_ID_RECODED = "vid"
        }
    }

    interface ParamsAction {
        companion object {
            const val ACTION_VIDEO_RECORDED = "recordedvideo"
        }
    }

    /**
     * Copies only the externalsource query parameter; nothing is added when data is null or the
     * parameter is missing or empty.
     */
    private fun addCommonParams(i: Intent, data: Uri?) {
        val externalsource = data?.getQueryParameter("externalsource")
        if (!TextUtils.isEmpty(externalsource)) {
            i.putExtra("externalsource", externalsource)
        }

    }

    @JvmStatic
    fun doAction(action: String?) {
        try {
            KLog.error(TAG, "action is: %s", action)
            val uri = Uri.parse(action)
            val hyAction = uri.getQueryParameter("hyaction")
            if (TextUtils.isEmpty(hyAction)) {
                return
            }

            if (ParamsAction.ACTION_VIDEO_RECORDED == hyAction) {
                // An absent or unparsable vid becomes 0 and is still passed on.
                val vid = NumberParser.parseLongOr(uri.getQueryParameter(ParamsKey.VIDEO_ID_RECODED), 0)
                val videoInfo = VideoInfo()
                videoInfo.lVid = vid
                toVideoRoom(videoInfo)
            } else {
                Router.instance().send(uri)
            }
        } catch (e: Exception) {
            KLog.error(TAG, "action convert error")
        }

    }

    private fun realToVideoRoom(context: Context, i: Intent, videoInfo: VideoInfo) {
        // Video data and the current play item are cleared before every entry, so callers must set
        // a new play item only after this method returns.
        ServiceCenter.getService(IVideoModule::class.java).clearVideoData()
        RoomModule.resetCurrentPlayItem("toVideoRoomReal")
        val isCollection = ServiceCenter.getService(IVideoModule::class.java).vidIsCollection(videoInfo.lVid)
        //non-collection videos switch to DLNA mode when enabled, except in teenager mode
        if (!isCollection && videoInfo.lVid > 0 && DLNAFeatureConfigHelper.useDLNAModeAfterDLNAPlay(false)) {
            if (ServiceCenter.getService(ITeenagerComponent::class.java).module.isTeenagerMode()) {
                //do nothing
            } else {
                ServiceCenter.getService(IDLNAVideoModule::class.java).startVideo(videoInfo, i)
                return
            }
        }
        ArkUtils.send(FragmentHost(false))
        // The second argument is true only for non-collection videos.
        AdvanceVideoPlayerManager.preAttach(videoInfo, !isCollection, -1)
        ServiceCenter.getService(IVideoModule::class.java).requestVideoInfo(videoInfo)
        // When the fragment cannot be added, VideoRoomActivity is launched instead. The top
        // activity is read before the launch so that a live or video room underneath is finished
        // rather than left on the stack.
        val added = VideoFragmentHelper.addVideoFragment(i)
        if (!added) {
            val topActivity = BaseApp.gStack.getTopActivity()
            ActivityLauncher.start(context, i)
            if (topActivity is ILiveRoomActivity || topActivity is IVideoRoomActivity) {
                val topa = topActivity as Activity
                if (!topa.isFinishing) {
                    topa.finish()
                }
            }
        }

    }

    /**
     * Converts a list item to VideoInfo. The cover uses sBigCoverUrl unless it is empty, then
     * falls back to sCoverUrl. Fake-live items are forwarded so they travel in the intent.
     */
    private fun toVideoRoom(item: NFTVListItem) {
        val videoInfo = VideoInfo()
        videoInfo.lVid = item.lVid
        videoInfo.sVideoTitle = item.sTitle
        videoInfo.sTraceId = item.sReportTraceId
        videoInfo.vDefinitions = item.vDefinitions
        videoInfo.mMiscData = item.mMiscData
        if(FP.empty(item.sBigCoverUrl)){
            videoInfo.sVideoCover = item.sCoverUrl
        }else{
            videoInfo.sVideoCover = item.sBigCoverUrl
        }
        if(PUtil.isFakeLive(item)){
            toVideoRoom(videoInfo, null, item)
        }else{
            toVideoRoom(videoInfo)
        }
    }

    fun enterPayVideoRoom(clickView: View?, item: NFTVListItem, collectionId: Int) {
        // The original vid and collection id are stored before opening, so the video module has
        // them when the room starts.
        ServiceCenter.getService(IVideoModule::class.java).originalVid = item.lVid
        ServiceCenter.getService(IVideoModule::class.java).setVidCollectionId(item.lVid, collectionId)
        VideoFragmentHelper.rememberFocus(clickView)
        toVideoRoom(item)
    }

    /**
     * Ignored playback stops here. Items without a positive video id are routed by their sAction.
     * Collection items go through the collection and pay checks.
     */
    fun enterRoom(clickView: View?, item: NFTVListItem) {
        if (VideoFragmentHelper.isLivePlayIgnored(null)) {
            KLog.error(TAG, "===ignoreVideoPlay, !!!!====")
            return
        }
        val vid = PUtil.parseVideoId(item)
        if (vid > 0) {
            //判断是否为合集
            val collectionId = ServiceCenter.getService(IVideoModule::class.java).getCollectionId(item.mMiscData)
            if (collectionId > 0) {
                checkVideoCollection(clickView, item, collectionId)
            } else {
                VideoFragmentHelper.rememberFocus(clickView)
                toVideoRoom(item)
                // Set after toVideoRoom because realToVideoRoom resets the current play item;
                // reversing the order would clear it.
                RoomModule.setCurrentPlayItem(item, "enterVideoRoom")
            }
        } else {
            Router.instance().send(Uri.parse(item.sAction))
        }
    }

    private fun checkVideoCollection(clickView: View?, item: NFTVListItem, collectionId: Int) {
        // Pay videos wait for an asynchronous limit lookup. A null response shows a retry toast.
        // Limit types 1 and 2 go to the callback provider, and nothing happens if none is
        // registered. Any other type copies the returned definitions onto the item and enters.
        // Non-pay collection videos enter directly.
        when {
            ServiceCenter.getService(IPayModule::class.java).isPayVideo(item) -> ServiceCenter.getService(IPayModule::class.java).getVideoLimitInfo(item.lVid) { reason, rsp ->
                if (rsp == null) {
                    TvToast.text("服务器繁忙，请重试")
                    return@getVideoLimitInfo
                }
                when (rsp.iLimitType) {
                    1, 2 -> {//limited: handled by the collection activity callback
                        val activityCallbackProvider = RoomJumper.activityCallbackProvider
                        activityCallbackProvider?.collectionActivity(clickView, item, collectionId, rsp)
                    }
                    else -> {
                        item.vDefinitions = rsp.vDefinitions
                        enterPayVideoRoom(clickView, item, collectionId)
                    }
                }
            }
            else -> enterPayVideoRoom(clickView, item, collectionId)
        }
    }


    fun execVideoAction(uri: Uri) {
        val vid = PUtil.parseVideoId(uri)
        // Zero or negative ids are ignored silently.
        if (vid <= 0) {
            return
        }
        val videoInfo = VideoInfo()
        videoInfo.lVid = vid
        toVideoRoom(videoInfo)
    }

    fun toVideoRoom(videoInfo: VideoInfo, data: Uri? = null) {
        toVideoRoom(videoInfo, data,null)
    }

    private fun toVideoRoom(videoInfo: VideoInfo, data: Uri?,fakeLiveItem: NFTVListItem?) {
        // The intent carries video_info as JSON, plus fake_live_item only when one is given. The
        // DLNA flag in GlobalState is switched off on every entry before the common params are
        // added and the room is opened.
        val context = ActivityLauncher.getStartActivityContext()

        val i = Intent(context, VideoRoomActivity::class.java)
        i.putExtra("video_info", JsonUtils.toJson(videoInfo))
        if(fakeLiveItem != null){
            i.putExtra("fake_live_item", JsonUtils.toJson(fakeLiveItem))
        }
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityLauncher.prepareIntent(context, i)

        GlobalState.setDlnaEnabled(false)

        addCommonParams(i, data)
        realToVideoRoom(context, i, videoInfo)
    }

}
