/*
 * Drives the on-screen menu of the video (on-demand) room. The constructor finds its views in the
 * given layout, always registers the rate item and then either the collection item or the
 * recommend item, and binds to the video module and user-info module so the info panel and collect
 * button follow the current video and its subscribe state. Clicks on list items either hand off to
 * a live room through posted events or switch the current video by updating IVideoModule and
 * RoomModule and re-requesting recommendations. show() refreshes the rate item and requests
 * recommendations before the base show. onResume schedules a delayed request, and release()
 * cancels that request and undoes the service bindings.
 */
package com.dallevex.nftv.video.menu

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core.CountFormatter
import app.core.FocusKeyHelper
import com.dallevex.nftv.room.Event
import app.core.PlayRequestEvent
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.SpareHolder
import com.duowan.base.widget.TvToast
import app.core.VideoMenuController
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.player.video.ICaptureFrameCallback
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.room.RoomModule
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.BaseRoomMenu
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.room.menu.MenuHelper
import com.dallevex.nftv.room.menu.items.RecommendCommonMenuItem
import com.dallevex.nftv.room.view.DefaultMediaControllerView
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.teenager.api.ITeenagerModule
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.api.view.MediaController
import com.dallevex.nftv.video.room.R

/**
 * Menu for the video room. The listener supplies the controller whose videoRoomView answers
 * fake-live checks, and it also takes collection playback and frame capture calls.
 */
class VideoRoomMenu(val roomMenuView: View, val listener: VideoMenuController.MenuPlayerCallback) : BaseRoomMenu(roomMenuView) {

    /**
     * Holds title, category and play count; it stays hidden until the video binder delivers a
     * non-null VideoInfo.
     */
    val mLLVideoInfoContainer: LinearLayout

    val mTitle: TextView

    val mGameName: TextView

    val mAttendeeCount: TextView

    /**
     * Collect button; its text follows the subscribe binding, and it is shown only when the
     * subscribe feature is enabled at construction time.
     */
    val mAttendeeBtn: TextView

    /**
     * Progress bar whose foreground color is switched by the focus listener set further down.
     */
    val mProgressBar: DefaultMediaControllerView

    /**
     * Kept as one instance so that removeCallbacks in onResume and release cancels the same
     * pending post.
     */
    val mRunnable = Runnable { checkRequest() }

