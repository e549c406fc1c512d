/*
 * Builds the in-room menu for live streams from two tabs, a recommendation tab and a line/quality
 * tab, each tied to its view pair in the menu layout. The items are stored in the inherited
 * mMenuItems map under the tags "RecommendCommonMenuItem" and "LineMenuItem", and the default,
 * key-menu and report logic select them by those strings. Clicks and impressions on list entries
 * are split by content type: live entries navigate by URL, while other entries open a play room
 * and close the current page. The recommendation list is requested when the menu is shown and
 * again 1500 ms after each resume, as long as the live info says the stream has begun.
 */
package com.dallevex.nftv.livingroom.widgets

import android.content.Context
import android.view.View

import com.dallevex.nftv.common.util.PUtil
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.R
import com.dallevex.nftv.live.menu.items.LineMenuItem
import com.dallevex.nftv.livingroom.LivingHelper
import com.dallevex.nftv.player.live.api.StreamConfigHelper
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.room.api.INFTVLiveModule
import com.dallevex.nftv.room.api.entity.LastPlayInfo
import com.dallevex.nftv.room.api.live.ILivePlayOnCurrentActivity
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.BaseRoomMenu
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.room.menu.MenuHelper
import com.dallevex.nftv.room.menu.items.RecommendCommonMenuItem
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.teenager.api.ITeenagerModule
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.nftv.utils.ActivityNavigation
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.sdk.api.HYConstant

/**
 * Description : 包括清晰度、线路、相似推荐的MenuView
 */
class LiveRoomMenu(context: Context, roomMenuView: View) : BaseRoomMenu(roomMenuView) {


    /**
     * The handler posts this at most once at a time, because onResume removes it before posting
     * and release removes it for good.
     */
    private val mRunnable = Runnable {
        checkRequest()
    }

