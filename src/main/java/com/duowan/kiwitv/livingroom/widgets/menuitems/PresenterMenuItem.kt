/*
 * Shows the current presenter in the live room menu: the tab shows the avatar and name, and the
 * page adds the room number, announcement and a subscribe button with a count. Observers
 * registered in init fill these views from the ChannelRepository singleton and from an
 * activity-scoped SubscribeViewModel, all tied to the activity's lifecycle. Each non-null channel
 * pid is handed to the view model, whose subscribe state and count come back through the same
 * observers. Button clicks report an event and call the view model, and selecting the item reports
 * a page view.
 */
package com.duowan.kiwitv.livingroom.widgets.menuitems

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.BeginLiveNotice
import com.duowan.HUYA.UserProfile
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.base.app.BaseActivity
import com.duowan.base.widget.TvAvatarImageView
import com.duowan.biz.report.huya.NFReportConst
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.livingroom.repositorys.ChannelRepository
import com.duowan.kiwitv.livingroom.viewmodels.NFTVViewModelFactory
import com.duowan.kiwitv.livingroom.viewmodels.SubscribeViewModel
import com.duowan.kiwitv.livingroom.widgets.BaseMenuItem
import com.duowan.kiwitv.livingroom.widgets.LiveRoomMenu
import com.dallevex.nftv.R

class PresenterMenuItem(menu: LiveRoomMenu, indicator: View, page: View) : BaseMenuItem(menu, indicator, page) {

    companion object {
        const val TAG = "PresenterMenuItem"
    }

    /**
     * Tab views come from the indicator and page views from the page parameter, so the presenter
     * name and avatar are written to both sets.
     */
    private val mTabAvatar: TvAvatarImageView = indicator.findViewById<TvAvatarImageView>(R.id.living_presenter_tab_icon)
    private val mTabName: TextView = indicator.findViewById<TextView>(R.id.living_presenter_tab_name)
    private var mPresenterAvatar: TvAvatarImageView = page.findViewById<TvAvatarImageView>(R.id.living_presenter_icon)
    private var mPresenterName: TextView = page.findViewById<TextView>(R.id.living_presenter_name)
    private var mLivingRoomNum: TextView = page.findViewById<TextView>(R.id.living_room_num)
    private var mLivingNotice: TextView = page.findViewById<TextView>(R.id.living_presenter_notice)
    private var mSubscribeState: TextView = page.findViewById<TextView>(R.id.living_presenter_subscribe_state_text)
    private var mSubscribeCount: TextView = page.findViewById<TextView>(R.id.living_presenter_subscribe_count)
    private var mSubscribeButton: View = page.findViewById<View>(R.id.living_presenter_subscribe_container)
    private var mSubscribeIcon: ImageView = page.findViewById<ImageView>(R.id.living_presenter_subscribe_icon)
    private var mPresenterContainerTitle: View = page.findViewById<View>(R.id.living_presenter_notice_title)

