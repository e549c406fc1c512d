/*
 * Shows the current presenter's avatar, name and subscriber count above a cast-screen menu and
 * lets the user subscribe or unsubscribe from it. onCreate finds the views, registers for events
 * and binds to the live-info module or the video module, depending on isLiveRoom. Each bound
 * update goes through fillView, which caches the presenter fields and asks the shared
 * SubscribeViewModel for the subscription state. The view model's LiveData then drives the button
 * text, the container's selected flag and MenuRepository. release must be called to undo the
 * registrations, bindings and observers made in onCreate.
 */
package com.dallevex.nftv.dlna.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duowan.HUYA.PresenterActivityEx
import com.duowan.HUYA.UserProfile
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.google.gson.JsonObject
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper
import com.dallevex.nftv.dlna.R
import com.dallevex.nftv.dlna.menu.data.MenuRepository
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule
import com.dallevex.nftv.login.api.EventLogin
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.room.model.SubscribeViewModel
import com.dallevex.nftv.room.model.ViewModelFactory
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.ui.widget.TvAvatarImageView
import com.duowan.base.widget.TvToast
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.nftv.util.NumberUtil
import com.dallevex.oak.componentkit.service.ServiceCenter

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

/**
 * 菜单上方的主播信息
 */
class MenuAnchorInfoView constructor(private val isLiveRoom: Boolean, private val context: Context) {
    private var mContainer: View? = null
    private var mIvAvatar: TvAvatarImageView? = null
    private var mTvNick: TextView? = null
    private var mTvSubscribeCount: TextView? = null
    private var mTvSubscribe: TextView? = null
    private var mIvSubscribe: ImageView? = null
    /**
     * Stays false until fillView has run once, so setVisibility cannot show an empty container
     * before any presenter data arrives.
     */
    private var mHasSettingInfo = false
    /**
     * Zero means no presenter has been filled yet; onLoginSuccess uses this to skip the refresh.
     */
    private var mPresenterId: Long = 0
    private var mGameName: String = ""
    private var mNickname: String = ""
    private var mAvatar: String = ""

    /**
     * Only a BaseActivity context gets a view model. With any other context this is null, and
     * subscription checking, the click handler and observer cleanup are all skipped.
     */
    private val mSubscribeViewModel: SubscribeViewModel? = if (context is BaseActivity) {
        ViewModelProviders.of(context, ViewModelFactory()).get(SubscribeViewModel::class.java)
    } else {
        null
    }

    private val mSubscribeErrorMgsObserver = Observer<String> {
        if (it != null) {
            TvToast.text(it)
        }
    }

    private val mSubscribeStateObserver = Observer<Boolean> {
        if (it != null) {
            setSubscribeState(it)
        }
    }
    /**
     * Mirrors the result of a subscribe action into MenuRepository, using the fields that fillView
     * cached. If fillView has not run yet, the item is added with id 0 and empty strings.
     */
    private val mSubscribeActionObserver = Observer<Boolean> {
        if (it != null) {
            if (it) {
                MenuRepository.getInstance().addSubscribeItem(mPresenterId, mNickname, mAvatar, mGameName)
            } else {
                MenuRepository.getInstance().removeSubscribeItem(mPresenterId)
            }
        }
    }

    /**
     * The container's selected flag holds the subscribed state; the click handler in
     * checkSubscribe reads it to pick between subscribe and unsubscribe.
     */
    private fun setSubscribeState(isSubscribed: Boolean?) {
        if (isSubscribed == null) {
            return
        }
        if (isSubscribed) {
            mTvSubscribe?.setText(R.string.subscribed)
            mIvSubscribe?.visibility = View.GONE
        } else {
            mTvSubscribe?.setText(R.string.subscribe)
            mIvSubscribe?.visibility = View.VISIBLE
        }
        mContainer?.isSelected = isSubscribed
    }

