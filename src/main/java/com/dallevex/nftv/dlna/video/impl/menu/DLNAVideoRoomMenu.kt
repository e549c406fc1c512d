/*
 * Builds the on-screen menu for a video being played through screen casting. It fills a
 * recommendation tab and a rate tab and shows the current video's title, category and play count.
 * It also provides a collect button, a report button and a progress bar. A click on a list item
 * either routes to a live room or asks the video module for the chosen video's info. Two view
 * binders keep the info panel and the collect label in step with the video module and user-info
 * module. The constructor registers these binders, and release() must be called to remove them.
 */
package com.dallevex.nftv.dlna.video.impl.menu

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.UserRecItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.app.BaseApp.runOnMainThread
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule
import com.dallevex.nftv.dlna.video.impl.menu.item.DLNARateMenuItem
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity
import com.dallevex.nftv.live.room.api.ILiveRoomApi
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.player.video.ICaptureFrameCallback
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.room.RoomModule
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.room.menu.MenuHelper
import com.dallevex.nftv.room.menu.items.RecommendCommonMenuItem
import com.dallevex.nftv.room.view.DefaultMediaControllerView
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.api.view.MediaController
import com.dallevex.nftv.video.room.R
import com.dallevex.router.Router
import app.core.CountFormatter
import app.core.DLNAVideoRoomController.PlayerCallback
import app.core.FocusKeyHelper
import app.core.PlayRequestEvent
import com.dallevex.oak.componentkit.service.ServiceCenter.getService
import app.core.SpareHolder
import com.duowan.base.widget.TvToast

/**
 * The menu is built with false as the first base-class argument, and its whole setup runs in the
 * init block below.
 */
class DLNAVideoRoomMenu(context: Context, private val roomMenuView: View, val listener: PlayerCallback) : DLNARoomMenu(false, context, roomMenuView){

    /**
     * These fields are cast straight from findViewById, so construction throws if the layout lacks
     * any of these ids or holds another view type.
     */
    private val mLLVideoInfoContainer = roomMenuView.findViewById<View>(R.id.ll_live_info_container) as LinearLayout
    private val mTitle: TextView = roomMenuView.findViewById<View>(R.id.living_title_tv) as TextView
    private val mGameName = roomMenuView.findViewById<View>(R.id.living_game_tv) as TextView
    private val mAttendeeCount = roomMenuView.findViewById<View>(R.id.living_watcher_count_tv) as TextView
    private val mAttendeeBtn = roomMenuView.findViewById<View>(R.id.living_attendee_tv) as TextView
    private val mProgressBar: DefaultMediaControllerView = roomMenuView.findViewById<View>(R.id.video_room_media_controller) as DefaultMediaControllerView

    /**
     * Delegates to the player callback, so frame capture is owned by the player side. The tip-off
     * and login actions run their real work inside this callback.
     */
    fun videoCapture(callback: ICaptureFrameCallback) {
        listener.captureFrame(callback)
    }

