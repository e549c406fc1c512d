/*
 * Holds the item now playing in a room and whether a replay tab is shown, as DependencyProperty
 * values that views bind to through BindingHelper. The state is filled either from a list item
 * (setCurrentPlayItem) or from a jump URI plus a uid (setCurrentPlayAction), and
 * resetCurrentPlayItem clears it. Each of these paths also sets videoTitle from the
 * replay_available entry. The replay getters combine both properties and return real values only
 * while the tab flag is on and an item is present.
 */
package com.dallevex.nftv.room

import android.net.Uri
import app.core.BindingHelper
import app.core.SafeMaps
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.util.UriHelper
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent

object RoomModule {

    /**
     * Only the setters and the reset in this object change it, and it is empty whenever no replay
     * is offered.
     */
    var videoTitle : String = ""
        private set
    @JvmField
    val currentPlayItem = DependencyProperty<NFTVListItem>(null)
    @JvmField
    val showReplayTab = DependencyProperty<Boolean>(false)

    /**
     * With the tab shown and an item with lUid 5 and lVid 7, this gives (5, 7). A hidden tab or a
     * missing item gives null.
     */
    val replayParams : Pair<Long, Long>?
        get() {
            return if (isShowReplayTab) {
                val item = currentPlayItem.get() ?: return null
                return Pair(item.lUid, item.lVid)
            } else {
                null
            }
        }

    /**
     * Ignores showReplayTab and checks only the item's content type.
     */
    val isCurrentReplayRoom : Boolean
        get() {
            val item = currentPlayItem.get() ?: return false
            return item.iContentType == PUtil.CONTENT_REPLAY
        }

    /**
     * Returns 0 rather than null when the tab is hidden or no item is set.
     */
    val replayUid : Long
        get() {
            return if (isShowReplayTab) {
                val item = currentPlayItem.get() ?: return 0
                return item.lUid
            } else {
                0
            }
        }

    val isShowReplayTab: Boolean
        get() {
            return showReplayTab.get()
        }

    /**
     * Pairs with unBindCurrentPlayItem, which must be called with the same tag.
     */
    fun <V : Any?> bindCurrentPlayItem(
        tag: V,
        binder: ViewBinder<V, NFTVListItem?>
    ) {
        BindingHelper.bindingView(tag, currentPlayItem, binder)
    }

    fun <V : Any?> bindShowReplayTab(
        tag: V,
        binder: ViewBinder<V, Boolean>
    ) {
        BindingHelper.bindingView(tag, showReplayTab, binder)
    }

    fun unBindCurrentPlayItem(tag: Any) {
        BindingHelper.unbinding(tag, currentPlayItem)
    }

    fun unBindShowReplayTab(tag: Any) {
        BindingHelper.unbinding(tag, showReplayTab)
    }

    fun sdkInitSuccess(): Boolean {
        return ServiceCenter.getService(ILivePlayerComponent::class.java).sdkInitSuccess()
    }

    fun resetCurrentPlayItem(source : String) {
        KLog.info("RoomModule", "resetCurrentPlayItem, source=$source")
        currentPlayItem.set(null)
        showReplayTab.reset()
        videoTitle = ""
    }

    fun setCurrentPlayItem(item: NFTVListItem?, source : String) {
        // The item is stored before showReplayTab is updated at the end, so the two properties are
        // briefly out of step.
        currentPlayItem.set(item)
        var isShowReplay = false
        var replayTitle = ""
        val miscData: MutableMap<String, String>? = item?.mMiscData
        if (item != null && miscData != null) {
            // If the key is present, the tab turns on and the key's value becomes the title. A
            // null item or a missing map clears the title and leaves the flag false.
            isShowReplay = SafeMaps.containsKey(miscData, "replay_available", false)
            if (isShowReplay) {
                replayTitle = SafeMaps.get(miscData, "replay_available", "")
            }
            videoTitle = replayTitle
        } else {
            videoTitle = ""
        }
        showReplayTab.set(isShowReplay)
        KLog.info("RoomModule",
            "setCurrentPlayItem, source=$source" +
                    "， showReplayTab=$isShowReplay, contentType=${item?.iContentType}, " +
                    "lUid=${item?.lUid}, lVid=${item?.lVid}"
        )
    }

    /**
     * Only a non-empty replay_available query value shows the tab. In that case a minimal item
     * with the given uid and content type 1 replaces currentPlayItem, and the decoded value
     * becomes the title. When the value is absent or empty, currentPlayItem is left as it was and
     * only the flag and the title are cleared.
     */
    fun setCurrentPlayAction(uri : Uri, uid : Long) {
        val replayTitle = uri.getQueryParameter("replay_available")
        val isShowReplay = replayTitle?.isNotEmpty() == true
        showReplayTab.set(isShowReplay)
        videoTitle = if (isShowReplay) {
            currentPlayItem.set(
                NFTVListItem().also {
                    it.lUid = uid
                    it.iContentType = 1
                }
            )
            // The value cannot be null here, because isShowReplay required it to be non-empty.
            UriHelper.decode(replayTitle!!)
        } else {
            ""
        }
        KLog.info("RoomModule",
            "setCurrentPlayAction, showReplayTab=$isShowReplay" +
                    ", videoTitle=$videoTitle"
        )
    }

}
