/*
 * Fills the presenter tab of the live-room menu and handles subscribing to the current presenter.
 * The constructor takes views from the indicator and the page and gets an activity-scoped
 * SubscribeViewModel. It then registers observers on the menu's view model and on the subscribe
 * model, all tied to the page's activity lifecycle. The channel pid observer points the subscribe
 * model at a presenter, and that model's state and count updates then restyle the page. The
 * subscribe button reads its own selected flag to choose between subscribing and unsubscribing,
 * and setSubscribeState keeps that flag in step with the last known state.
 */
package com.duowan.kiwitv.liveroom.widgets.menuitems

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.base.app.BaseActivity
import com.duowan.base.widget.TvAvatarImageView
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.liveroom.viewmodels.NFTVViewModelFactory
import com.duowan.kiwitv.liveroom.viewmodels.SubscribeViewModel
import com.duowan.kiwitv.liveroom.widgets.BaseMenuItem
import com.duowan.kiwitv.liveroom.widgets.LiveRoomMenu
import com.dallevex.nftv.R

class PresenterMenuItem(menu: LiveRoomMenu, indicator: View, page: View) : BaseMenuItem(menu, indicator, page) {

    companion object {
        const val TAG = "PresenterMenuItem"
    }

    private val mTabAvatar = indicator.findViewById<TvAvatarImageView>(R.id.living_presenter_tab_icon)
    private val mTabName = indicator.findViewById<TextView>(R.id.living_presenter_tab_name)

    private var mPresenterAvatar = page.findViewById<TvAvatarImageView>(R.id.living_presenter_icon)
    private var mPresenterName = page.findViewById<TextView>(R.id.living_presenter_name)
    private var mLivingRoomNum = page.findViewById<TextView>(R.id.living_room_num)
    private var mLivingNotice = page.findViewById<TextView>(R.id.living_presenter_notice)
    private var mSubscribeState = page.findViewById<TextView>(R.id.living_presenter_subscribe_state_text)
    private var mSubscribeCount = page.findViewById<TextView>(R.id.living_presenter_subscribe_count)
    private var mSubscribeButton = page.findViewById<View>(R.id.living_presenter_subscribe_container)
    private var mSubscribeIcon = page.findViewById<ImageView>(R.id.living_presenter_subscribe_icon)
    private var mPresenterContainerTitle = page.findViewById<View>(R.id.living_presenter_notice_title)

    private val mSubscribeViewModel: SubscribeViewModel

    init {
        // The model is scoped to the activity, so other users of SubscribeViewModel in that
        // activity share this instance. page.context must be a BaseActivity or this cast throws.
        mSubscribeViewModel =
            ViewModelProviders.of((page.context as BaseActivity), NFTVViewModelFactory()).get(SubscribeViewModel::class.java)

        // The tab label and the page title both show the presenter name. Null values are skipped,
        // so the last name shown stays in place.
        menu.viewModel.mPresenterInfo.observe(page.context as LifecycleOwner, Observer { presenterInfo ->
            if (presenterInfo == null) return@Observer
            mTabName.text = presenterInfo.tPresenterBase.sPresenterName
            mPresenterName.text = presenterInfo.tPresenterBase.sPresenterName
        })

        // Each new channel pid points the subscribe model at that presenter.
        menu.viewModel.mChannelPid.observe(page.context as LifecycleOwner, Observer { pid ->
            if (pid == null) return@Observer
            mSubscribeViewModel.changeSubscribedUser(pid)
        })

        menu.viewModel.mBeginLiveNotice.observe(page.context as LifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            // The room id is formatted into the living_room_id string. The same avatar URL feeds
            // both the tab icon and the page icon.
            mLivingRoomNum.text = BaseApp.gContext.getString(R.string.living_room_id, it.iRoomId)
            mTabAvatar.display(it.sAvatarUrl)
            mPresenterAvatar.display(it.sAvatarUrl)
        })

        menu.viewModel.mAnnouncement.observe(page.context as LifecycleOwner, Observer { notice ->
            setPresenterNotice(notice)
        })

        mSubscribeViewModel.mSubscribeState.observe(page.context as LifecycleOwner, Observer {
            setSubscribeState(it)
        })

        mSubscribeViewModel.mSubscribeCount.observe(page.context as LifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            setSubscribeCount(it)
        })

        // isSelected is set only by setSubscribeState. A click before any state has arrived is
        // therefore treated as unsubscribed and calls subscribe.
        mSubscribeButton.setOnClickListener {
            if (it.isSelected) {
                Report.event("click/live/unsubscribe")
                mSubscribeViewModel.unSubscribe()
            } else {
                Report.event("click/live/subscription")
                mSubscribeViewModel.subscribe()
            }
        }
        // Pressing down from the subscribe button moves focus back to this item's tab indicator.
        mSubscribeButton.setNextFocusDownId(indicator.id)
    }

    /**
     * The notice title is hidden when FP.empty reports the notice empty. The text is set either
     * way, so an empty notice replaces any earlier one.
     */
    private fun setPresenterNotice(notice: String?) {
        if (FP.empty(notice)) {
            mPresenterContainerTitle.visibility = View.GONE
        } else {
            mPresenterContainerTitle.visibility = View.VISIBLE
        }
        mLivingNotice.text = notice
    }

    /**
     * A null state returns early and keeps the button, labels and colors from the previous value.
     * When subscribed, the label and count use the subscribed color selector and the icon is
     * hidden. Otherwise they use the unsubscribe selector and the icon is shown.
     */
    private fun setSubscribeState(isSubscribed: Boolean?) {
        if (isSubscribed == null) {
            return
        }
        mSubscribeButton.isSelected = isSubscribed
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
        mSubscribeCount.text = subscribeCount.toString()
    }

    /**
     * Each time this tab is selected, a page view event is reported after the base selection runs.
     */
    override fun select() {
        super.select()
        Report.event("pageview/live/anchor")
    }
}
