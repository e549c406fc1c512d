/*
 * Builds the live-room version of the casting room menu. On creation it adds a recommend tab and a
 * line tab on top of what the base class adds, then attaches click and show listeners for
 * recommended items. Clicking a live item switches rooms in place by posting a selection event.
 * Any other item routes its action URI and asks the play page to finish, and both paths report to
 * analytics. Showing the menu and requesting recommendations go ahead only once live info says the
 * broadcast has begun. Bitrate, barrage and rate-label calls are forwarded to the item stored
 * under "DLNALineMenuItem", and do nothing if that entry is missing.
 */
package com.dallevex.nftv.dlna.live.impl.menu

import android.content.Context
import android.net.Uri
import android.view.View
import com.dallevex.nftv.common.util.PUtil
import com.duowan.HUYA.GameLiveInfo
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.UserRecItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.dlna.live.impl.DLNALiveHelper
import com.dallevex.nftv.dlna.live.impl.R
import com.dallevex.nftv.dlna.menu.DLNARoomMenu
import com.dallevex.nftv.dlna.menu.data.MenuRepository
import com.dallevex.nftv.live.LiveEvent
import com.dallevex.nftv.player.live.api.StreamConfigHelper
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.room.api.INFTVLiveModule
import com.dallevex.nftv.room.api.entity.LastPlayInfo
import com.dallevex.nftv.room.api.live.ILivePlayOnCurrentActivity
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.room.menu.MenuHelper
import com.dallevex.nftv.room.menu.items.RecommendCommonMenuItem
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.router.Router
import com.dallevex.sdk.api.HYConstant

/**
 * 直播间的菜单实现
 */
