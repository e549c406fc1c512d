/*
 * Builds the live room's side menu from tabs, each paired with a content container, and wires
 * left/right focus between those tabs. The recommend and setting items are added at construction,
 * the subscribe item only when its feature flag and barrage mode are both on, and the team voice
 * and match-data items later from two service binding callbacks that add, refresh or hide them.
 * Items are keyed by string tags in the base class's item map, which the default-tab choice, page
 * reporting and public forwarding methods all look up. show and onResume request the recommend
 * list only while the presenter is live, and release undoes the bindings, the pending request
 * runnable and the subscribe repository.
 */
package com.dallevex.nftv.live.room.widgets

import android.content.Context
import android.view.View
import android.widget.Toast
import com.duowan.HUYA.GameLiveInfo
import com.duowan.HUYA.GetTeamViewPortForAudienceRsp
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.UserRecItem
import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper
import com.dallevex.nftv.live.LiveRoomImpl
import com.dallevex.nftv.live.LiveRoomJumper
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.helper.LiveReportHelper
import com.dallevex.nftv.live.menu.items.MatchDataPaneMenuItem
import com.dallevex.nftv.live.menu.items.SettingMenuItem
import com.dallevex.nftv.live.menu.items.TeamVoiceMenuItem
import com.dallevex.nftv.live.room.LiveMenuFragment
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.room.dlna.menu.data.MenuRepository
import com.dallevex.nftv.room.dlna.menu.item.SubscribeMenuItem
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.BaseRoomMenu
import com.dallevex.nftv.room.menu.MenuHelper
import com.dallevex.nftv.room.menu.items.RecommendCommonMenuItem
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.teenager.api.ITeenagerModule
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.sdk.api.HYConstant
import com.dallevex.nftv.player.live.api.StreamConfigHelper
import app.core.DateFormats
import app.core.FocusKeyHelper
import app.core.GlobalState
import app.core.LiveInfoHolder
import app.core.PlayRequestEvent
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast

/**
 * context is used only for the team voice appearance counter; fragment is handed to the team voice
 * and match panel items and is told about panel selection and hide-delay refreshes.
 */
