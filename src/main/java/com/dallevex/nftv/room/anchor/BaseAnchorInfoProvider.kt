/*
 * Connects an AbsAnchorInfoItem to an activity-scoped SubscribeViewModel. create() registers three
 * observers that send state and count changes into the item and show errors as toasts, then wires
 * the subscribe button click. release() removes those observers. Both check mShowSubscribeBtn, so
 * configSubscribeBtn must run before create(), and the flag must not change before release();
 * otherwise observers are added and never removed, or removal targets observers that were never
 * added.
 */
package com.dallevex.nftv.room.anchor

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import app.core.FocusKeyHelper
import android.arch.lifecycle.LifecycleOwner
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.room.model.SubscribeViewModel
import com.dallevex.nftv.room.model.ViewModelFactory
import com.dallevex.nftv.ui.app.BaseActivity

open class BaseAnchorInfoProvider {

    val infoItem: AbsAnchorInfoItem

    val context: Context

    val mSubscribeViewModel: SubscribeViewModel?

    var mShowSubscribeBtn = true

    constructor(context: Context, infoItem: AbsAnchorInfoItem) {
        this.context = context
        this.infoItem = infoItem
        // Only a BaseActivity context gets a view model. Any other context leaves it null, and
        // then create() and release() do nothing. This is also why the LifecycleOwner casts in
        // create() only run on an activity.
        mSubscribeViewModel = if (context is BaseActivity) ViewModelProviders.of(context as FragmentActivity, ViewModelFactory()).get(SubscribeViewModel::class.java) else null

    }

    /**
     * All three observers ignore null emissions. This one shows non-null error messages as a
     * toast.
     */
    var mSubscribeErrorMgsObserver = Observer<String> {
        it?.apply {
            TvToast.text(it)
        }
    }
    var mSubscribeStateObserver = Observer<Boolean> {
        it?.apply {
            infoItem.setSubscribeState(it)
        }
    }
    var mSubscribeCountObserver = Observer<Long> {
        it?.apply {
            infoItem.setSubscribeCount(it)
        }
    }

    fun setVisibility(visibility: Int) {
        infoItem.setVisibility(visibility)
    }

    /**
     * A uid of 0 means there is no anchor, so the subclass hook is not called.
     */
    private fun subscribe(subscribe: Boolean, uid: Long) {
        if (uid == 0L) return
        subscribeAction(subscribe, uid)
    }

    /**
     * Subclass hook that receives the requested state and the uid. It is empty here.
     */
    open fun subscribeAction(subscribe: Boolean, uid: Long) {
    }

    open fun showSubscribeBtn(): Boolean {
        return mShowSubscribeBtn
    }

    open fun create() {

        mSubscribeViewModel?.apply {
            if (mShowSubscribeBtn) {
                mSubscribeState.observe(context as LifecycleOwner, mSubscribeStateObserver)
                mSubscribeErrorMsg.observe(context as LifecycleOwner, mSubscribeErrorMgsObserver)
                mSubscribeCount.observe(context as LifecycleOwner, mSubscribeCountObserver)

                // The button's selected state is read as "already subscribed". Inside apply, the
                // zero-argument unSubscribe()/subscribe() calls go to the view model. The hook
                // then receives the opposite of the current selection together with the view
                // model's mUid.
                infoItem.getSubscribeButton()?.setOnClickListener {
                    // Clicks are dropped whenever ClickUtil.canClick() returns false.
                    if (!com.dallevex.nftv.util.ClickUtil.canClick()) {
                        return@setOnClickListener
                    }
                    if (it.isSelected) {
                        unSubscribe()
                    } else {
                        subscribe()
                    }
                    subscribe(!it.isSelected, mSubscribeViewModel!!.mUid)

                }
            }
        }


    }

    /**
     * The dynamic config key defaults to true. When it is false, the button is hidden and made
     * non-focusable, so D-pad navigation skips it.
     */
    fun configSubscribeBtn(dynamicConfigKey: String) {
        mShowSubscribeBtn = ServiceCenter.getService(IDynamicConfigModule::class.java)
                .getBoolean(dynamicConfigKey, true)
        if (!mShowSubscribeBtn) {
            infoItem.hideSubscribeBtn()
            infoItem.getSubscribeButton()?.isFocusable = false
        }
    }


    open fun release() {
        mSubscribeViewModel?.apply {
            if (mShowSubscribeBtn) {
                mSubscribeState.removeObserver(mSubscribeStateObserver)
                mSubscribeErrorMsg.removeObserver(mSubscribeErrorMgsObserver)
                mSubscribeCount.removeObserver(mSubscribeCountObserver)
            }
        }
    }

    /**
     * Pressing down from either the subscribe button or the live room entry moves focus to the
     * view with the given id.
     */
    open fun setAnchorFocusDownId(id: Int) {
        FocusKeyHelper.bindFocusIds(infoItem.getSubscribeButton(), id, View.FOCUS_DOWN)
        FocusKeyHelper.bindFocusIds(infoItem.getToLiveRoomView(), id, View.FOCUS_DOWN)
    }
}