class DLNALiveRoomMenu(context: Context, private val roomMenuView: View) :
    DLNARoomMenu(true, context, roomMenuView) {

    companion object {
        private const val TAG = "DLNALiveRoomMenu"
    }


    /**
     * super.onCreate runs first because it starts MenuRepository and may add the subscribe item.
     * The recommend and line items are then registered before mMenuItems is handed to
     * MenuHelper.setOnItemClickListener, so they are in the map when the listeners are attached.
     */
    override fun onCreate() {
        super.onCreate()

        addCommonMenuItem(this, roomMenuView)

        // changeBitrate, switchBarrage and setSelectRateText look this item up by the key
        // "DLNALineMenuItem", so they reach it only if its tag is that string.
        addMenuItem(
            DLNALineMenuItem(
                true,
                this,
                roomMenuView.findViewById(R.id.rl_setting_tab),
                roomMenuView.findViewById(R.id.ll_setting_container)
            )
        )

        MenuHelper.setOnItemClickListener(mMenuItems, object :
            BaseMenuItem.OnItemClickListener {
            override fun onItemClick(clickView: View?, position: Int, item: NFTVListItem) {
                //退出时记录当前观看记录
                if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isLiving) {
                    ServiceCenter.getService(INFTVLiveModule::class.java).apply {
                        setLastPlayInfo(LastPlayInfo().apply {
                            id = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
                            isLive = true
                        })
                    }
                }
                // A live item switches rooms without leaving the page. The pull-stream reason is
                // reset, the repository's current presenter is set to the new uid, and a
                // LivingSelectEvent carrying only that uid and the trace id is posted.
                if (item.iContentType == PUtil.CONTENT_LIVE) {

                    //切换直播间
                    StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM)
                    MenuRepository.getInstance().setCurrentPresenterId(item.lUid)
                    val gameLiveInfo = GameLiveInfo().apply { setLUid(item.lUid) }
                    ArkUtils.send(LiveEvent.LivingSelectEvent(gameLiveInfo, item.sTraceId))
                    reportRecommendLiveItemClick(position, item)
                } else {
                    // A null sAction is replaced by an empty string before parsing, and the play
                    // page is then asked to finish with focus reset and moving on to the next
                    // page.
                    Router.instance().send(Uri.parse(item.sAction ?: ""))
                    val finishEvent: Event.FinishPlayPage = Event.FinishPlayPage()
                    finishEvent.needResetFocus = true
                    finishEvent.toNext = true
                    // When the top activity plays content itself, the finish event gets a delay of
                    // 500 so the page does not close before the routed content starts.
                    if (BaseApp.gStack.topActivity is ILivePlayOnCurrentActivity) {
                        // 当前页面直接播放时延迟关闭播放页
                        finishEvent.delay = 500
                    }
                    ArkUtils.send(finishEvent)
                    reportRecommendVideoItemClick(true, position, item)
                }
            }
        }, object : BaseMenuItem.OnItemShowListener {
            // Show events use the same content-type split as clicks, so live items report a uid
            // and all other items report a vid.
            override fun onItemShow(position: Int, item: NFTVListItem) {
                if (item.iContentType == PUtil.CONTENT_LIVE) {
                    // 直播item
                    reportRecommendLiveItemShow(position, item)
                } else {
                    reportRecommendVideoItemShow(position, item)
                }
            }

        })
    }


    /**
     * Both lookups use !!, so a layout without these ids throws here during onCreate.
     */
    private fun addCommonMenuItem(baseRoomMenu: IBaseRoomMenu, roomMenuView: View) {
        val tab: View = roomMenuView.findViewById<View>(R.id.rl_recommend_tab)!!
        val container: View = roomMenuView.findViewById<View>(R.id.ll_room_recommend_container)!!
        baseRoomMenu.addMenuItem(RecommendCommonMenuItem(baseRoomMenu, tab, container))
    }

    /**
     * The base call records the presenter and sends its own report. This override then posts the
     * room switch and sends a second report whose label depends on whether the item came from the
     * live list or the subscription list.
     */
    override fun onItemLiveClick(item: UserRecItem, position: Int, isLiveList: Boolean) {
        super.onItemLiveClick(item, position, isLiveList)
        val gameLiveInfo = GameLiveInfo().apply { setLUid(item.lUid) }
        ArkUtils.send(LiveEvent.LivingSelectEvent(gameLiveInfo, item.sTraceId))
        if (isLiveList) {
            DLNALiveHelper.report("投屏-直播间", item.lUid, item.sTraceId)
        } else {
            DLNALiveHelper.report("投屏-我的订阅", item.lUid, item.sTraceId)
        }
    }

    /**
     * The whole show is skipped until the broadcast has begun. Otherwise recommendations are
     * requested before the base class makes the view visible and moves focus, and the rate label
     * is refreshed afterwards.
     */
    override fun show(startByExternal: Boolean, isKeyMenu: Boolean) {
        if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving) {
            checkRequest()
            super.show(startByExternal, isKeyMenu)
            setSelectRateText()
        }
    }


    /**
     * The base repository request always runs. The recommendation request for the presenter is
     * sent only after the broadcast has begun and when the uid is positive, so a uid of 0 requests
     * nothing. It goes through INFTVLiveModule from the live.room.api package, not the imported
     * room.api one.
     */
    override fun checkRequest() {
        super.checkRequest()
        if (!ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving) {
            return
        }
        val presenterUid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
        if (presenterUid > 0) {
            ServiceCenter.getService(com.dallevex.nftv.live.room.api.INFTVLiveModule::class.java).requestRecommendList(presenterUid, true, false)

        }
    }

    /**
     * The base class uses this tag as the fallback for defaultMenuTag and nextDefaultMenuTag.
     */
    override fun firstFixedMenuItemTag(): String {
        return "DLNALineMenuItem"
    }

    /**
     * The base class labels the live, video and subscribe tabs; this override adds the label for
     * the line tab.
     */
    override fun reportPageShow(tag: String?) {
        super.reportPageShow(tag)
        when (tag) {
            "DLNALineMenuItem" -> {
                reportPageShowAction("投屏-清晰度")
            }
        }
    }

    /**
     * 根据码率改变清晰度显示
     */
    fun changeBitrate(bitrate: Long) {
        // The Long bitrate is narrowed with toInt before forwarding, so values outside the Int
        // range wrap around.
        KLog.info(TAG, "changeBitrate,bitrate=" + bitrate)
        val tempItem = mMenuItems["DLNALineMenuItem"]
        if (tempItem is DLNALineMenuItem) {
            tempItem.changeBitrate(bitrate.toInt())
        }
    }

    fun switchBarrage(open:Boolean){
        val barrage = mMenuItems["DLNALineMenuItem"]
        KLog.info(TAG,"switchBarrage,open=${open} , item=$barrage")
        if (barrage is DLNALineMenuItem){
            barrage.switchBarrage(open)
        }
    }

    private fun setSelectRateText() {
        val selectedRateTemp = mMenuItems["DLNALineMenuItem"]
        if (selectedRateTemp is DLNALineMenuItem) {
            selectedRateTemp.setSelectRateText()
        }
    }


    /**
     * The live click and show reports send sReportTraceId as traceid, while the video reports
     * below send sTraceId.
     */
    fun reportRecommendLiveItemClick(position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("indexpos", position)
        obj.addProperty("uid", item.lUid)
        obj.addProperty("curpage", "投屏直播间")
        obj.addProperty("traceid", item.sReportTraceId)
        Report.event("usr/click/live/livelist", obj)
    }

    fun reportRecommendLiveItemShow(position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("curpage", "投屏直播间")
        obj.addProperty("indexpos", position)
        obj.addProperty("uid", item.lUid)
        obj.addProperty("traceid", item.sReportTraceId)
        Report.event("show/related_livelist", obj)
    }

    fun reportRecommendVideoItemClick(isLive: Boolean, position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("indexpos", position)
        obj.addProperty("vid", item.lVid)
        obj.addProperty("curpage", "投屏直播间")
        obj.addProperty("traceid", item.sTraceId)
        Report.event("usr/click/live/recommend_video", obj)
    }

    fun reportRecommendVideoItemShow(position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("curpage", "投屏直播间")
        obj.addProperty("indexpos", position)
        obj.addProperty("vid", item.lVid)
        obj.addProperty("traceid", item.sTraceId)
        Report.event("show/related_videolist", obj)
    }
}