    fun onCreate(container: View) {
        // When the feature is off, nothing is bound or registered. release returns early under the
        // same check.
        if (!DLNAFeatureConfigHelper.anchorInfoFeatureEnable()) {
            return
        }
        mContainer = container.findViewById<View>(R.id.author_info_above_menu)
        mIvAvatar = container.findViewById<TvAvatarImageView>(R.id.iv_author_avatar)
        mTvNick = container.findViewById<TextView>(R.id.tv_author_name)
        mTvSubscribeCount = container.findViewById<TextView>(R.id.tv_subscribe_count)
        mTvSubscribe = container.findViewById<TextView>(R.id.tv_subscribe_action)
        mIvSubscribe = container.findViewById<ImageView>(R.id.iv_subscribe)
        // Registers this object so that onLoginSuccess receives login events; release unregisters
        // it.
        ArkUtils.register(this)
        if (isLiveRoom) {
            val liveInfoModule = ServiceCenter.getService(ILiveInfoModule::class.java)
            liveInfoModule.bindPresenterLivingInfo(this, object : ViewBinder<MenuAnchorInfoView, LiveChannelEvent.PresenterInfo>() {
                override fun bindView(view: MenuAnchorInfoView, presenterInfo: LiveChannelEvent.PresenterInfo?): Boolean {
                    val profile: UserProfile? = presenterInfo?.userProfile
                    if (profile == null) {
                        return false
                    }
                    // Fills the view only when both the presenter base and the user base are
                    // present. The game name falls back to an empty string if there is no recent
                    // live.
                    if (profile.tPresenterBase != null && profile.tUserBase != null) {
                        fillView(profile.tUserBase.lUid, profile.tUserBase.sAvatarUrl,
                                profile.tPresenterBase.sPresenterName, profile.tUserBase.iSubscribedCount.toLong(),
                                profile.tRecentLive?.sGameName ?: "")
                    }
                    return false
                }
            })
        } else {
            val videoModule = ServiceCenter.getService(IDLNAVideoModule::class.java)
            videoModule.bindingAuthorInfo(this, object : ViewBinder<MenuAnchorInfoView, PresenterActivityEx>() {
                override fun bindView(view: MenuAnchorInfoView?, item: PresenterActivityEx?): Boolean {
                    if (item != null) {
                        // Records the presenter in MenuRepository before filling, so later menu
                        // actions know the current presenter.
                        MenuRepository.getInstance().setCurrentPresenterId(item.lUid)
                        fillView(item.lUid, item.sAvatar, item.sNick, item.lSubscribeCount,
                                item.tLive?.sGameName ?: "")
                    }
                    return false
                }

            })
        }
        // 检查订阅状态
        checkSubscribe()
    }

    fun setAnchorInfoViewFocusDownId(focusDownId: Int) {
        mContainer?.let {
            FocusUtils.setNextFocus(it, focusDownId, View.FOCUS_DOWN)
        }
    }

    /**
     * Every bound update goes through here. It overwrites the cached presenter fields that the
     * subscribe-action observer and onLoginSuccess read later.
     */
    private fun fillView(presenterId: Long, avatarUrl: String?, name: String?,
                         subscribeCount: Long, gameName: String) {
        this.mGameName = gameName
        this.mAvatar = avatarUrl ?: ""
        this.mNickname = name ?: ""
        this.mPresenterId = presenterId

        mIvAvatar?.display(avatarUrl)
        setAnchorName(name)
        mTvSubscribeCount?.text = NumberUtil.getNum(subscribeCount) + "订阅"
        // From this point on, setVisibility is allowed to change the container.
        mHasSettingInfo = true

        val isLogin = ServiceCenter.getService(ILoginModule::class.java).isLogin()
        // Subscription state is only requested for a logged-in user; onLoginSuccess makes the same
        // request later if login happens after the data arrives.
        if (isLogin) {
            mSubscribeViewModel?.changeSubscribedUser(presenterId, true)
        }
    }