    init {
        // Every lookup uses !!, so a layout missing any of these ids throws while the menu is
        // being constructed.
        mLLVideoInfoContainer = roomMenuView.findViewById<LinearLayout>(R.id.ll_live_info_container)!!
        mTitle = roomMenuView.findViewById<TextView>(R.id.living_title_tv)!!
        mGameName = roomMenuView.findViewById<TextView>(R.id.living_game_tv)!!
        mAttendeeCount = roomMenuView.findViewById<TextView>(R.id.living_watcher_count_tv)!!
        mAttendeeBtn = roomMenuView.findViewById<TextView>(R.id.living_attendee_tv)!!
        mProgressBar = roomMenuView.findViewById<DefaultMediaControllerView>(R.id.video_room_media_controller)!!
        mLLVideoInfoContainer.visibility = View.GONE

        val tabBar1 = roomMenuView.findViewById<View>(R.id.rl_setting_tab)!!
        val optionContainer1 = roomMenuView.findViewById<View>(R.id.ll_setting_container)!!
        // The rate item is registered first and in every case; the recommend or collection item is
        // added at the end of init.
        addMenuItem(RateMenuItem(this, tabBar1, optionContainer1, listener))

        ServiceCenter.getService(IVideoModule::class.java)
                .bindingCurrentVideoInfo(
                        this,
                        object : ViewBinder<VideoRoomMenu, VideoInfo>() {
                            override fun bindView(
                                    menu: VideoRoomMenu?,
                                    vo: VideoInfo?
                            ): Boolean {
                                // A null VideoInfo hides the whole info panel instead of showing
                                // stale text.
                                if (vo == null) {
                                    menu?.mLLVideoInfoContainer?.visibility = View.GONE
                                } else {
                                    // The fake-live result decides whether the subscribe query
                                    // below uses fakeItemId() or vo.lVid.
                                    val isFakeLive = listener.controller.videoRoomView.checkIsFakeLive("menuGet")
                                    menu?.mLLVideoInfoContainer?.visibility = View.VISIBLE
                                    // RoomModule.videoTitle wins when non-empty; a null or empty
                                    // value falls back to the title carried in VideoInfo.
                                    val videoTitle = RoomModule.videoTitle
                                    if (!TextUtils.isEmpty(videoTitle)) {
                                        menu?.mTitle?.text = videoTitle
                                    } else {
                                        menu?.mTitle?.text = vo.sVideoTitle
                                    }

                                    // An empty or null category hides the category view; otherwise
                                    // it is shown with the category text.
                                    if (TextUtils.isEmpty(vo.sCategory)) {
                                        menu?.mGameName?.visibility = View.GONE
                                    } else {
                                        menu?.mGameName?.visibility = View.VISIBLE
                                        menu?.mGameName?.text = vo.sCategory
                                    }
                                    menu?.mAttendeeCount?.text = CountFormatter.formatCount(vo.lVideoPlayNum)
                                    // Selecting a TextView is what starts marquee scrolling when
                                    // the view uses marquee ellipsizing.
                                    menu?.mTitle?.isSelected = true
                                    ServiceCenter.getService(IUserInfoModule::class.java).getSubscribeState(if (isFakeLive) listener.controller.videoRoomView.fakeItemId() else vo.lVid, isFakeLive) { b, status ->
                                    }

                                    // Preview images are requested again each time a non-null
                                    // VideoInfo is bound.
                                    ServiceCenter.getService(IVideoModule::class.java).getVideoPreviewImages(vo.lVid)
                                }
                                return false
                            }
                        }
                )

        ServiceCenter.getService(IUserInfoModule::class.java).bindingSubscribeStatus(this, object : ViewBinder<VideoRoomMenu, Boolean>() {
            override fun bindView(view: VideoRoomMenu?, aBoolean: Boolean): Boolean {
                // The button text follows the latest subscribe status pushed by the binding, so
                // success and failure paths elsewhere need not change it.
                mAttendeeBtn.text = if (aBoolean) "已收藏" else "收藏视频"
                return false
            }
        })

        FocusKeyHelper.bindFocusIds(mAttendeeBtn, 0, View.FOCUS_LEFT, View.FOCUS_UP)
        FocusKeyHelper.bindFocusIds(mAttendeeBtn, R.id.btn_tip_off, View.FOCUS_RIGHT)

        mAttendeeBtn.visibility = if (ServiceCenter.getService(IAppConfig::class.java).subscribeFeatureEnable()) View.VISIBLE else View.GONE
        mAttendeeBtn.setOnClickListener {

            // Id to subscribe: the fake item id when fake live, otherwise the current vid, or 0L
            // when no video info is set.
            val videoInfo = ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo
            val isFakeLive = listener.controller.videoRoomView.checkIsFakeLive("menuButton")
            ServiceCenter.getService(IUserInfoModule::class.java).subscribeIfNeed(
                    if (isFakeLive) listener.controller.videoRoomView.fakeItemId() else if (videoInfo != null) videoInfo.lVid else 0L,
                    isFakeLive,
            ) { state, status ->
                if (!state) {
                    // On failure the current state picks the toast: still subscribed means the
                    // failed action was an unsubscribe, otherwise a subscribe failed.
                    val curSubscribeState = ServiceCenter.getService(IUserInfoModule::class.java).getCurSubscribeState()
                    if (curSubscribeState) {
                        // Toasts go through runOnMainThread so they show on the main thread
                        // whichever thread delivers the callback.
                        BaseApp.runOnMainThread(Runnable { TvToast.text("取消收藏失败") })
                    } else if (!curSubscribeState) {
                        BaseApp.runOnMainThread(Runnable { TvToast.text("收藏失败") })
                    }
                }
                // A success toast appears only when the call succeeded and the state is now
                // subscribed, so a successful unsubscribe shows no toast.
                if (state && ServiceCenter.getService(IUserInfoModule::class.java).getCurSubscribeState()) {
                    BaseApp.runOnMainThread(Runnable { TvToast.text("收藏成功") })
                }
                // Reported after every result, with the subscribe state as it stands after the
                // call.
                RoomReport.clickCollectIcon(
                        0L,
                        ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo?.lVid ?: 0,
                        ServiceCenter.getService(IUserInfoModule::class.java).getCurSubscribeState()
                )
            }

            // Posted as soon as the request is issued, before its callback result arrives.
            ArkUtils.send(SpareHolder())
        }

        val tipButton = roomMenuView.findViewById<View>(R.id.btn_tip_off)!!
        // When the collect button is gone, the left neighbour is 0, so the tip-off button does not
        // point left at a hidden view.
        val leftId = if (mAttendeeBtn.visibility == View.VISIBLE) mAttendeeBtn.id else 0
        FocusKeyHelper.bindFocusIds(tipButton, leftId, View.FOCUS_LEFT)
        tipButton.setOnClickListener {
            // The menu is hidden before the frame capture, and the tip-off page opens only from
            // the capture callback; a context that is not an Activity passes null.
            hide()
            videoCapture {
                val activity = roomMenuView.context as? Activity
                RoomJumper.toTipOffActivity(activity, false, ServiceCenter.getService(IVideoModule::class.java).currentVid, "常规点播间")
            }
        }

        mProgressBar.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mProgressBar.setProgressFGColor(true)
            } else {
                mProgressBar.setProgressFGColor(false)
            }
        }
        mProgressBar.setBackgroundColor(Color.TRANSPARENT)
        // Starts in the unfocused color; the focus listener above switches it afterwards.
        mProgressBar.setProgressFGColor(false)

        // The entry video decides which list tab is created at startup;
        // onPlayEndRecommendItemClick can switch it later.
        if (ServiceCenter.getService(IVideoModule::class.java).entryVidIsCollection()) {
            addVideoCollectionMenuItem(this, roomMenuView)
        } else {
            addCommonMenuItem(this, roomMenuView)
        }
    }

    override fun isLive(): Boolean = false

    override fun keyMenuDefaultTag(): String {
        return "RateMenuItem"
    }

    /**
     * Teenager mode always opens on the rate tab; otherwise the collection tab is chosen only if
     * it exists and its indicator is visible, else the recommend tab.
     */
    override fun defaultMenuTag(): String {
        if (ServiceCenter.getService(ITeenagerModule::class.java).isTeenagerMode()) {
            return "RateMenuItem"
        }

        val item = mMenuItems["VideoCollectionMenuItem"]
        if (item != null && item.indicator.visibility == View.VISIBLE) {
            return "VideoCollectionMenuItem"
        } else {
            return "RecommendCommonMenuItem"
        }
    }

    override fun nextDefaultMenuTag(): String = if (ServiceCenter.getService(ITeenagerModule::class.java).isTeenagerMode()) {
        "RateMenuItem"
    } else "RateMenuItem"

    /**
     * True as soon as a collection item is registered, without looking at its data; otherwise the
     * live module's recommend list decides.
     */
    override fun defaultMenuHasData(): Boolean = if (mMenuItems["VideoCollectionMenuItem"] != null) {
        true
    } else {
        ServiceCenter.getService(INFTVLiveModule::class.java).hasRecommendListData()
    }

    /**
     * Any tag other than the rate tag counts as the recommend list and also reports the tip-off
     * button.
     */
    override fun reportPageShow(tag: String) {
        if (tag == "RateMenuItem") {
            MenuHelper.reportPageShowAction("常规-清晰度", false, false)
        } else {
            MenuHelper.reportPageShowAction("常规-推荐列表", false, false)
            MenuHelper.reportTipOffButton(false, ServiceCenter.getService(IVideoModule::class.java).currentVid, "常规点播间")
        }

    }

    override fun showPresenterLayout(tag: String): Boolean = MenuHelper.showPresenterLayout(tag)

    /**
     * Recommend and collection items share ll_room_recommend_container, so the recommend item is
     * blocked while the collection indicator is visible.
     */
    override fun menuItemCanShow(item: BaseMenuItem?): Boolean {
        if ("RecommendCommonMenuItem" == item?.tag) {
            val collectionMenu = mMenuItems["VideoCollectionMenuItem"]
            if (collectionMenu != null) {
                return collectionMenu.indicator.visibility != View.VISIBLE
            }
        }
        return super.menuItemCanShow(item)
    }

    /**
     * Order: the rate item is resumed, recommendations are requested and the progress bar is
     * pinned visible, all before the base class shows the menu.
     */
    override fun show(startByExternal: Boolean, isKeyMenu: Boolean) {
        initRateMenuItem()
        checkRequest()
        mProgressBar.showAlways()
        if (ServiceCenter.getService(IAppConfig::class.java).subscribeFeatureEnable()) {
            RoomReport.showCollectIcon(0L,
                    ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo?.lVid ?: 0,
                    ServiceCenter.getService(IUserInfoModule::class.java).getCurSubscribeState())
        }
        super.show(startByExternal, isKeyMenu)
        KLog.info("VideoRoomMenu", "menu show")
    }

    fun onPause() {
        val item = mMenuItems["RateMenuItem"]
        // The cast assumes whatever is stored under "RateMenuItem" is a RateMenuItem, as
        // registered in init.
        if (item != null) {
            (item as RateMenuItem).onPause()
        }
    }

    override fun onResume() {
        // Removing before posting makes repeated resumes collapse into one request 1500 ms after
        // the last resume.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        BaseApp.gStartupHandler.postDelayed(mRunnable, 1500)
        super.onResume()
    }

    private fun initRateMenuItem() {
        val item = mMenuItems["RateMenuItem"]
        if (item != null) {
            (item as RateMenuItem).onResume()
        }
    }

    /**
     * 请求当前视频的相关推荐
     */
    private fun checkRequest() {
        // Recommendations are keyed by the vid the video module currently holds.
        val vid = ServiceCenter.getService(IVideoModule::class.java).currentVid

        ServiceCenter.getService(INFTVLiveModule::class.java).requestRecommendList(vid, false, false)
    }

    /**
     * 根据点击项是否为合集，切换显示合集菜单或推荐菜单。
     */
    fun onPlayEndRecommendItemClick(item: NFTVListItem, isCollection: Boolean) {
        // The other list item is hidden first, so only one of the two tabs sharing the container
        // stays active.
        if (isCollection) {
            hideMenuItem("RecommendCommonMenuItem")
            addVideoCollectionMenuItem(this, roomMenuView)
        } else {
            hideMenuItem("VideoCollectionMenuItem")
            addCommonMenuItem(this, roomMenuView)
        }
    }

    private fun addCommonMenuItem(menu: IBaseRoomMenu, roomMenuView: View) {
        // An already registered item is un-hidden instead of added again, and in that case the
        // click listeners are not installed a second time.
        if (hasMenuItem("RecommendCommonMenuItem")) {
            revertHideMenuItem("RecommendCommonMenuItem")
            return
        }
        val tabBar1 = roomMenuView.findViewById<View>(R.id.rl_recommend_tab)!!
        val optionContainer1 = roomMenuView.findViewById<View>(R.id.ll_room_recommend_container)!!
        menu.addMenuItem(RecommendCommonMenuItem(menu, tabBar1, optionContainer1))
        // Runs after the item is added, so the map handed to MenuHelper already contains the new
        // recommend item.
        setItemClickListener()
    }

    private fun addVideoCollectionMenuItem(menu: IBaseRoomMenu, roomMenuView: View) {
        if (hasMenuItem("VideoCollectionMenuItem")) {
            revertHideMenuItem("VideoCollectionMenuItem")
            return
        }
        // Uses its own tab view but the same option container as the recommend item.
        val tabBar1 = roomMenuView.findViewById<View>(R.id.rl_miniseries)!!
        val optionContainer1 = roomMenuView.findViewById<View>(R.id.ll_room_recommend_container)!!
        addMenuItem(VideoCollectionMenuItem(menu, tabBar1, optionContainer1))
    }

    private fun setItemClickListener() {
        MenuHelper.setOnItemClickListener(mMenuItems,
                object : BaseMenuItem.OnItemClickListener {
                    override fun onItemClick(clickView: View?, position: Int, item: NFTVListItem) {
                        // Live items leave the video flow: the ref source is set, a live-room
                        // event is posted, then a forced, enabled play request follows.
                        if (PUtil.isLiveType(item)) {
                            //play live item
                            ReportSource.setRef("点播间/精彩直播", "")
                            ArkUtils.send(Event.ToLiveRoomEvent(item))
                            val event = PlayRequestEvent()
                            event.forceRefresh = true
                            event.enabled = true
                            if (BaseApp.gStack.topActivity is ILivePlayOnCurrentActivity) {
                                // The play request gets priority 500 only when the top activity
                                // plays live in place.
                                event.priority = 500
                            }
                            ArkUtils.send(event)
                            reportRecommendLiveItemClick(false, position, item)
                        } else {
                            // A collection id above 0 marks the clicked item as part of a
                            // collection; 0 or below treats it as a single video.
                            val collectionId = ServiceCenter.getService(IVideoModule::class.java).getCollectionId(item.mMiscData)
                            if (collectionId > 0) {
                                // The clicked vid becomes the original vid and is mapped to its
                                // collection before the menu switches to the collection tab.
                                ServiceCenter.getService(IVideoModule::class.java).setOriginalVid(item.lVid)
                                ServiceCenter.getService(IVideoModule::class.java).setVidCollectionId(item.lVid, collectionId)
                                onPlayEndRecommendItemClick(item, true)
                            } else {
                                // When the room was entered from a collection but a plain video is
                                // picked, the original vid is reset to the clicked item.
                                if (ServiceCenter.getService(IVideoModule::class.java).entryVidIsCollection()) {
                                    ServiceCenter.getService(IVideoModule::class.java).setOriginalVid(item.lVid)
                                }
                                onPlayEndRecommendItemClick(item, false)
                            }
                            listener.controller.videoRoomView.checkDlnaGuideView(item)
                            RoomModule.setCurrentPlayItem(item, "VideoRoomMenu")
                            // 当前视频与点击项vid不同时才重新请求推荐列表
                            val videoInfo = ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo
                            // Recommendations are reset and re-requested only for a new vid;
                            // clicking the video already playing keeps the current list.
                            if (videoInfo == null || videoInfo.lVid != item.lVid) {
                                ServiceCenter.getService(INFTVLiveModule::class.java).resetRecommendList()
                                ServiceCenter.getService(INFTVLiveModule::class.java).requestRecommendList(item.lVid, false, false)
                            }
                            // The list item is copied into a fresh VideoInfo, widening
                            // iAttendeeCount to Long for the play count.
                            ServiceCenter.getService(IVideoModule::class.java).setVideoInfo(VideoInfo().also {
                                it.lVid = item.lVid
                                it.sTraceId = item.sTraceId
                                it.vDefinitions = item.vDefinitions
                                it.sVideoTitle = item.sTitle
                                it.sCategory = item.sGameName
                                it.lVideoPlayNum = item.iAttendeeCount.toLong()
                                it.mMiscData = item.mMiscData
                            })
                            reportRecommendVideoItemClick(false, position, item)
                        }
                    }
                },
                object : BaseMenuItem.OnItemShowListener {
                    override fun onItemShow(position: Int, item: NFTVListItem) {
                        // Every shown item is reported with its position.
                        reportRecommendVideoItemShow(false, position, item)
                    }
                })
    }


    override fun release() {
        // Removes the pending delayed request and unbinds from the video and user-info modules
        // after the base class releases.
        super.release()
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
        ServiceCenter.getService(IUserInfoModule::class.java).unbindSubscribeStatus(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentCollection(this)
    }

    /**
     * With a collection item, the answer comes from that item; without one, collection playback is
     * paused and false is returned.
     */
    fun playCollectionNextItem(): Boolean {
        val item = mMenuItems["VideoCollectionMenuItem"]
        return if (item != null) {
            val collectionItem = item as VideoCollectionMenuItem
            collectionItem.playCollectionNextItem()
        } else {
            showPlayEndRecommendView()
            false
        }
    }

    fun resumeIfOnPauseState(): Boolean {
        // Answers with the listener's collection-playing state.
        return listener.isCollectionPlaying()
    }

    fun showPlayEndRecommendView() {
        // Pauses collection playback through the listener.
        listener.pauseCollection()
    }

    fun progressBarHasFocus(): Boolean = mProgressBar.hasFocus()

    fun progressBarRequestFocus() {
        mProgressBar.requestFocus()
    }

    fun setMediaPlayerInfoProvider(provider: MediaController.MediaPlayerInfoProvider) {
        mProgressBar.setMediaPlayerInfoProvider(provider)
    }

    fun doPauseResume(restart: Boolean) {
        mProgressBar.doPauseResume(restart)
    }

    fun videoCapture(callback: ICaptureFrameCallback) {
        // The callback runs once the listener has captured a frame; the tip-off click uses it to
        // open its page afterwards.
        listener.captureFrame(callback)
    }
}
