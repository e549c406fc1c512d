/*
 * Builds the live-room menu on top of BaseRoomMenu, registering a line-rate item, a decode-type
 * item and, when a dynamic config flag is on, an anchor-info provider, plus click handlers for
 * recommended lives and videos. show() does anything only while the live info reports broadcasting
 * has begun: it first requests recommendation data through checkRequest, then shows the menu and
 * refreshes the rate text. onResume schedules that same request check 1.5 seconds later on the
 * startup handler, and release cancels it. Clicking a video opens the video room, then sends an
 * event asking the living room activity to finish.
 */
package com.duowan.kiwitv.livingroom.widgets

import android.content.Context
import android.view.View
import android.view.ViewStub

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule
import com.duowan.kiwitv.anchor.AnchorInfoItem
import com.duowan.kiwitv.anchor.LiveAnchorInfoProvider
import com.duowan.kiwitv.livingroom.ILivePlayerActivity
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule
import com.duowan.kiwitv.livingroom.widgets.menuitems.DecodeMenuItem
import com.duowan.kiwitv.livingroom.widgets.menuitems.LineMenuItem
import com.duowan.kiwitv.menu.BaseMenuItem
import com.duowan.kiwitv.menu.BaseRoomMenu
import com.duowan.kiwitv.menu.RecommendLiveMenuItem
import com.duowan.kiwitv.report.ReportUtil
import com.duowan.kiwitv.utils.ActivityNavigation
import com.dallevex.nftv.R
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.oak.componentkit.service.ServiceCenter

class LiveRoomMenu(context: Context, roomMenuView: View) : BaseRoomMenu(roomMenuView) {

    init {
        addCommonMenuItem()

        val rateLineScrollView = roomMenuView.findViewById<View>(R.id.living_rate_line_tab)
        val rateLine =
            (roomMenuView.findViewById<View>(R.id.livingroom_rate_line_container) as ViewStub).inflate()
        rateLine.visibility = View.GONE
        // The tag "LineMenuItem" must match the key setSelectRateText looks up in mMenuItems.
        addMenuItem(LineMenuItem("LineMenuItem", this, rateLineScrollView, rateLine))


        val decodeTypeBtn = roomMenuView.findViewById<View>(R.id.living_decode_type_tab)
        val decodeTypeContainer = roomMenuView.findViewById<View>(R.id.living_decode_type_container)
        addMenuItem(DecodeMenuItem(DecodeMenuItem.TAG, this, decodeTypeBtn, decodeTypeContainer))

        // The flag defaults to false, so when the config has no value the anchor info stays
        // hidden.
        if (ServiceCenter.getService(IDynamicConfigModule::class.java)
                .getBoolean("key_show_live_room_presenter_info", false)
        ) {
            val authorInfoContainer =
                roomMenuView.findViewById<View>(R.id.author_info_above_menu)
            val anchorInfoView =
                AnchorInfoItem(authorInfoContainer)
            val infoProvider = LiveAnchorInfoProvider(context, anchorInfoView)
            infoProvider.create()
            mProvider = infoProvider
        } else {
            val authorInfoContainer =
                roomMenuView.findViewById<View>(R.id.author_info_above_menu)
            val authorInfo = roomMenuView.findViewById<View>(R.id.video_room_author_info)
            // The author info view is made unfocusable, as well as hidden, so focus navigation
            // does not target it.
            authorInfo.isFocusable = false
            authorInfoContainer.visibility = View.GONE
        }

        setOnLiveItemClickListener(object : BaseMenuItem.OnLiveItemClickListener {
            override fun onItemClick(position: Int, item: NFTVListItem) {
                ActivityNavigation.handlerUrl(item)
                reportRecommendLiveItem(true, position, item.lUid)
            }

        })
        setOnVideoItemClickListener(object : BaseMenuItem.OnVideoItemClickListener {
            override fun onItemClick(position: Int, presenter: Boolean, item: VideoInfo) {
                // The referrer path depends on whether the clicked video came from the presenter's
                // list or from the recommendations.
                if (presenter) ReportUtil.setRef("直播间/主播视频", "") else ReportUtil.setRef(
                    "直播间/视频推荐",
                    ""
                )
                ActivityNavigation.toVideoRoom(item)
                // The event always asks for focus to be reset, and it adds a 500 ms delay only
                // when the top activity is an ILivePlayerActivity.
                INFTVLiveModule.FinishLivingRoomActivityEvent().run {
                    needResetFocus = true
                    if (BaseApp.gStack.topActivity is ILivePlayerActivity) {
                        delay = 500
                    }
                    ArkUtils.send(this)
                }
                if (presenter) reportPresenterVideoItem(
                    true,
                    position,
                    item.lVid
                ) else reportRecommendVideoItem(true, position, item.lVid)
            }
        })
    }

    override fun defaultMenuTag(): String {
        return "RecommendVideoMenuItem"
    }

    override fun nextDefaultMenuTag(): String {
        return "RecommendLiveMenuItem"
    }

    /**
     * Data counts as present exactly when the video module says no recommended-video request is
     * needed.
     */
    override fun defaultMenuHasData(): Boolean {
        return ServiceCenter.getService(IVideoModule::class.java)
            .checkShouldRequestRecommendVideoList().not()
    }

    override fun show(startByExternal: Boolean) {
        // When the live has not begun, the whole call is skipped and the menu is not shown.
        if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving
        ) {
            checkRequest()
            super.show(startByExternal)
            setSelectRateText()
        }
    }

    private fun setSelectRateText() {
        // Lookup is by tag; if the entry is missing or of another type, the is-check makes this a
        // no-op.
        val item = mMenuItems["LineMenuItem"]
        if (item is LineMenuItem) {
            item.setSelectRateText()
        }
    }

    private fun checkRequest() {
        // This repeats the check in show() because the delayed runnable also calls checkRequest.
        if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving.not())
            return

        val presenterUid =
            ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
        if (ServiceCenter.getService(IVideoModule::class.java)
                .checkShouldRequestRecommendVideoList()
        ) {
            ServiceCenter.getService(IVideoModule::class.java)
                .requestRecommendVideoList(0L, 0L, 2)
        }
        // A presenter uid of 0 or below is treated as unset, so no presenter recommendation
        // request is sent.
        if (presenterUid > 0) {
            ServiceCenter.getService(INFTVLiveModule::class.java)
                .requestPresenterRecommendLiveList(presenterUid, true)
        }
    }

    fun playNextLive(nextPlayItem: NFTVListItem) {
        // A non-null entry under this tag must be a RecommendLiveMenuItem, or the cast throws.
        val item = mMenuItems.get("RecommendLiveMenuItem")
        if (item != null) {
            (item as RecommendLiveMenuItem).playNextLive(nextPlayItem)
        }
    }

    private val mRunnable = object : Runnable {
        override fun run() {
            checkRequest()
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one pending check: two resumes 1 s apart run
        // checkRequest once, 1.5 s after the second.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        BaseApp.gStartupHandler.postDelayed(mRunnable, 1500L)
    }

    override fun release() {
        super.release()
        // Drops any check still pending from onResume so it cannot run after release.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
    }
}