    /**
     * super.onCreate() runs first so the base menu is ready before items are added. The info panel
     * starts hidden until the video-info binder supplies a titled video.
     */
    init {
        super.onCreate()
        mLLVideoInfoContainer.visibility = View.GONE
        addCommonMenuItem(this, roomMenuView)
        addMenuItem(DLNARateMenuItem(this, roomMenuView.findViewById<View>(com.dallevex.nftv.dlna.video.impl.R.id.rl_setting_tab)!!,
                roomMenuView.findViewById<View>(com.dallevex.nftv.dlna.video.impl.R.id.ll_setting_container)!!, listener))
        // 直播条目通过路由跳转，点播条目在当前页请求视频信息
        MenuHelper.setOnItemClickListener(mMenuItems, object : BaseMenuItem.OnItemClickListener {
            override fun onItemClick(clickView: View?, position: Int, item: NFTVListItem) {
                // Live items leave this room through the router, using an empty URI when the item
                // has no action. They then post a forced, enabled play request.
                if (PUtil.isLiveType(item)) {
                    Router.instance().send(Uri.parse(item.sAction ?: ""))
                    RoomModule.setCurrentPlayItem(item, "DLNAVideoRoomMenuOnClick")
                    val t = PlayRequestEvent()
                    t.forceRefresh = true
                    t.enabled = true
                    if (BaseApp.gStack.getTopActivity() is ILivePlayOnCurrentActivity) {
                        // The request priority is raised to 500 only when the top activity can
                        // play live content in place.
                        t.priority = 500
                    }
                    ArkUtils.send(t)
                } else {
                    RoomModule.setCurrentPlayItem(item, "DLNAVideoRoomMenuOnClick")
                    val currentVideoInfo = getService(IDLNAVideoModule::class.java).getCurrentVideoInfo()
                    // Recommendations are re-requested only when the clicked video differs from
                    // the current one. For example, clicking lVid 42 while 42 is already current
                    // skips the request.
                    if (currentVideoInfo == null || currentVideoInfo.lVid != item.lVid
                    ) {
                        getService(INFTVLiveModule::class.java).requestRecommendList(item.lVid, false, false)
                    }
                    // Builds a VideoInfo from the list item so the module can request full
                    // details. The Int attendee count is widened to the Long play count.
                    val info = VideoInfo()
                    info.lVid = item.lVid
                    info.sTraceId = item.sTraceId
                    info.vDefinitions = item.vDefinitions
                    info.sVideoTitle = item.sTitle
                    info.sCategory = item.sGameName
                    info.lVideoPlayNum = item.iAttendeeCount.toLong()
                    info.mMiscData = item.mMiscData
                    listener.controller.videoRoomView.checkDlnaGuideView(item)
                    getService(IDLNAVideoModule::class.java).requestVideoInfo(info)
                }
            }
        }, object : BaseMenuItem.OnItemShowListener {
            override fun onItemShow(position: Int, item: NFTVListItem) {}
        })
        getService(IDLNAVideoModule::class.java).bindingCurrentVideoInfo(this, object : ViewBinder<DLNAVideoRoomMenu, VideoInfo?>() {
            // The binder hides the panel when there is no video or the title is empty. Returning
            // false is passed back to the binder framework.
            override fun bindView(v: DLNAVideoRoomMenu?, vo: VideoInfo?): Boolean {
                if (vo == null || TextUtils.isEmpty(vo.sVideoTitle)) {
                    v?.mLLVideoInfoContainer?.visibility = View.GONE
                } else {
                    // Fake-live state decides which id is used for the subscribe-state query
                    // further down.
                    val isFake = listener.controller.videoRoomView.checkIsFakeLive("dlnaMenuGet")
                    v?.mLLVideoInfoContainer?.visibility = View.VISIBLE
                    v?.mLLVideoInfoContainer?.visibility = View.VISIBLE
                    // A title held by RoomModule takes priority over the video's own title.
                    val videoTitle = RoomModule.videoTitle
                    if (!TextUtils.isEmpty(videoTitle)) {
                        v?.mTitle?.text = videoTitle
                    } else {
                        v?.mTitle?.text = vo.sVideoTitle
                    }
                    // The category label is hidden rather than left blank when the category is
                    // empty.
                    if (TextUtils.isEmpty(vo.sCategory)) {
                        v?.mGameName?.visibility = View.GONE
                    } else {
                        v?.mGameName?.visibility = View.VISIBLE
                        v?.mGameName?.text = vo.sCategory
                    }
                    v?.mAttendeeCount?.text = CountFormatter.format(vo.lVideoPlayNum)
                    v?.mTitle?.isSelected = true
                    // In fake-live mode the fake item id replaces the video id. The result is
                    // ignored here because the subscribe binder below updates the button.
                    getService(IUserInfoModule::class.java).getSubscribeState(if (isFake) listener.controller.videoRoomView.fakeItemId() else vo.lVid, isFake) { suc, iResCode -> }
                    getService(IVideoModule::class.java).getVideoPreviewImages(vo.lVid)
                }
                return false
            }
        })
        getService(IUserInfoModule::class.java).bindingSubscribeStatus(this, object : ViewBinder<DLNAVideoRoomMenu?, Boolean>() {
            // Switches the button text between the collected label and the collect-video label,
            // following the bound subscribe state.
            override fun bindView(view: DLNAVideoRoomMenu?, aBoolean: Boolean): Boolean {
                mAttendeeBtn.text = if (aBoolean) "已收藏" else "收藏视频"
                return false
            }
        })
        // Id 0 is passed for left and up, while right moves focus to the report button.
        FocusKeyHelper.bindFocusIds(mAttendeeBtn, 0, View.FOCUS_LEFT, View.FOCUS_UP)
        FocusKeyHelper.bindFocusIds(mAttendeeBtn, com.dallevex.nftv.dlna.video.impl.R.id.btn_tip_off, View.FOCUS_RIGHT)
        // The collect button is shown only when the app config enables subscriptions. The tip-off
        // focus wiring below reads this visibility, so this line must come first.
        mAttendeeBtn.visibility = if (getService(IAppConfig::class.java).subscribeFeatureEnable()) View.VISIBLE else View.GONE
        mAttendeeBtn.setOnClickListener(View.OnClickListener {
            val item = getService(IDLNAVideoModule::class.java).getCurrentVideoInfo()
            val isFakeLive = listener.controller.videoRoomView.checkIsFakeLive("dlnaMenuButton")
            // The target id is the fake item id in fake-live mode, otherwise the current video id,
            // or 0 when there is no current video.
            getService(IUserInfoModule::class.java).subscribeIfNeed(if (isFakeLive) listener.controller.videoRoomView.fakeItemId() else if (item == null) 0 else item.lVid, isFakeLive) { subscribe, iResCode ->
                if (!subscribe) {
                    // On failure, a state that is still subscribed means the unsubscribe failed,
                    // so the matching toast is chosen.
                    if (getService(IUserInfoModule::class.java).curSubscribeState) {
                        runOnMainThread { TvToast.text("取消收藏失败") }
                    } else {
                        runOnMainThread { TvToast.text("收藏失败") }
                    }
                }

                // A success toast appears only when the state is now subscribed. A successful
                // unsubscribe shows nothing.
                if (subscribe && getService(IUserInfoModule::class.java).curSubscribeState) {
                    runOnMainThread { TvToast.text("收藏成功") }
                }
                RoomReport.clickCollectIcon(0, getService(IVideoModule::class.java).currentVideoInfo?.lVid
                        ?: 0, getService(IUserInfoModule::class.java).curSubscribeState)
            }
            // This event is posted right after the request is issued, without waiting for its
            // callback.
            ArkUtils.send(SpareHolder())
        })
        val tipOffTv = roomMenuView.findViewById<View>(com.dallevex.nftv.dlna.video.impl.R.id.btn_tip_off)!!
        // Left focus from the report button goes to the collect button only when that button is
        // visible; otherwise 0 is passed.
        if (mAttendeeBtn.visibility == View.VISIBLE) {
            FocusKeyHelper.bindFocusIds(tipOffTv, mAttendeeBtn.id, View.FOCUS_LEFT)
        } else {
            FocusKeyHelper.bindFocusIds(tipOffTv, 0, View.FOCUS_LEFT)
        }
        // The menu is hidden before capture. The report screen opens from the capture callback,
        // tagged with the current vid and this room's source label.
        tipOffTv.setOnClickListener(View.OnClickListener {
            hide()
            videoCapture(ICaptureFrameCallback { bitmap ->
                val activity = roomMenuView.context as? Activity
                RoomJumper.toTipOffActivity(activity, false, getService(IDLNAVideoModule::class.java).currentVid, "投屏点播间")
            })
        })
        // The progress bar's foreground colour tracks focus. The call at the end of init sets the
        // unfocused look at start.
        mProgressBar.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    mProgressBar.setProgressFGColor(true)
                } else {
                    mProgressBar.setProgressFGColor(false)
                }
            }
        })
        mProgressBar.setBackgroundColor(Color.TRANSPARENT)
        mProgressBar.setProgressFGColor(false)
    }

    private fun addCommonMenuItem(menu: IBaseRoomMenu, roomMenuView: View) {
        // Adds the recommendation tab using its tab and container views, with a true flag.
        menu.addMenuItem(RecommendCommonMenuItem(menu,
                roomMenuView.findViewById<View>(com.dallevex.nftv.dlna.video.impl.R.id.rl_recommend_tab)!!,
                roomMenuView.findViewById<View>(com.dallevex.nftv.dlna.video.impl.R.id.ll_room_recommend_container)!!, true))
    }

    /**
     * Returns the same key under which the rate item is looked up in mMenuItems elsewhere in this
     * class.
     */
    override fun firstFixedMenuItemTag(): String {
        return "RateMenuItem"
    }

    /**
     * Refreshes the rate item's state through its onResume. It does nothing when that item is
     * absent or of another type.
     */
    private fun setSelectRateText() {
        val item = mMenuItems["RateMenuItem"]
        if (item is DLNARateMenuItem) {
            item.onResume()
        }
    }

    /**
     * Narrows the bitrate to Int. It returns false when no rate item exists, otherwise the item's
     * own result.
     */
    fun changeBitrate(bitrate: Long, needPlay: Boolean): Boolean {
        val item = mMenuItems["RateMenuItem"]
        return if (item is DLNARateMenuItem) {
            item.changeBitrate(bitrate.toInt(), needPlay)
        } else false
    }

    /**
     * Reloads recommendations for the current vid each time the menu is shown.
     */
    override fun checkRequest() {
        super.checkRequest()
        val currentVid = getService(IDLNAVideoModule::class.java).currentVid
        getService(INFTVLiveModule::class.java).requestRecommendList(currentVid, false, false)
    }

    override fun onLoginBtnClick(listener: View.OnClickListener) {
        if (null != listener) {
            // The given listener runs only after a frame capture and receives a null view.
            videoCapture(ICaptureFrameCallback { bitmap ->
                listener.onClick(null)
            })
        }
    }

    override fun onItemLiveClick(item: UserRecItem, position: Int, isLiveList: Boolean) {
        super.onItemLiveClick(item, position, isLiveList)
        // The report source label depends on whether the item came from the live list or the
        // subscription list.
        if (isLiveList) {
            ReportSource.setRef("投屏点播间/直播", "")
        } else {
            ReportSource.setRef("投屏点播间/订阅", "")
        }
        KLog.info("DLNAUtil", "start live activity from DLNAVideoRoomMenu")
        // Enters the live room by the item's uid, passing the menu context as the Activity.
        getService(ILiveRoomApi::class.java).enterRoom(context as Activity, "", item.lUid, 0L, 0, false, item.sTraceId)
    }

    fun doPauseResume() {
        // Forwards a pause/resume toggle to the progress bar with false as its argument.
        mProgressBar.doPauseResume(false)
    }

    fun onPause() {
        // Forwards the pause only when a rate item is registered.
        val item = mMenuItems["RateMenuItem"]
        if (item != null) {
            (item as DLNARateMenuItem).onPause()
        }
    }

    fun setMediaPlayerInfoProvider(provider: MediaController.MediaPlayerInfoProvider) {
        mProgressBar.setMediaPlayerInfoProvider(provider)
    }

    /**
     * Removes the two binders registered in init. Skipping this call leaves the modules bound to
     * this menu.
     */
    override fun release() {
        super.release()
        getService(IDLNAVideoModule::class.java).unbindingCurrentVideoInfo(this)
        getService(IUserInfoModule::class.java).unbindSubscribeStatus(this)
    }

    fun switchBarrage(barrageMode: Int) {
        // Barrage switching is handled by the rate item when one is present.
        val item = mMenuItems["RateMenuItem"]
        if (item is DLNARateMenuItem) {
            (item as? DLNARateMenuItem)?.switchBarrage(barrageMode)
        }
    }

    override fun show(startByExternal: Boolean, isKeyMenu: Boolean) {
        // Recommendations are requested and the progress bar is pinned visible before the base
        // show. The rate text is refreshed afterwards.
        checkRequest()
        mProgressBar.showAlways()
        super.show(startByExternal, isKeyMenu)
        setSelectRateText()
    }

    /**
     * These two helpers let the caller test and move focus to the progress bar.
     */
    fun progressBarHasFocus(): Boolean {
        return mProgressBar.hasFocus()
    }

    fun progressBarRequestFocus() {
        mProgressBar.requestFocus()
    }
}