    /**
     * The casts to LifecycleOwner rely on the context being the same activity that produced the
     * view model, so the observers stop with that activity's lifecycle.
     */
    private fun checkSubscribe() {
        mSubscribeViewModel?.let { viewModel ->
            viewModel.mSubscribeState.observe(context as LifecycleOwner, mSubscribeStateObserver)
            viewModel.mSubscribeAction.observe(context as LifecycleOwner, mSubscribeActionObserver)
            viewModel.mSubscribeErrorMsg.observe(context as LifecycleOwner, mSubscribeErrorMgsObserver)
            mContainer?.setOnClickListener {
                // A click from a logged-out user goes to the user center instead of subscribing.
                if (!ServiceCenter.getService(ILoginModule::class.java).isLogin()) {
                    ArkUtils.send(Event.ToUserCenterEvent())
                    return@setOnClickListener
                }
                // ClickUtil.canClick gates repeated clicks, so a rapid double press does not send
                // two actions.
                if (ClickUtil.canClick()) {
                    if (it.isSelected) {
                        viewModel.unSubscribe()
                    } else {
                        viewModel.subscribe()
                    }
                    // The report is sent with the opposite of the current selected flag, using the
                    // uid held by the view model.
                    subscribe(!it.isSelected, viewModel.mUid)
                }
            }
        }
    }

    private fun subscribe(subscribe: Boolean, uid: Long) {
        // A zero uid means there is no known presenter, so nothing is reported.
        if (uid == 0L) {
            return
        }
        val json = JsonObject()
        json.addProperty("uid", uid.toString())
        // The page label and event key depend on the room type: live room or video room, each with
        // a subscription or unsubscription event.
        if (isLiveRoom) {
            json.addProperty("curpage", "投屏直播间")
            if (subscribe) {
                Report.event("usr/click/live/subscription", json)
            } else {
                Report.event("usr/click/live/unsubscription", json)
            }
        } else {
            json.addProperty("curpage", "投屏点播间")
            if (subscribe) {
                Report.event("usr/click/videoroom/subscription", json)
            } else {
                Report.event("usr/click/videoroom/unsubscription", json)
            }
        }
    }

    private fun setAnchorName(name: String?) {
        if (mTvNick == null) {
            return
        }
        if (name != null) {
            // Names longer than eight characters get a seven-em limit, otherwise eight. For
            // example, a 10-character name gets maxEms 7. A null name leaves the limit as it was
            // and clears the text.
            if (name.length > 8) {
                mTvNick?.setMaxEms(7)
            } else {
                mTvNick?.setMaxEms(8)
            }
        }
        mTvNick?.text = name
    }


    /**
     * Delivered on a background thread. It only re-requests the subscription state for a presenter
     * that is already filled and only while the feature is enabled.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    fun onLoginSuccess(loginSuccess: EventLogin.LoginSuccess) {
        if (mPresenterId > 0 && DLNAFeatureConfigHelper.anchorInfoFeatureEnable()) {
            mSubscribeViewModel?.changeSubscribedUser(mPresenterId, true)
        }
    }

    fun setVisibility(visibility: Int) {
        // Ignored until presenter info has been filled, so the container keeps its layout
        // visibility until then.
        if (!mHasSettingInfo) {
            return
        }
        mContainer?.setVisibility(visibility)
    }


    fun changeLive() {

    }

    /**
     * Undoes onCreate in the same order: event registration, the module binding that matches the
     * room type, and then the three LiveData observers.
     */
    fun release() {
        if (!DLNAFeatureConfigHelper.anchorInfoFeatureEnable()) {
            return
        }
        ArkUtils.unregister(this)
        if (isLiveRoom) {
            ServiceCenter.getService(ILiveInfoModule::class.java).unbindingPresenterLivingInfo(this)
        } else {
            ServiceCenter.getService(IDLNAVideoModule::class.java).unbindingAuthorInfo(this)
        }
        mSubscribeViewModel?.let {
            it.mSubscribeState.removeObserver(mSubscribeStateObserver)
            it.mSubscribeAction.removeObserver(mSubscribeActionObserver)
            it.mSubscribeErrorMsg.removeObserver(mSubscribeErrorMgsObserver)
        }
    }
}