class LiveRoomMenu(private val context: Context, private val fragment: LiveMenuFragment, val roomMenuView: View) :
    BaseRoomMenu(roomMenuView) {

    /**
     * Set during init by addCommonMenuItem. Its left focus target switches between no target (0)
     * and the team voice tab, depending on whether viewport data exists.
     */
    private var recommendTab: View? = null
    /**
     * Latest response from the team viewport binding. checkTeamVoiceTab reads it, and it is passed
     * to the team voice item when that item is created or refreshed.
     */
    private var teamRsp: GetTeamViewPortForAudienceRsp? = null
    /**
     * Assigned only when the team voice item is first created, so it stays null until viewport
     * data has arrived at least once.
     */
    private var teamTab: View? = null
    /**
     * Posted with a delay by onResume and removed in release so no request fires after the menu is
     * torn down.
     */
    private val mRunnable = Runnable { checkRequest() }

    init {
        val recommendContainerView = addCommonMenuItem()
        initTeamVoiceMenu()

        //设置列表
        val settingTab = roomMenuView.findViewById<View>(R.id.rl_setting_tab)!!
        // Read once here for the setting item. Other code calls LiveRoomImpl.barrageMode() again
        // on each event.
        val barrageMode = LiveRoomImpl.barrageMode()
        val settingContainer = roomMenuView.findViewById<View>(R.id.ll_setting_container)!!
        addMenuItem(SettingMenuItem(barrageMode, "SettingMenuItem", this, settingTab, settingContainer))

        //推荐直播关注列表
        val recommendListener = object : BaseMenuItem.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int, item: NFTVListItem) {
                if (PUtil.isLiveType(item)) {
                    // Set before handlerUrl so the pull-stream reason is already in place when the
                    // jump runs.
                    StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM)
                    LiveRoomJumper.handlerUrl(item)
                    if (LiveRoomImpl.barrageMode()) {
                        LiveReportHelper.reportRecommendLiveItemClickDlna(pos, item)
                    } else {
                        reportRecommendLiveItemClick(true, pos, item)
                    }
                    LiveReportHelper.reportPageView(item.lUid, item.sReportTraceId)
                } else {
                    RoomJumper.enterRoom(view, item, "LiveRoomMenu")
                    val playRequestEvent = PlayRequestEvent()
                    playRequestEvent.enabled = true
                    playRequestEvent.forceRefresh = true
                    // Priority 500 is applied only when the top activity implements
                    // ILivePlayOnCurrentActivity; otherwise the event keeps its default priority.
                    if (BaseApp.gStack.topActivity is ILivePlayOnCurrentActivity) {
                        playRequestEvent.priority = 500
                    }
                    ArkUtils.send(playRequestEvent)
                    if (LiveRoomImpl.barrageMode()) {
                        LiveReportHelper.reportRecommendVideoItemClickDlna(pos, item)
                    } else {
                        reportRecommendVideoItemClick(true, pos, item)
                    }
                }
            }
        }

        // Mirrors the click listener's split: live versus non-live item, then Dlna versus regular
        // report.
        val showListener = object : BaseMenuItem.OnItemShowListener {
            override fun onItemShow(position: Int, data: NFTVListItem) {
                if (PUtil.isLiveType(data)) {
                    if (LiveRoomImpl.barrageMode()) {
                        LiveReportHelper.reportRecommendLiveItemShowDlna(true, position, data)
                    } else {
                        reportRecommendLiveItemShow(true, position, data)
                    }
                } else {
                    if (LiveRoomImpl.barrageMode()) {
                        LiveReportHelper.reportRecommendVideoItemShowDlna(true, position, data)
                    } else {
                        reportRecommendVideoItemShow(true, position, data)
                    }
                }
            }
        }
        // Receives the item map as it stands here. The subscribe item added below sets its own
        // click listener instead.
        MenuHelper.setOnItemClickListener(mMenuItems, recommendListener, showListener)
        // Takes the recommend tab returned by addCommonMenuItem and the setting tab so the focus
        // chain can be wired with or without the subscribe tab between them.
        addSubscribeMenu(recommendContainerView, settingTab)
        initMatchPanelItem(settingTab)
    }

    private fun addCommonMenuItem(): View {
        val tab = roomMenuView.findViewById<View>(R.id.rl_recommend_tab)!!
        this.recommendTab = tab
        val container = roomMenuView.findViewById<View>(R.id.ll_room_recommend_container)!!
        addMenuItem(RecommendCommonMenuItem(this, tab, container))
        return tab
    }

    /**
     * Runs from the team viewport binding after teamRsp is updated. Without viewport info it hides
     * any existing item and clears the recommend tab's left target. Otherwise it revives and
     * refreshes the item, or creates it, and then links recommend-left to team voice and team
     * voice-right to recommend.
     */
    private fun addTeamVoiceTabIfNeed() {
        if (!checkTeamVoiceTab()) {
            if (hasMenuItem("TeamVoiceMenuItem")) {
                hideMenuItem("TeamVoiceMenuItem")
            }
            recommendTab?.let { FocusKeyHelper.bindFocusIds(it, 0, View.FOCUS_LEFT) }
            return
        }
        // An item created earlier is reused rather than added a second time under the same tag.
        if (hasMenuItem("TeamVoiceMenuItem")) {
            revertHideMenuItem("TeamVoiceMenuItem")
            val menuItem = getMenuItem("TeamVoiceMenuItem")
            if (menuItem is TeamVoiceMenuItem) {
                menuItem.updateTeamVoiceData(teamRsp)
            }
        } else {
            val tab = roomMenuView.findViewById<View>(R.id.rl_team_voice_tab)!!
            teamTab = tab
            FocusKeyHelper.bindFocusIds(tab, 0, View.FOCUS_LEFT)
            addMenuItem(TeamVoiceMenuItem(fragment, teamRsp, "TeamVoiceMenuItem", this, tab,
                roomMenuView.findViewById<View>(R.id.ll_team_voice)!!))
        }
        recommendTab?.let { FocusKeyHelper.bindFocusIds(it, R.id.rl_team_voice_tab, View.FOCUS_LEFT) }
        teamTab?.let { FocusKeyHelper.bindFocusIds(it, R.id.rl_recommend_tab, View.FOCUS_RIGHT) }
        // Auto-shows the menu at most three times per presenter uid, counted in the
        // "teamVoiceConfig" store. For example, a stored count of 2 shows the menu and writes 3;
        // on the next call the count is 3, so the method returns early.
        if (!isShowing) {
            val saveKey = "key_team_voice_" +
                    ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
            val config = Config.getInstance(context, "teamVoiceConfig")
            val appearTime = config.getInt(saveKey, 0)
            if (appearTime >= 3) {
                return
            }
            show(false, false)
            config.setInt(saveKey, appearTime + 1)
            // Called after the auto-show so the fragment refreshes its delayed hiding for a menu
            // that opened without a key press.
            fragment.refreshHiddenDelay()
        }
    }

    /**
     * The same flag-and-barrage-mode condition guards MenuRepository.onDestroy in release, so the
     * repository's onCreate here and that onDestroy stay paired only while both checks agree.
     */
    private fun addSubscribeMenu(recommendTab: View, settingTab: View) {
        val tab = roomMenuView.findViewById<View>(R.id.rl_subscribe_tab)!!
        if (DLNAFeatureConfigHelper.subscribeListFeatureEnable() && LiveRoomImpl.barrageMode()) {
            tab.visibility = View.VISIBLE
            MenuRepository.getInstance().onCreate()
            val container = roomMenuView.findViewById<View>(R.id.fl_subscribe_container)!!
            val menuItem = SubscribeMenuItem(this, tab, container).apply {
                setOnItemClickListener(object : BaseMenuItem.OnLiveItemClickListener<UserRecItem> {
                    override fun onItemClick(position: Int, item: UserRecItem) {
                        // Dlna is turned off before the live info event is sent for the chosen
                        // subscription.
                        GlobalState.setDlnaEnabled(false)
                        onItemLiveClick(item)
                    }
                })
            }
            addMenuItem(menuItem)

            // Shows the hint toast once per distinct currentDate value. The stored value is
            // compared as a string and is overwritten after the toast, so a second call on the
            // same date shows nothing.
            val subscribeMenuClickKey = "key_dlna_menu_hint"
            val oldClickTime = Config.getInstance(BaseApp.gContext).getString(subscribeMenuClickKey, "")
            val nowClickTime = DateFormats.currentDate()
            if (!nowClickTime.equals(oldClickTime)) {
                TvToast.text(R.string.dlna_menu_hint, Toast.LENGTH_LONG)
                Config.getInstance(BaseApp.gContext).setString(subscribeMenuClickKey, nowClickTime)
            }

            // With the subscribe tab, the order is recommend → subscribe → setting. Without it,
            // the subscribe tab is hidden and made unfocusable, and recommend and setting point
            // straight at each other.
            FocusKeyHelper.bindFocusIds(settingTab, R.id.rl_subscribe_tab, View.FOCUS_LEFT)
            FocusKeyHelper.bindFocusIds(recommendTab, R.id.rl_subscribe_tab, View.FOCUS_RIGHT)
        } else {
            tab.visibility = View.GONE
            tab.isFocusable = false
            FocusKeyHelper.bindFocusIds(recommendTab, R.id.rl_setting_tab, View.FOCUS_RIGHT)
            FocusKeyHelper.bindFocusIds(settingTab, R.id.rl_recommend_tab, View.FOCUS_LEFT)
        }
    }


    /** 初始化赛事数据面板 */
    private fun initMatchPanelItem(settingTab: View) {
        // Each match-data switch from the service calls addMatchDataPanelTabIfNeed with the
        // current round, which may be null.
        ServiceCenter.getService(INFTVLiveModule::class.java)
            .bindMatchDataPanelSwitch(this,
                object :
                    ViewBinder<LiveRoomMenu, MatchDataScheduleCurInfo?>() {
                    override fun bindView(
                        view: LiveRoomMenu,
                        currentRound: MatchDataScheduleCurInfo?,
                    ): Boolean {
                        addMatchDataPanelTabIfNeed(settingTab, currentRound)
                        return false
                    }
                })
    }

    /** 控制赛事数据面板入口显示与隐藏 */
    private fun addMatchDataPanelTabIfNeed(settingTab: View, currentRound: MatchDataScheduleCurInfo?) {
        // A null round hides the panel item, clears the setting tab's right target and tells the
        // fragment the panel is not selected. If the panel had focus, the menu resets its current
        // item and hides completely.
        if (currentRound == null) {
            if (hasMenuItem("MatchDataPaneMenuItem")) {
                hideMenuItem("MatchDataPaneMenuItem")
            }
            FocusKeyHelper.bindFocusIds(settingTab, 0, View.FOCUS_RIGHT)
            fragment.onMatchDataPanelSelectChanged(false)
            val currentMenuItem = currentFocusItem
            if (currentMenuItem?.tag == "MatchDataPaneMenuItem") {
                resetCurrent()
                hide()
            }
            return
        }
        // An existing item is revived and updated. A new item gets left focus to the setting tab
        // and no right target, is made focusable and receives the round data.
        if (hasMenuItem("MatchDataPaneMenuItem")) {
            revertHideMenuItem("MatchDataPaneMenuItem")
            val menuItem = getMenuItem("MatchDataPaneMenuItem")
            if (menuItem is MatchDataPaneMenuItem) {
                menuItem.updateData(currentRound)
            }
        } else {
            val tab = roomMenuView.findViewById<View>(R.id.rl_match_tab)!!
            FocusKeyHelper.bindFocusIds(tab, settingTab.id, View.FOCUS_LEFT)
            val menuItem = MatchDataPaneMenuItem(
                fragment,
                "MatchDataPaneMenuItem",
                this,
                tab,
                roomMenuView.findViewById<View>(R.id.ll_match_data_panel)!!
            )
            addMenuItem(menuItem)
            setItemFocusable(menuItem, true)
            FocusKeyHelper.bindFocusIds(tab, 0, View.FOCUS_RIGHT)
            menuItem.updateData(currentRound)
        }
        // Reached on both non-null paths, so the setting tab always points right to the match tab
        // while a round exists.
        FocusKeyHelper.bindFocusIds(settingTab, R.id.rl_match_tab, View.FOCUS_RIGHT)
    }


    /**
     * Reports the subscription click, then sends a LiveInfoHolder that carries a GameLiveInfo with
     * only the uid set, plus the item's trace id, through ArkUtils.
     */
    private fun onItemLiveClick(data: UserRecItem) {
        ReportUtil2.reportEventWithTwoProperties(
            "usr/click/mysubscription",
            "uid",
            data.lUid.toString(),
            "curpage",
            "投屏直播间"
        )
        val gameLiveInfo = GameLiveInfo()
        gameLiveInfo.setLUid(data.lUid)
        val liveInfoHolder = LiveInfoHolder(gameLiveInfo, data.sTraceId)
        ArkUtils.send(liveInfoHolder)
        LiveReportHelper.reportDlna("投屏-我的订阅", data.lUid, data.sTraceId)
    }

    /**
     * Like the forwarding methods below, this looks up the tag and does nothing when the setting
     * item is absent or of another type.
     */
    private fun setSelectRateText() {
        val item = mMenuItems["SettingMenuItem"]
        if (item is SettingMenuItem) {
            item.setSelectRateText()
        }
    }

    /**
     * The bitrate is narrowed to Int because SettingMenuItem.changeBitrate takes an Int.
     */
    fun changeBitrate(bitrate: Long) {
        KLog.info("LiveRoomMenu", "changeBitrate,bitrate=$bitrate")
        val item = mMenuItems["SettingMenuItem"]
        if (item is SettingMenuItem) {
            item.changeBitrate(bitrate.toInt())
        }
    }

    fun refreshSettingRate() {
        val item = mMenuItems["SettingMenuItem"]
        if (item is SettingMenuItem) {
            item.refreshRate()
        }
    }

    fun refreshSettingRateLockState() {
        val item = mMenuItems["SettingMenuItem"]
        if (item is SettingMenuItem) {
            item.refreshRateLockState()
        }
    }

    /**
     * Priority order: teenager mode picks setting; then a visible match panel that asks for first
     * focus; then team voice when viewport data exists; otherwise recommend.
     */
    override fun defaultMenuTag(): String {
        if (ServiceCenter.getService(ITeenagerModule::class.java).isTeenagerMode()) {
            return "SettingMenuItem"
        }
        if (menuItemVisible("MatchDataPaneMenuItem")) {
            val item = getMenuItem("MatchDataPaneMenuItem")
            if (item is MatchDataPaneMenuItem && item.shouldFirstFocusPanel()) {
                return "MatchDataPaneMenuItem"
            }
        }
        return if (checkTeamVoiceTab()) "TeamVoiceMenuItem" else "RecommendCommonMenuItem"
    }

    /**
     * Follows defaultMenuTag's cases. Only the recommend fallback depends on whether the module
     * has recommend list data.
     */
    override fun defaultMenuHasData(): Boolean {
        if (ServiceCenter.getService(ITeenagerModule::class.java).isTeenagerMode()) {
            return true
        }
        if (menuItemVisible("MatchDataPaneMenuItem")) {
            return true
        }
        return if (checkTeamVoiceTab()) true else ServiceCenter.getService(INFTVLiveModule::class.java)
            .hasRecommendListData()
    }

    override fun keyMenuDefaultTag(): String {
        return "SettingMenuItem"
    }

    /**
     * Gives the tab after the default. When team voice is the default, recommend follows it;
     * otherwise subscribe follows if it was added in barrage mode, and setting follows if it was
     * not.
     */
    override fun nextDefaultMenuTag(): String {
        if (menuItemVisible("MatchDataPaneMenuItem")) {
            val item = getMenuItem("MatchDataPaneMenuItem")
            if (item is MatchDataPaneMenuItem && item.shouldFirstFocusPanel()) {
                return "MatchDataPaneMenuItem"
            }
        }
        if (checkTeamVoiceTab()) {
            return "RecommendCommonMenuItem"
        }

        return if (hasMenuItem("SubscribeMenuItem")) "SubscribeMenuItem"
        else "SettingMenuItem"
    }

    override fun showPresenterLayout(tag: String): Boolean {
        return MenuHelper.showPresenterLayout(tag)
    }

    override fun isLive(): Boolean {
        return true
    }

    private fun initTeamVoiceMenu() {
        ServiceCenter.getService(INFTVLiveModule::class.java)
            .bindTeamViewPortForAudience(this, object : ViewBinder<LiveRoomMenu, GetTeamViewPortForAudienceRsp?>() {
                override fun bindView(view: LiveRoomMenu, rsp: GetTeamViewPortForAudienceRsp?): Boolean {
                    teamRsp = rsp
                    addTeamVoiceTabIfNeed()
                    return false
                }
            })
    }

    /**
     * A null response, or a null or empty viewport list, counts as having no team voice tab.
     */
    private fun checkTeamVoiceTab(): Boolean {
        return teamRsp?.vViewPortInfo?.isNotEmpty() ?: false
    }

    /**
     * Team voice, subscribe and setting each report their own page and return. Any other tag,
     * including recommend and the match panel, reports the recommend page plus the tip-off button
     * for the current presenter uid.
     */
    override fun reportPageShow(tag: String) {
        if (tag != null) {
            when (tag) {
                "TeamVoiceMenuItem" -> {
                    MenuHelper.reportPageShowAction(
                        if (LiveRoomImpl.barrageMode())
                            "投屏-队内语音"
                        else
                            "常规-队内语音", true, LiveRoomImpl.barrageMode()
                    )
                    return
                }
                "SubscribeMenuItem" -> {
                    MenuHelper.reportPageShowAction("投屏-我的订阅", true, LiveRoomImpl.barrageMode())
                    return
                }
                "SettingMenuItem" -> {
                    MenuHelper.reportPageShowAction(
                        if (LiveRoomImpl.barrageMode())
                            "投屏-清晰度"
                        else
                            "常规-清晰度", true, LiveRoomImpl.barrageMode()
                    )
                    return
                }
            }
        }
        MenuHelper.reportPageShowAction(
            if (LiveRoomImpl.barrageMode())
                "投屏-推荐列表"
            else
                "常规-推荐列表", true, LiveRoomImpl.barrageMode()
        )
        MenuHelper.reportTipOffButton(
            true,
            ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid, if (LiveRoomImpl.barrageMode())
                "投屏直播间"
            else
                "常规直播间"
        )

    }

    /**
     * Skips the request when the presenter is not live or the uid is not positive. Otherwise it
     * asks for the recommend list with auto-show on change, and not only the first page.
     */
    private fun checkRequest() {
        if (!ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving) {
            return
        }
        val presenterUid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
        if (presenterUid > 0L) {
            val autoShowWhenChange = true
            val onlyFirstPage = false
            ServiceCenter.getService(INFTVLiveModule::class.java)
                .requestRecommendList(presenterUid, autoShowWhenChange, onlyFirstPage)
        }
    }

    override fun onResume() {
        // Removing before posting keeps a single pending request, which fires 1500 ms after the
        // most recent resume.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        BaseApp.gStartupHandler.postDelayed(mRunnable, 1500)
        super.onResume()
    }

    /**
     * Returns false when nothing has focus, or when the focused match panel's page is visible;
     * returns true in every other case.
     */
    fun needAutoHide(): Boolean {
        var autoHide = false
        val item = currentFocusItem
        if (item != null) {
            autoHide = ("MatchDataPaneMenuItem" != item.tag) || item.pageView.visibility != View.VISIBLE
        }
        return autoHide
    }

    /**
     * Undoes what init set up: the pending request, both service bindings and, under the same
     * condition used in addSubscribeMenu, the subscribe repository.
     */
    override fun release() {
        super.release()
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindTeamViewPortForAudience(this)
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindMatchDataPanelSwitch(this)

        if (DLNAFeatureConfigHelper.subscribeListFeatureEnable() && LiveRoomImpl.barrageMode()) {
            MenuRepository.getInstance().onDestroy()
        }
    }

    override fun show(startByExternal: Boolean, isKeyMenu: Boolean) {
        // When the presenter is not live, the menu is not shown at all. Otherwise the list is
        // requested before super.show, and the rate text is refreshed afterwards.
        if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.isBeginLiving) {
            checkRequest()
            super.show(startByExternal, isKeyMenu)
            setSelectRateText()
            if (ServiceCenter.getService(IAppConfig::class.java).subscribeFeatureEnable()) {
                // Reports the collect icon with the user's current subscribe state, only when the
                // subscribe feature is enabled.
                RoomReport.showCollectIcon(
                    ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid,
                    0,
                    ServiceCenter.getService(IUserInfoModule::class.java).curSubscribeState
                )
            }
        }
    }

    /**
     * The barrage mode is logged together with the looked-up item, so a missing setting item shows
     * up as null in the log.
     */
    fun switchBarrage(barrageMode: Int) {
        val item = mMenuItems["SettingMenuItem"]
        KLog.info("LiveRoomMenu", "switchBarrage,barrageMode=$barrageMode , item=$item")
        if (item is SettingMenuItem) {
            item.switchBarrage(barrageMode)
        }
    }

    /**
     * Does nothing until a match round has created the panel item.
     */
    fun openMatchDataPanel() {
        val item = mMenuItems["MatchDataPaneMenuItem"]
        if (item is MatchDataPaneMenuItem) {
            item.openPanelFromAiDialog()
        }
    }

}