    private val mSubscribeViewModel: SubscribeViewModel
    init {
         // The page's context must be a BaseActivity, and a LifecycleOwner for the observers
         // below, or these casts throw ClassCastException. Scoping the view model to the activity
         // means any other code asking this activity for SubscribeViewModel gets the same
         // instance.
         mSubscribeViewModel = ViewModelProviders.of(page.context as BaseActivity, NFTVViewModelFactory()).get(SubscribeViewModel::class.java)

        val presenterInfoLiveData = ChannelRepository.getInstance().presenterInfo
        // Observers are bound to the activity's lifecycle, so they fire only while it is at least
        // started and are removed when it is destroyed; a null profile is skipped and keeps the
        // previous name.
        presenterInfoLiveData.observe(page.context as LifecycleOwner, android.arch.lifecycle.Observer<UserProfile> {
            if (it == null) return@Observer
            mTabName.text = it.tPresenterBase.sPresenterName
            mPresenterName.text = it.tPresenterBase.sPresenterName
        })

        val channelPidLiveData = ChannelRepository.getInstance().channelPid
        // On a new channel pid, the viewmodel switches to that presenter's subscribe state.
        channelPidLiveData.observe(page.context as LifecycleOwner, android.arch.lifecycle.Observer<Long> {
            if (it == null) return@Observer
            mSubscribeViewModel.changeSubscribedUser(it)
        })

        val beginLiveNoticeLiveData = ChannelRepository.getInstance().beginLiveNotice
        beginLiveNoticeLiveData.observe(page.context as LifecycleOwner, android.arch.lifecycle.Observer<BeginLiveNotice> {
            if (it == null) return@Observer
            // The room id is formatted into the living_room_id string resource, and the same
            // avatar URL feeds both the tab and page avatars.
            mLivingRoomNum.text = BaseApp.gContext.getString(R.string.living_room_id, it.iRoomId)
            mTabAvatar.display(it.sAvatarUrl)
            mPresenterAvatar.display(it.sAvatarUrl)
        })

        val announcementLiveData = ChannelRepository.getInstance().announcement
        // There is no null check here because setPresenterNotice takes a nullable string and
        // decides the title's visibility itself.
        announcementLiveData.observe(page.context as LifecycleOwner, android.arch.lifecycle.Observer<String> {
            setPresenterNotice(it)
        })

        val subscribeStateLiveData = mSubscribeViewModel.mSubscribeState
        // setSubscribeState ignores null, so an unset state leaves the button as it was.
        subscribeStateLiveData.observe(page.context as LifecycleOwner, android.arch.lifecycle.Observer<Boolean> {
            setSubscribeState(it)
        })

        val subscribeCountLiveData = mSubscribeViewModel.mSubscribeCount
        subscribeCountLiveData.observe(page.context as LifecycleOwner, android.arch.lifecycle.Observer<Int> {
            if (it == null) return@Observer
            setSubscribeCount(it)
        })

        // The button's selected flag mirrors the last state set in setSubscribeState, so a click
        // toggles. When it is selected (subscribed), the click reports the unsubscribe event and
        // unsubscribes; otherwise it reports the subscription event and subscribes. The event is
        // sent before the view model call, whatever that call's outcome.
        mSubscribeButton.setOnClickListener {
            if (it.isSelected) {
                Report.event(NFReportConst.CLICK_LIVE_UNSUBSCRIBE)
                mSubscribeViewModel.unSubscribe()
            } else {
                Report.event(NFReportConst.CLICK_LIVE_SUBSCRIPTION)
                mSubscribeViewModel.subscribe()
            }
        }
        // Pressing down from the button moves focus to the tab indicator, whose focus listener in
        // BaseMenuItem selects this item again.
        mSubscribeButton.nextFocusDownId = indicator.id

    }

    /**
     * The title row is hidden for an empty announcement, yet the text is still assigned, so a null
     * or empty value clears the old notice.
     */
    private fun setPresenterNotice(string: String?) {
        if (FP.empty(string)) {
            mPresenterContainerTitle.visibility = View.GONE
        } else {
            mPresenterContainerTitle.visibility = View.VISIBLE
        }
        mLivingNotice.text = string
    }

    private fun setSubscribeState(isSubscribed: Boolean?) {
        if (isSubscribed == null) return
        mSubscribeButton.isSelected = isSubscribed

        // When subscribed, the button reads as subscribed, the label and count use the subscribe
        // colour selector, and the icon is hidden; when not, they use the unsubscribe selector and
        // the icon is shown.
        if (isSubscribed) {
            mSubscribeState.setText(R.string.subscribed)
            mSubscribeState.setTextColor(mSubscribeState.context.resources.getColorStateList(R.color.living_setting_subscribe_font_selector))
            mSubscribeCount.setTextColor(mSubscribeState.context.resources.getColorStateList(R.color.living_setting_subscribe_font_selector))
            mSubscribeIcon.visibility = View.GONE
        } else {
            mSubscribeState.setText(R.string.subscribe)
            mSubscribeState.setTextColor(mSubscribeState.context.resources.getColorStateList(R.color.living_setting_unsubscribe_font_selector))
            mSubscribeCount.setTextColor(mSubscribeState.context.resources.getColorStateList(R.color.living_setting_unsubscribe_font_selector))
            mSubscribeIcon.visibility = View.VISIBLE
        }
    }

    private fun setSubscribeCount(subscribeCount: Int) {
        // The count is shown as a plain decimal, so 12345 appears as "12345" with no grouping.
        mSubscribeCount.text = subscribeCount.toString()
    }

    override fun select() {
        // super.select() makes the page visible first, and the anchor page view is then reported
        // on every selection, so refocusing the tab reports it again.
        super.select()
        Report.event(NFReportConst.PAGEVIEW_LIVE_ANCHOR)
    }

}
