/*
 * Shows the live room's info overlay (title, game, online count and a subscribe button) and a
 * LiveRoomMenu that opens on remote keys, bus events or the first recommend list, then closes
 * itself later. Data arrives through ServiceCenter binders and a LiveData observer set up in
 * onInitView and onViewCreated, and the binders are released in onDestroyView and onDestroy. Every
 * show path ends in refreshHiddenDelay, which reposts mHiddenTask on the main handler, so the
 * newest call sets when the menu closes. mInited guards show and hide until the views exist.
 * Hiding hands focus back to mFocusCatcher.
 */
package com.dallevex.nftv.livingroom.fragment

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.app.BaseApp.gMainHandler
import com.duowan.ark.app.BaseApp.gStack
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.R
import com.dallevex.nftv.live.LiveEvent
import app.core.LivingRoomState
import com.dallevex.nftv.live.status.LivingStatus
import com.dallevex.nftv.livingroom.repositorys.ChannelRepository
import com.dallevex.nftv.livingroom.widgets.LiveRoomMenu
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.room.api.INFTVLiveModule
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.ui.app.BaseFragment
import com.duowan.base.widget.TvToast
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.nftv.util.NumberUtil
import com.dallevex.oak.componentkit.service.ServiceCenter
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class LiveMenuFragment: BaseFragment() {
    companion object{
        /**
         * Delays in milliseconds: 10 s after the automatic or event-driven open, 5 s after any key
         * press or subscribe click.
         */
        private const val SECOND_10 = 10000L
        private const val SECOND_5 = 5000L
    }

    /**
     * Set only as the last step of onInitView. Show, hide and key handling return early until
     * then, because reading the lateinit views earlier would throw.
     */
    private var mInited = false
    /**
     * Makes the automatic open from the recommend list happen at most once per fragment instance.
     */
    private var mAutoShowMenu = true

    private lateinit var mLivingInfoLayout : View
    private lateinit var mTitleTv: TextView
    private lateinit var mLivingGameTv: TextView
    private lateinit var mOnlineCountTv: TextView
    private lateinit var mAttendeeTv: TextView


    private var mLiveMenu: LiveRoomMenu? = null
    /**
     * View that gets focus when the menu hides. If it is never set, focus is left where it was.
     */
    private var mFocusCatcher: View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending auto-hide so it cannot run against a menu that is about to be
        // released.
        gMainHandler.removeCallbacks(mHiddenTask)

        ServiceCenter.getService(com.dallevex.nftv.live.room.api.INFTVLiveModule::class.java).unbindPresenterRecommendLiveList(this)
        ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.unbindingOnlineCount(this)
        ServiceCenter.getService(IUserInfoModule::class.java).unbindSubscribeStatus(this)
        mLiveMenu?.release()
        // Pairs with the register call at the end of onViewCreated, so the @Subscribe handlers
        // only run while the view exists.
        ArkUtils.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ServiceCenter.getService(com.dallevex.nftv.live.room.api.INFTVLiveModule::class.java)
            .bindPresenterRecommendLiveList(this,object :ViewBinder<LiveMenuFragment,List<NFTVListItem>>(){
                override fun bindView(view: LiveMenuFragment?, t: List<NFTVListItem>?): Boolean {
                    // Opens only for an external launch, on the first non-empty list. A null or
                    // empty list leaves mAutoShowMenu true, so a later list can still trigger the
                    // open.
                    if (ServiceCenter.getService(INFTVLiveModule::class.java).isStartByExternal){
                        if (mAutoShowMenu) {
                            if (t != null && t.isNotEmpty()) {
                                mAutoShowMenu = false
                                showMenu(true)
                                refreshHiddenDelay(SECOND_10)
                            }
                        }
                    }
                    return false
                }
            })
        ArkUtils.register(this)
    }

    override fun onResume() {
        super.onResume()
        mLiveMenu?.onResume()
    }

    override fun onInitView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.live_room_cover_layout, viewGroup, false)
        mLivingInfoLayout = inflate.findViewById<View>(R.id.ll_live_info_container)!!
        mTitleTv = inflate.findViewById<TextView>(R.id.living_title_tv)!!
        mLivingGameTv = inflate.findViewById<TextView>(R.id.living_game_tv)!!
        mOnlineCountTv = inflate.findViewById<TextView>(R.id.living_watcher_count_tv)!!
        mAttendeeTv = inflate.findViewById<TextView>(R.id.living_attendee_tv)!!

        // Context fallback: the fragment's activity, else the top of the activity stack, else the
        // inflated view's context.
        val activity = this.activity ?: gStack.topActivity ?: inflate.context
        val view = inflate.findViewById<View>(R.id.live_menu)!!
        mLiveMenu = LiveRoomMenu(activity,view)


        // The observer is tied to this fragment's lifecycle. A null notice changes nothing, and a
        // non-null one also reveals the info container.
        ChannelRepository.getInstance().getBeginLiveNotice().observe(this as LifecycleOwner, Observer { beginLiveNotice ->
            beginLiveNotice?.let {
                mLivingInfoLayout.visibility = View.VISIBLE
                mLivingGameTv.text = it.sGameName
                mTitleTv.text = it.sLiveDesc
                mTitleTv.isSelected = true
            }
        })

        ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.bindingOnlineCount(this,object :ViewBinder<LiveMenuFragment,Long>(){
            override fun bindView(view: LiveMenuFragment, count: Long): Boolean {
                // NumberUtil formats the raw count for display.
                mOnlineCountTv.text = NumberUtil.getNum(count)
                return false
            }
        })

        ServiceCenter.getService(IUserInfoModule::class.java).bindingSubscribeStatus(this,object :ViewBinder<LiveMenuFragment,Boolean>(){
            override fun bindView(view: LiveMenuFragment, t: Boolean): Boolean {
                // The label follows the subscribe state pushed by the user info module, not the
                // outcome of the last click.
                mAttendeeTv.text = if (t) "已收藏" else "收藏直播"
                return false
            }
        })
        FocusUtils.setNextFocus(mAttendeeTv
            ,0,View.FOCUS_LEFT,View.FOCUS_UP)
        // Pressing right from the subscribe button moves focus to the tip-off button.
        FocusUtils.setNextFocus(mAttendeeTv, R.id.btn_tip_off, View.FOCUS_RIGHT)

        // The button is hidden entirely when the app config disables the subscribe feature.
        mAttendeeTv.visibility = if (!ServiceCenter.getService(IAppConfig::class.java).subscribeFeatureEnable()) View.GONE else View.VISIBLE

        mAttendeeTv.setOnClickListener {
            val presenterUid = ServiceCenter.getService(
                ILiveInfoModule::class.java).liveInfo.presenterUid
            // A uid of 0 means no presenter is known, so no subscribe request is sent, but the
            // hide timer below can still be extended.
            if (presenterUid != 0L){
                ServiceCenter.getService(IUserInfoModule::class.java).subscribeIfNeed(presenterUid,true){ b, b2 ->
                    if (!b){
                        val curSubscribeState =
                            ServiceCenter.getService(IUserInfoModule::class.java).curSubscribeState
                        when{
                            // 当前收藏成功
                            curSubscribeState -> {
                                BaseApp.runOnMainThread { TvToast.text("取消收藏失败") }
                            }
                            !curSubscribeState -> {
                                BaseApp.runOnMainThread { TvToast.text("收藏失败") }
                            }
                        }
                    }
                    // A success toast appears only when the state ends up subscribed. A successful
                    // unsubscribe shows no toast.
                    if (b && ServiceCenter.getService(IUserInfoModule::class.java).curSubscribeState){
                        BaseApp.runOnMainThread { TvToast.text("收藏成功") }
                    }
                    // Reports the click with the current state whatever the result was.
                    RoomReport.clickCollectIcon(ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid,0,ServiceCenter.getService(
                        IUserInfoModule::class.java).curSubscribeState)
                }
            }
            // Clicking keeps a visible, focused menu open for 5 s more.
            if (mLiveMenu?.isShowing == true && mLiveMenu?.hasFocus() == true)
                refreshHiddenDelay(SECOND_5)
        }

        inflate.findViewById<View>(R.id.btn_tip_off)!!.setOnClickListener {
            RoomJumper.toTipOffActivity(this@LiveMenuFragment.activity, true,
                ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid, "常规直播间")
            // The menu is hidden after the tip-off page is launched.
            hideMenu()
        }

        mInited = true

        return inflate
    }

    fun setFocusCatcher(focusCatcher: View) {
        mFocusCatcher = focusCatcher
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLivingStatusChanged(changed: LivingRoomState) {
        // Only the stopped and no-living states hide the menu. Other status changes are ignored.
        if (changed.livingStatus == LivingStatus.Live_Stopped ||
            changed.livingStatus == LivingStatus.No_Living) {
            hideMenu()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onShowMenuEvent(event: Event.ShowMenuEvent) {
        // If the menu is already open, this returns without showing it again or resetting the hide
        // timer.
        if (mLiveMenu?.isShowing == true) {
            return
        }
        showMenu(false)
        refreshHiddenDelay(SECOND_10)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onHideMenuEvent(event: Event.HideMenuEvent) {
        hideMenu()
    }

    /**
     * The argument is in milliseconds. Removing first leaves at most one pending hide, so each
     * call replaces the deadline instead of adding another.
     */
    private fun refreshHiddenDelay(second: Long) {
        gMainHandler.removeCallbacks(mHiddenTask)
        gMainHandler.postDelayed(mHiddenTask, second)
    }

    /**
     * Returns true only when the key opened or closed the menu. While no live stream has begun, or
     * before init, every key returns false without touching the menu.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        val infoModule = ServiceCenter.getService(ILiveInfoModule::class.java)
        val isBeginLiving = infoModule.liveInfo.isBeginLiving
        if (!isBeginLiving) {
            KLog.debug("LiveMenuFragment","onKeyUp $keyCode, is NoLiving")
            return false
        }
        if (!mInited) {
            return false
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_MENU,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER->{
                // The first press opens the menu and is consumed, with isMenu true only for
                // KEYCODE_MENU. Later presses only extend the timer and return false, so the key
                // still reaches the focused menu views.
                if (mLiveMenu?.isShowing != true) {
                    showMenu(false,keyCode == KeyEvent.KEYCODE_MENU)
                    val liveInfo = ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo
                    RoomReport.showPlayManagementModule(liveInfo.presenterUid,0,keyCode)
                    refreshHiddenDelay(SECOND_5)
                    return true
                }
                refreshHiddenDelay(SECOND_5)
            }
            KeyEvent.KEYCODE_BACK->{
                // Back is consumed only when it closes an open menu. Otherwise it falls through to
                // the caller.
                if (mLiveMenu?.isShowing == true) {
                    hideMenu()
                    return true
                }
            }
            else->{
                // While the menu is open, any other key counts as activity and pushes the hide
                // back 5 s.
                if (mLiveMenu?.isShowing == true) {
                    refreshHiddenDelay(SECOND_5)
                }
            }
        }
        return false
    }

    fun menuShowing(): Boolean {
        // Reads false when the menu has not been created yet.
        return mLiveMenu?.isShowing ?: false
    }

    private fun hideMenu() {
        if (!mInited) {
            return
        }
        mLiveMenu?.hide()
        // The title is hidden together with the menu.
        mTitleTv.visibility = View.GONE
        // Clears the timer so a pending hide cannot fire again after a manual hide.
        gMainHandler.removeCallbacks(mHiddenTask)
        mFocusCatcher?.requestFocus()
    }

    private fun showMenu(startByExternal: Boolean) {
        showMenu(startByExternal,false)
    }

    private fun showMenu(startByExternal: Boolean, isMenu: Boolean) {
        if (!mInited) {
            return
        }
        mLiveMenu?.show(startByExternal,isMenu)
        mTitleTv.visibility = View.VISIBLE
    }

    /**
     * A single stored instance, so removeCallbacks matches the exact Runnable that was posted.
     */
    private val mHiddenTask: Runnable = Runnable { hideMenu() }

    override fun onDestroy() {
        // Repeats the onDestroyView unbinding for the online count and the subscribe status.
        ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.unbindingOnlineCount(this)
        ServiceCenter.getService(IUserInfoModule::class.java).unbindSubscribeStatus(this)
        super.onDestroy()
    }
}
