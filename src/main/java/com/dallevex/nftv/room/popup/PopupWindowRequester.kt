/*
 * Requests the popup configuration for an id and a scene type, then routes the response in three
 * ways. An immediate popup is sent as an event at once, a delayed popup goes to
 * PopupWindowDelayTask, and for scene 3 an interval popup is passed to the video module. Any
 * pending delayed popup is cancelled before each request. For scenes 2 and 3, the response is
 * dropped if the current presenter or video no longer matches the requested id.
 */
package com.dallevex.nftv.room.popup

import com.duowan.HUYA.GetNFTVPopupWindowRsp
import com.duowan.ark.ArkUtils
import com.duowan.ark.http.v2.CacheType
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction

import com.dallevex.oak.componentkit.service.ServiceCenter.getService
import com.dallevex.nftv.room.Event

object PopupWindowRequester {

    fun requestPopupWindow(lXid: Long, sceneType: Int) {
        KLog.info(TAG, "requestPopupWindow lXid: $lXid, sceneType: $sceneType")
        // Cancelling first stops a delayed popup from an earlier request firing after the scene
        // has changed.
        PopupWindowDelayTask.removeDelayPopupWindow()
        object : NFTVUiWupFunction.GetNFTVPopupWindow("", lXid, sceneType) {
                    override fun onResponse(response: GetNFTVPopupWindowRsp, fromCache: Boolean) {
                        super.onResponse(response, fromCache)
                        KLog.info(TAG, "requestPopupWindow response: $response")
                        try {
                            if (sceneType == 2) {//验证主持人
                                // For scene 2, lXid must still match the live room's presenter uid
                                // when the response arrives.
                                if (lXid != getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                                    KLog.info(TAG, "pid not equal")
                                    return
                                }
                            }
                            if (sceneType == 3) {//验证视频id
                                // With no current video the id falls back to 0, so any non-zero
                                // lXid counts as a mismatch.
                                if (lXid != (getService(IVideoModule::class.java).getCurrentVideoInfo()?.lVid ?: 0L)) {
                                    KLog.info(TAG, "vid not equal")
                                    return
                                }
                            }
                            // Only the first entry of each list is used.
                            if (FP.empty(response.vRightNow).not()) {
                                ArkUtils.send(Event.OnNFTVPopupWindowNotice(response.vRightNow.get(0).tBase))
                            }
                            if (FP.empty(response.vDelay).not()) {
                                PopupWindowDelayTask.setDelayPopupWindow(response.vDelay.get(0))
                            }
                            // Interval popups are applied only for the video scene.
                            if (sceneType == 3 && FP.empty(response.vInterval).not()) {
                                //间隔弹窗
                                val intervalPopupWindow = response.vInterval.get(0)
                                getService(IVideoModule::class.java).setIntervalPopupWindow(intervalPopupWindow)
                            }
                        } catch (e: Exception) {
                            // Any exception, such as one from a service lookup, is logged and
                            // skips the remaining routing steps.
                            KLog.error(TAG, "requestPopupWindow error: $e")
                        }
                    }

                    // The error is only passed to the base handler, so no popup is shown.
                    override fun onError(error: DataException, fromCache: Boolean) {
                        super.onError(error, fromCache)
                    }
                }.execute(CacheType.NetFirst)
    }

    private const val TAG = "PopupWindowRequester"
}
