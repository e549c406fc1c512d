/*
 * Decides whether the guide overlay applies to the current item, shows it after a delay, and lets
 * the back key dismiss it. init must run first: it finds the overlay, hides it when playback ends,
 * and checks any item passed as JSON in the intent. The last checked item is kept, and it drives
 * the fake-live check, the fake id and key handling. Show and close events are reported with its
 * uid, game id and vid.
 */
package com.dallevex.nftv.video.view

import android.content.Intent
import android.view.View
import app.core.ReportUtil2
import com.duowan.HUYA.NFTVListItem
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.json.JsonUtils
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.util.UniversalClickUtil
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer
import com.dallevex.nftv.video.contract.IVideoRoomContract
import com.dallevex.nftv.video.room.R

class VideoGuideDlnaViewHelper(val presenter : IVideoRoomContract.IBaseVideoRoomPresenter) {
    
    /**
     * Set by checkDlnaGuideView and read by checkIsFakeLive, fakeId and handleKeyDown.
     */
    private var dataEntity : NFTVListItem? = null

    private var dlnaView : VideoGuideDlnaView? = null

    private fun reportEvent(entity: NFTVListItem, show: Boolean) {
        val content = JsonObject()
        content.addProperty("ayyuid", entity.lUid.toString())
        content.addProperty("game_id", entity.iGameId.toString())
        content.addProperty("vid", entity.lVid.toString())
        ReportUtil2.reportEventWithPage(
            if (show) "show/guide_touping_popup" else "click/guide_touping_popup_close",
            content
        )
    }

    /**
     * 检查乐播指引是否显示
     */
    fun checkDlnaGuideView(nftvListItem: NFTVListItem?): Boolean {
        // Assigned first because checkIsFakeLive reads this field rather than a parameter.
        dataEntity = nftvListItem
        val fakeLive = checkIsFakeLive("init")
        if (nftvListItem == null || !fakeLive ) {
            dlnaView?.hideAllView()
            return false
        }
        // Shown after 1000 ms. If the overlay was not found, nothing is shown, yet the show event
        // is still reported and true returned.
        dlnaView?.postDelayed(
            {   dlnaView?.showAllView(nftvListItem)}, 1000
        )
        reportEvent(nftvListItem, true)
        return true
    }

    /**
     * 是否是乐播内容
     */
    fun checkIsFakeLive(source: String): Boolean {
        val isFakeItem = PUtil.isFakeLive(dataEntity)
        KLog.info("VideoGuideDlnaViewHelper","source=$source, isFakeItem:$isFakeItem");
        return isFakeItem
    }

    /**
     * 乐播伪id
     */
    fun fakeId(): Long {
        // Returns 0 when no item has been checked.
        return dataEntity?.lUid ?: 0
    }

    /**
     * 处理按键事件
     */
    fun handleKeyDown(keyCode: Int): Boolean {
        // With no item, keys are never consumed.
        val entity = dataEntity ?: return false
        if(dlnaView?.isShowingGuide() == true){
            if (UniversalClickUtil.isBackKeyPress(keyCode)) {
                dlnaView?.hideGuideDlnaView()
                reportEvent(entity, false)
            }
            // While the guide is showing, every key is consumed, and only back hides it and
            // reports the close.
            return true
        }
        return false
    }

    /**
     * 初始化
     */
    fun init(rootView: View, dataIntent: Intent) {
        dlnaView = rootView.findViewById(R.id.view_dlna_guide)
        val lock = Object()
        // The lock object is handed to the listener's constructor.
        presenter.addPlayerStateListener(object : ISimpleVideoPlayer.PlayerStateListener(lock) {
            override fun onEndAction() {
                super.onEndAction()
                dlnaView?.hideAllView()
            }
        })
        val jsonData = dataIntent.getStringExtra("fake_live_item")
        // Only a non-empty extra is parsed; otherwise no check runs and dataEntity stays null.
        if (jsonData != null && jsonData.isNotEmpty()) {
            val nftvListItem = JsonUtils.parseJson(jsonData, NFTVListItem::class.java)
            checkDlnaGuideView(nftvListItem)
        }
    }
}
