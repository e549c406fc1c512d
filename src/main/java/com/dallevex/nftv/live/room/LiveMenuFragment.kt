/*
 * Runs the overlay of a live room on a TV. onInitView builds the cover views once and binds them
 * to the live info, user subscribe and recommend list services, and the room menu is shown or
 * hidden in response to remote keys, bus events and a delayed hide task. All showing and hiding
 * goes through showMenu and hideMenu, which do nothing until mHasInit is set at the end of
 * onInitView. A single Runnable, mHiddenTask, on the main handler is cancelled and reposted so
 * that the menu disappears after 5 or 10 seconds without input. onDestroyView undoes the bindings
 * and the bus registration.
 */
package com.dallevex.nftv.live.room

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.live.LiveRoomImpl
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.live.room.repositorys.ChannelRepository
import com.dallevex.nftv.live.room.widgets.LiveRoomMenu
import com.dallevex.nftv.live.status.LivingStatus
import com.dallevex.nftv.login.api.EventLogin
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.ui.app.BaseFragment
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.core.CountFormatter
import app.core.FocusKeyHelper
import com.dallevex.nftv.room.Event.HideMenuEvent
import app.core.LivingRoomState
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.PresenterInfo
import app.core.ReportUtil2
import app.core.ReservedPlaceholder
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.ShowMenuEvent
import com.duowan.base.widget.TvToast

/**
 * Overlay of the live room: shows the live title, game and online count,
 * the collect and tip-off buttons and the room menu, which hides itself after a delay.
 */
class LiveMenuFragment : BaseFragment() {