    /**
     * The recommendation item is added before the line item, and the listeners are attached only
     * after both exist, so MenuHelper receives the full item map.
     */
    init {
        addCommonMenuItem(this, roomMenuView)

        // The non-null assertions make the constructor throw if the layout lacks these ids.
        val settingTab = roomMenuView.findViewById<View>(R.id.rl_setting_tab)!!
        val settingContainer = roomMenuView.findViewById<View>(R.id.ll_setting_container)!!
        addMenuItem(LineMenuItem(false, "LineMenuItem", this, settingTab, settingContainer))

        MenuHelper.setOnItemClickListener(mMenuItems, object : BaseMenuItem.OnItemClickListener {
            override fun onItemClick(clickView: View?, position: Int, item: NFTVListItem) {
                // While the stream is living, the current presenter is saved as the last played
                // live entry before the menu navigates away.
                if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isLiving) {
                    ServiceCenter.getService(INFTVLiveModule::class.java)
                            .setLastPlayInfo(LastPlayInfo().apply {
                        id = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
                        isLive = true
                    })
                }
                // Live entries navigate through handlerUrl with the default pull-stream reason and
                // report a live click plus a page view; every other content type takes the
                // play-room path.
                if (item.iContentType == PUtil.CONTENT_LIVE) {
                    StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM)
                    ActivityNavigation.handlerUrl(item)
                    reportRecommendLiveItemClick(true, position, item)
                    LivingHelper.reportPageView(item.lUid, item.sReportTraceId)
                } else {
                    ActivityNavigation.enterPlayRoom(clickView, item, "LiveRoomMenu")
                    ArkUtils.send(Event.FinishPlayPage().apply {
                        needResetFocus = true
                        toNext = true
                        // A delay of 500 is set only when the top activity implements
                        // ILivePlayOnCurrentActivity; otherwise the event keeps its own default.
                        if (BaseApp.gStack.topActivity is ILivePlayOnCurrentActivity) {
                            delay = 500
                        }
                    })
                    reportRecommendVideoItemClick(true, position, item)
                }
            }
        }, object : BaseMenuItem.OnItemShowListener {
            // Impressions are split by content type in the same way as clicks.
            override fun onItemShow(position: Int, item: NFTVListItem) {
                if (item.iContentType == PUtil.CONTENT_LIVE) {
                    reportRecommendLiveItemShow(true, position, item)
                } else {
                    reportRecommendVideoItemShow(true, position, item)
                }
            }
        })
    }

    /**
     * Takes the menu as IBaseRoomMenu and registers the item through that interface.
     */
    private fun addCommonMenuItem(menu: IBaseRoomMenu, roomMenuView: View) {
        val recommendTab = roomMenuView.findViewById<View>(R.id.rl_recommend_tab)!!
        val recommendContainer = roomMenuView.findViewById<View>(R.id.ll_room_recommend_container)!!
        menu.addMenuItem(RecommendCommonMenuItem(menu, recommendTab, recommendContainer))
    }

    /**
     * In teenager mode the menu opens on the line tab; otherwise it opens on the recommendation
     * tab.
     */
    override fun defaultMenuTag(): String {
        return if (ServiceCenter.getService(ITeenagerModule::class.java).isTeenagerMode()) {
            "LineMenuItem"
        } else "RecommendCommonMenuItem"
    }

    override fun defaultMenuHasData(): Boolean {
        return ServiceCenter.getService(com.dallevex.nftv.live.room.api.INFTVLiveModule::class.java).hasRecommendListData()
    }

    /**
     * Nothing happens unless the stream has begun. The request is made before the base show, and
     * the rate text is refreshed after it.
     */
    override fun show(startByExternal: Boolean, isKeyMenu: Boolean) {
        if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving) {
            checkRequest()
            super.show(startByExternal, isKeyMenu)
            setSelectRateText()
            if (ServiceCenter.getService(IAppConfig::class.java).subscribeFeatureEnable()) {
                RoomReport.showCollectIcon(
                        ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid, 0,
                        ServiceCenter.getService(IUserInfoModule::class.java).curSubscribeState)
            }
        }
    }

    /**
     * A missing entry, or one that is not a LineMenuItem, is skipped without error.
     */
    private fun setSelectRateText() {
        val baseMenuItem = mMenuItems["LineMenuItem"] as BaseMenuItem?
        if (baseMenuItem is LineMenuItem) {
            baseMenuItem.setSelectRateText()
        }
    }

    private fun checkRequest() {
        if (!ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving) {
            return
        }
        val presenterUid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
        // A uid of 0 or below sends no request; for example, uid 0 before the live info loads does
        // nothing.
        if (presenterUid > 0) {
            ServiceCenter.getService(com.dallevex.nftv.live.room.api.INFTVLiveModule::class.java).requestRecommendList(presenterUid, true, false)
        }
    }

    override fun isLive(): Boolean {
        return true
    }

    /**
     * The next tab and the key-menu tab are always the line tab, whatever teenager mode says.
     */
    override fun nextDefaultMenuTag(): String {
        return "LineMenuItem"
    }

    override fun keyMenuDefaultTag(): String {
        return "LineMenuItem"
    }

    override fun showPresenterLayout(tag: String): Boolean {
        return MenuHelper.showPresenterLayout(tag)
    }

    override fun reportPageShow(tag: String) {
        // Any tag other than "LineMenuItem", including the recommendation tag, reports the
        // recommendation label.
        if ("LineMenuItem" == tag) {
            MenuHelper.reportPageShowAction("常规-清晰度", true, false)
        } else {
            MenuHelper.reportPageShowAction("常规-推荐列表", true, false)
        }
    }

    override fun onResume() {
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        // Removing the callback first means repeated resumes leave a single pending request 1500
        // ms after the latest one.
        BaseApp.gStartupHandler.postDelayed(mRunnable, 1500)
        super.onResume()
    }

    override fun release() {
        // Removing the callback after the base release stops a pending request from firing once
        // the menu is gone.
        super.release()
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
    }
}
