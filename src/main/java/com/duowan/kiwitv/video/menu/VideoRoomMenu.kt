/*
 * Builds the menu shown in the video playback room: it hides the author block, adds the common
 * items and a rate item, and wires click handlers that either open a live room or switch the
 * playing video through the video module. Data loading runs through checkRequest. onResume
 * schedules it on the startup handler after 1.5 s, show runs it at once, and release cancels any
 * pending run. The default menu depends on whether the recommended video list still needs to be
 * requested.
 */
package com.duowan.kiwitv.video.menu

import android.view.View
import android.view.ViewStub

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.base.app.BaseActivity
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule
import com.duowan.kiwitv.menu.BaseMenuItem
import com.duowan.kiwitv.menu.BaseRoomMenu
import com.duowan.kiwitv.report.ReportUtil
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.video.controller.VideoMenuController
import com.dallevex.nftv.R
import com.dallevex.oak.componentkit.service.ServiceCenter

class VideoRoomMenu(activity: BaseActivity, roomMenuView: View, listener: VideoMenuController.VideoMenuListener) : BaseRoomMenu(roomMenuView) {
    /**
     * A single Runnable instance is kept so that removeCallbacks in onResume and release can find
     * the exact object posted earlier; a new Runnable on each post could never be removed.
     */
    private val mRunnable: Runnable = Runnable(::checkRequest)

    init {
        // The author block and both of its inner views are made unfocusable, and the block is
        // hidden, so D-pad focus cannot land on them in this room.
        val container = roomMenuView.findViewById<View>(R.id.author_info_above_menu)
        val authorInfo = container.findViewById<View>(R.id.video_room_author_info)
        authorInfo.isFocusable = false
        val authorLivingRoom = container.findViewById<View>(R.id.video_room_author_living_room)
        authorLivingRoom.isFocusable = false
        container.visibility = View.GONE
        addCommonMenuItem()

        // The stub is inflated here once, because a ViewStub can only be inflated one time. The
        // item is registered under the key "RateMenuItem", which is the same key onPause and
        // initRateMenuItem use to look it up.
        addMenuItem(RateMenuItem("RateMenuItem", this, roomMenuView.findViewById(R.id.living_rate_line_tab),
                roomMenuView.findViewById<ViewStub>(R.id.livingroom_rate_line_container).inflate().apply {
                    visibility = View.GONE
                }, listener))

        setOnLiveItemClickListener(object : BaseMenuItem.OnLiveItemClickListener {
            override fun onItemClick(position: Int, item: NFTVListItem) {
                ReportUtil.setRef("点播间/精彩直播", "")
                ActivityNavigation.toLiveRoom(item.lUid, true, item.vStreamInfo, true)
                reportRecommendLiveItem(false, position, item.lUid)
            }
        })
        setOnVideoItemClickListener(object : BaseMenuItem.OnVideoItemClickListener {
            override fun onItemClick(position: Int, isPresenterVideo: Boolean, item: VideoInfo) {
                // The presenter video list is reset only when nothing is playing or the clicked
                // video has a different lUid, so moving between videos with the same lUid keeps
                // the list.
                val currentVideoInfo = (ServiceCenter.getService(IVideoModule::class.java) as IVideoModule).currentVideoInfo
                if (currentVideoInfo == null || currentVideoInfo.lUid != item.lUid) {
                    ServiceCenter.getService(IVideoModule::class.java).resetPresenterVideoList()
                }
                ServiceCenter.getService(IVideoModule::class.java).currentPlayIsPresenterList(isPresenterVideo)
                ServiceCenter.getService(IVideoModule::class.java).setVideoInfo(item)
                // The report goes to the presenter list or the recommend list, matching the list
                // the click came from.
                if (isPresenterVideo) {
                    reportPresenterVideoItem(false, position, item.lVid)
                } else {
                    reportRecommendVideoItem(false, position, item.lVid)
                }
            }
        })
    }

    /**
     * Only the rate item is forwarded the pause; the cast assumes the entry under this key is a
     * RateMenuItem.
     */
    fun onPause() {
        (mMenuItems["RateMenuItem"])?.run { (this as RateMenuItem).onPause() }
    }

    override fun onResume() {
        initRateMenuItem()
        // Any pending run is cancelled before posting, so repeated resumes leave exactly one
        // checkRequest due 1.5 s later.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        BaseApp.gStartupHandler.postDelayed(mRunnable, 1500L)
    }

    override fun release() {
        super.release()
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
    }

    override fun show(startByExternal: Boolean) {
        initRateMenuItem()
        // The data requests start before the base class shows the menu, without the delay used on
        // resume.
        checkRequest()
        super.show(startByExternal)
    }

    override fun defaultMenuHasData(): Boolean {
        // The default menu counts as having data when the video module reports that the
        // recommended list need not be requested.
        return !ServiceCenter.getService(IVideoModule::class.java).checkShouldRequestRecommendVideoList()
    }

    override fun defaultMenuTag(): String {
        return "RecommendVideoMenuItem"
    }

    /**
     * This tag names the recommend-live item, paired with the recommend-video default above.
     */
    override fun nextDefaultMenuTag(): String {
        return "RecommendLiveMenuItem"
    }

    private fun initRateMenuItem() {
        mMenuItems["RateMenuItem"]?.run { (this as RateMenuItem).onResume() }
    }

    /**
     * The recommended video list is requested only if the module decides it is needed. The
     * presenter live list is requested on every call, keyed by the module's originalPid.
     */
    private fun checkRequest() {
        ServiceCenter.getService(IVideoModule::class.java).requestRecommendVideoListIfNeed()
        val originalPid = (ServiceCenter.getService(IVideoModule::class.java) as IVideoModule).originalPid
        ServiceCenter.getService(INFTVLiveModule::class.java).requestPresenterRecommendLiveList(originalPid, false)
    }

}