    /**
     * Created in onInitView and null before that, so every use goes through a safe call.
     */
    var mLiveMenu: LiveRoomMenu? = null
    private lateinit var mAttendeeTv: TextView
    private lateinit var mLivingGameTv: TextView
    private lateinit var mTitleTv: TextView
    var liveRoomFragment: LiveRoomFragment? = null
    private lateinit var mOnlineCountTv: TextView
    /**
     * One-shot flag, so the recommend list can auto-show the menu only once for this fragment.
     */
    private var mAutoShowMenu = true
    private var mHasInit = false
    /**
     * Set only by the barrage-mode title binder when a notice arrives, and cleared by
     * playNextLive; it gates the pageview report in showMenu.
     */
    private var mHasPresenterInfo = false
    private lateinit var mLivingInfoLayout: View
    /**
     * Removes any pending hide before posting, so at most one hide is pending and the delay
     * restarts from now. For example, with a 5 s hide pending, a key at 3 s reposts it, and the
     * menu hides at 8 s instead of 5 s.
     */
    fun refreshHiddenDelay(second: Long = SECOND_5) {
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask)
        // without a menu the hide task is posted as well
        if (mLiveMenu?.needAutoHide() != false) {
            BaseApp.gMainHandler.postDelayed(mHiddenTask, second)
        }
    }


    private var mFocusCatcher: View? = null
    /**
     * After hideMenu, focus moves to focusCatcher and the given room fragment is told through
     * onMenuHidden.
     */
    fun setFocusCatcher(fragment: LiveRoomFragment, focusCatcher: View) {
        this@LiveMenuFragment.liveRoomFragment = fragment
        mFocusCatcher = focusCatcher
    }

    fun changeBitrate(bitrate: Long) {
        KLog.info(TAG, "changeBitrate,bitrate=$bitrate")
        mLiveMenu?.changeBitrate(bitrate)
    }

    fun switchBarrage(barrageMode: Int) {
        KLog.info(TAG, "switchBarrage,barrageMode=$barrageMode")
        mLiveMenu?.switchBarrage(barrageMode)
    }

    fun openMatchDataPanel() {
        showMenu(false)
        mLiveMenu?.openMatchDataPanel()
    }

    fun onMatchDataPanelSelectChanged(selected: Boolean) {
        // While the match panel is selected, the pending hide is cancelled, so the menu stays
        // until a later refreshHiddenDelay or hideMenu.
        if (selected) {
            BaseApp.gMainHandler.removeCallbacks(mHiddenTask)
            mLiveMenu?.roomMenuView?.background = null
        } else {
            mLiveMenu?.roomMenuView?.setBackgroundResource(R.drawable.living_room_bottom_menu_bg)
        }
        liveRoomFragment?.onMatchDataPanelSelectChanged(selected)
    }

    fun playNextLive() {
        // Cleared so that no pageview is reported for the next room until its own presenter notice
        // arrives.
        mHasPresenterInfo = false
        hideMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled first so the task cannot run hideMenu after the views are torn down.
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask)
        ServiceCenter.getService(INFTVLiveModule::class.java)
            .unbindPresenterRecommendLiveList(this)
        ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.unbindingOnlineCount(this)
        ServiceCenter.getService(IUserInfoModule::class.java).unbindSubscribeStatus(this)
        ServiceCenter.getService(ILiveInfoModule::class.java)
            .unbindingPresenterLivingInfo(this)
        mLiveMenu?.release()
        ArkUtils.unregister(this)
    }

    private fun bindTitle() {
        // In barrage mode the title comes from the presenter living info binding; otherwise it
        // comes from ChannelRepository's live notice, observed with this fragment as lifecycle
        // owner. Only the barrage path sets mHasPresenterInfo.
        if (LiveRoomImpl.barrageMode()) {
            val iLiveInfoModule = ServiceCenter.getService(
                ILiveInfoModule::class.java
            )
            iLiveInfoModule.bindPresenterLivingInfo(this, object : ViewBinder<LiveMenuFragment, PresenterInfo>() {
                override fun bindView(view: LiveMenuFragment, presenterLivingInfo: PresenterInfo?): Boolean {
                    presenterLivingInfo?.notice?.let {
                        mHasPresenterInfo = true
                        mLivingInfoLayout.visibility = View.VISIBLE
                        mLivingGameTv.text = it.sGameName
                        mTitleTv.text = it.sLiveDesc
                        mTitleTv.isSelected = true
                    }
                    return false
                }
            })
            return
        }
        ChannelRepository.getInstance().beginLiveNotice.observe(this) {
            if (it != null) {
                mLivingInfoLayout.visibility = View.VISIBLE
                mLivingGameTv.text = it.sGameName
                mTitleTv.text = it.sLiveDesc
                mTitleTv.isSelected = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onShowMenuEvent(event: ShowMenuEvent) {
        // Ignored while the menu is already showing, so this event does not cut the current timer
        // short; otherwise the menu shows with a 10 s hide.
        if (mLiveMenu?.isShowing == true) {
            return
        }
        showMenu(false)
        refreshHiddenDelay(SECOND_10)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onHideMenuEvent(event: HideMenuEvent) {
        hideMenu()
    }

    private fun showMenu(startByExternal: Boolean) {
        showMenu(startByExternal, false)
    }

    private fun showMenu(startByExternal: Boolean, isMenu: Boolean) {
        if (!mHasInit) {
            return
        }
        mLiveMenu?.show(startByExternal, isMenu)
        mTitleTv.visibility = View.VISIBLE
        // The pageview is reported only in barrage mode and only after presenter info has been
        // received.
        if (mHasPresenterInfo && LiveRoomImpl.barrageMode()) {
            ReportUtil2.reportEvent2("pageview/live/home")
        }
    }

    private fun hideMenu() {
        if (!mHasInit) {
            return
        }
        mLiveMenu?.hide()
        mTitleTv.visibility = View.GONE
        // Any pending hide is dropped, since the menu is already hidden.
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask)
        mFocusCatcher?.requestFocus()
        liveRoomFragment?.onMenuHidden()
    }

    private val mHiddenTask = Runnable {
        hideMenu()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLivingStatusChanged(statusChanged: LivingRoomState) {
        val livingStatue = statusChanged.livingStatus
        livingStatue?.let {
            when (livingStatue) {
                // The menu is hidden when the live stops or there is no live; all other states
                // leave it as it is.
                LivingStatus.Live_Stopped, LivingStatus.No_Living -> hideMenu()
                else -> {}
            }
        }
    }

    override fun onInitView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.live_room_cover_layout, container, false)
        mLivingInfoLayout = rootView.findViewById<View>(R.id.ll_live_info_container)!!
        mTitleTv = rootView.findViewById<TextView>(R.id.living_title_tv)!!
        mLivingGameTv = rootView.findViewById<TextView>(R.id.living_game_tv)!!
        mOnlineCountTv = rootView.findViewById<TextView>(R.id.living_watcher_count_tv)!!
        mAttendeeTv = rootView.findViewById<TextView>(R.id.living_attendee_tv)!!

        // Falls back to the top activity of the app stack, then to the view's context, when the
        // fragment has no activity.
        val activity = activity
            ?: BaseApp.gStack.topActivity
            ?: rootView.context
        // container view of the room menu
        val menuNode = rootView.findViewById<View>(R.id.live_menu)!!
        mLiveMenu = LiveRoomMenu(activity, this, menuNode)
        bindTitle()

        val iLiveInfoModule = ServiceCenter.getService(ILiveInfoModule::class.java)
        iLiveInfoModule.liveInfo.bindingOnlineCount(this, object : ViewBinder<LiveMenuFragment, Long>() {
            override fun bindView(fragment: LiveMenuFragment, count: Long): Boolean {
                mOnlineCountTv.text = CountFormatter.format(count)
                return false
            }
        })
        val userInfoModule = ServiceCenter.getService(IUserInfoModule::class.java)
        userInfoModule.bindingSubscribeStatus(this, object : ViewBinder<LiveMenuFragment, Boolean>() {
            override fun bindView(view: LiveMenuFragment?, isAttend: Boolean): Boolean {
                // Shows "已收藏" when subscribed and "加入收藏" otherwise.
                mAttendeeTv.text = if (isAttend) "已收藏" else "加入收藏"
                return false
            }
        })

        // Left and up from the collect button are bound to 0, while right leads to the tip-off
        // button.
        FocusKeyHelper.bindFocusIds(mAttendeeTv, 0, View.FOCUS_LEFT, View.FOCUS_UP)
        FocusKeyHelper.bindFocusIds(mAttendeeTv, R.id.btn_tip_off, View.FOCUS_RIGHT)
        val config = ServiceCenter.getService(IAppConfig::class.java)
        mAttendeeTv.visibility = if (config.subscribeFeatureEnable()) View.VISIBLE else View.GONE
        mAttendeeTv.setOnClickListener {
            val presenterUid = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
            // With no presenter uid (0) nothing is subscribed, and the click only refreshes the
            // hide timer below.
            if (presenterUid != 0L) {
                // The toast is chosen from curSubscribeState after the call. On failure, a state
                // that is still subscribed means an unsubscribe failed. On success, a toast shows
                // only when now subscribed, so a successful unsubscribe shows none. The click is
                // reported in every case, with the resulting state.
                userInfoModule.subscribeIfNeed(presenterUid, true) { isSuccess, _ ->
                    if (!isSuccess) {
                        if (userInfoModule.curSubscribeState) {
                            BaseApp.runOnMainThread {
                                TvToast.text(
                                    "取消收藏失败"
                                )
                            }
                        } else if (!userInfoModule.curSubscribeState) {
                            BaseApp.runOnMainThread { TvToast.text("收藏失败") }
                        }
                    }
                    if (isSuccess && userInfoModule.curSubscribeState) {
                        BaseApp.runOnMainThread { TvToast.text("收藏成功") }
                    }
                    RoomReport.clickCollectIcon(
                        ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid,
                        0,
                        userInfoModule.curSubscribeState
                    )
                }
            }
            // Copied into a local so the smart cast holds; the timer is refreshed only while the
            // menu is both showing and focused.
            val mLiveMenu = mLiveMenu;
            if (mLiveMenu != null && mLiveMenu.isShowing && mLiveMenu.hasFocus()) {
                refreshHiddenDelay(SECOND_5);
            }
        }
        val btnTipOff = rootView.findViewById<View>(R.id.btn_tip_off)!!
        // Left from tip-off points to the collect button only when that button is visible.
        if (mAttendeeTv.visibility == View.VISIBLE) {
            FocusKeyHelper.bindFocusIds(btnTipOff, mAttendeeTv.id, View.FOCUS_LEFT)
        } else {
            FocusKeyHelper.bindFocusIds(btnTipOff, 0, View.FOCUS_LEFT)
        }

        btnTipOff.setOnClickListener {
            val presenterBaseInfo =
                ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
            // Opens the tip-off screen for the current presenter, labelled by barrage or normal
            // room mode, then hides the menu.
            RoomJumper.toTipOffActivity(
                this@LiveMenuFragment.activity, true, presenterBaseInfo, if (LiveRoomImpl.barrageMode()) {
                    "投屏直播间"
                } else {
                    "常规直播间"
                }
            )
            hideMenu()
        }
        // Set last, so any showMenu or hideMenu reached during the bindings above returns without
        // effect.
        mHasInit = true
        return rootView
    }

    /**
     * Returns false, leaving the key unhandled, when no live is running or the views are not built
     * yet.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val livingStatus = ServiceCenter.getService(ILiveInfoModule::class.java)
            .liveInfo.isBeginLiving
        if (!livingStatus) {
            KLog.debug(TAG, "onKeyDown $keyCode, is NoLiving")
            return false
        }
        if (!mHasInit) {
            return false
        }
        // With the menu hidden, for example, DPAD_DOWN shows it, reports the key, starts a 5 s
        // hide and consumes the key. With the menu showing, the same key only restarts the 5 s
        // hide and returns false.
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_MENU,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN
            -> if (mLiveMenu?.isShowing != true) {
                // 显示内容
                showMenu(false, keyCode == KeyEvent.KEYCODE_MENU)
                RoomReport.showPlayManagementModule(
                    ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid,
                    0,
                    keyCode
                )
                // 显示菜单，刷新消失任务
                refreshHiddenDelay(SECOND_5)
                return true
            } else {
                refreshHiddenDelay(SECOND_5)
            }
            // Back is consumed only to close a showing menu; with the menu hidden it falls through
            // to false.
            KeyEvent.KEYCODE_BACK -> {
                if (mLiveMenu?.isShowing == true) {
                    hideMenu()
                    return true
                }
            }
            else ->
                // 显示菜单，刷新消失任务
                if (mLiveMenu?.isShowing == true) {
                    refreshHiddenDelay(SECOND_5)
                }

        }
        return false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ServiceCenter.getService(INFTVLiveModule::class.java)
            .bindPresenterRecommendLiveList(this, object : ViewBinder<LiveMenuFragment, List<NFTVListItem>>() {
                override fun bindView(fragment: LiveMenuFragment?, list: List<NFTVListItem>?): Boolean {
                    // The menu is auto-shown only when the room was started externally, the list
                    // is non-empty, and this has not happened before. It then shows in external
                    // mode and hides after 10 s.
                    if (ServiceCenter.getService(INFTVLiveModule::class.java)
                            .isStartByExternal() && mAutoShowMenu && !list.isNullOrEmpty()
                    ) {
                        mAutoShowMenu = false
                        showMenu(true)
                        refreshHiddenDelay(SECOND_10)
                    }
                    return false
                }
            })
        // Registered after the binding is set up; this is undone by ArkUtils.unregister in
        // onDestroyView.
        ArkUtils.register(this)
    }

    fun isShowing(): Boolean {
        return mLiveMenu?.isShowing == true
    }

    override fun onResume() {
        super.onResume()
        mLiveMenu?.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onNoLoginRateLockStateChanged(event: ReservedPlaceholder?) {
        // Null events are ignored.
        event?.let {
            mLiveMenu?.refreshSettingRateLockState()
        }
    }

    companion object {
        const val TAG = "LiveMenuFragment"
        /**
         * Milliseconds, as postDelayed expects.
         */
        const val SECOND_5 = 5000L
        const val SECOND_10 = 10000L
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccessRefreshRate(event: EventLogin.LoginResultEvent?) {
        // Null events are ignored; otherwise the menu refreshes its rate settings after a login
        // result.
        event?.let {
            mLiveMenu?.refreshSettingRate()
        }
    }

}
