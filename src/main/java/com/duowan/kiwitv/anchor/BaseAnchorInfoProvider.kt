/*
 * Wires an anchor info item's subscribe button to a shared SubscribeViewModel and logs
 * subscription clicks. The constructor reads a dynamic config flag and hides the button when the
 * flag is off. The flag's key depends on whether the instance is the live-room subclass. The view
 * model is obtained only when the context is a BaseActivity. create() registers LiveData observers
 * that push state, count and error text into the item, and attaches the click handler. release()
 * removes the same observers, so the two calls belong together as a pair.
 */
package com.duowan.kiwitv.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.view.View

import com.duowan.base.app.BaseActivity
import com.duowan.base.widget.TvToast
import com.duowan.kiwitv.livingroom.viewmodels.NFTVViewModelFactory
import com.duowan.kiwitv.livingroom.viewmodels.SubscribeViewModel
import com.duowan.kiwitv.utils.FocusUtils
import com.duowan.util.ClickUtil
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.report.api.Report
import com.dallevex.oak.componentkit.service.ServiceCenter

open class BaseAnchorInfoProvider(private val context: Context, private val infoItem: AbsAnchorInfoItem) {

    /**
     * Null when the context is not a BaseActivity; every use goes through a safe call, so all
     * subscribe handling is then skipped.
     */
    protected val mSubscribeViewModel: SubscribeViewModel?
    private var mShowSubscribeBtn = true

    private val mSubscribeErrorMgsObserver = Observer<String> { errorMsg ->
        errorMsg?.let {
            TvToast.text(it)
        }
    }

    /**
     * Null state values are ignored rather than clearing the button's subscribed look.
     */
    private val mSubscribeStateObserver = Observer<Boolean> { isSubscribe ->
        isSubscribe ?: return@Observer
        infoItem.setSubscribeState(isSubscribe)
    }

    private val mSubscribeCountObserver = Observer<Long> { count->
        count?.let {
            infoItem.setSubscribeCount(it)
        }
    }

    init {
        // Defaults to true when the config holds no value for the key.
        mShowSubscribeBtn = ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(dynamicConstant(), true)
        if(!mShowSubscribeBtn){
            infoItem.hideSubscribeBtn()
            infoItem.subscribeButton?.apply { isFocusable = false }
        }
        val subscribeViewModelProvider = if (context is BaseActivity) ViewModelProviders.of(context, NFTVViewModelFactory()) else null
        mSubscribeViewModel = subscribeViewModelProvider?.get(SubscribeViewModel::class.java)
    }

    private fun dynamicConstant(): String {
        // The type check works during construction because it depends only on the runtime class,
        // not on any subclass field.
        return if (this is LiveAnchorInfoProvider) {
            "key_show_live_room_subscribe_btn"
        }else{
            "key_show_video_room_subscribe_btn"
        }
    }
    open fun showSubscribeBtn(): Boolean {
        return  mShowSubscribeBtn
    }

    open fun setAnchorFocusDownId(anchorFocusDownId: Int) {
        FocusUtils.setNextFocus(infoItem.subscribeButton, anchorFocusDownId, View.FOCUS_DOWN)
        FocusUtils.setNextFocus(infoItem.toLiveRoomView, anchorFocusDownId, View.FOCUS_DOWN)
    }

    open fun create(){
        mSubscribeViewModel?.apply {
            if (mShowSubscribeBtn) {
                // The cast relies on the view model existing, which happens only for a
                // BaseActivity context; that context is then the owner for all three observers.
                mSubscribeState.observe(context as LifecycleOwner, mSubscribeStateObserver)
                mSubscribeErrorMsg.observe(context, mSubscribeErrorMgsObserver)
                mSubscribeCount.observe(context, mSubscribeCountObserver)
                infoItem.subscribeButton?.setOnClickListener { v ->
                    if (ClickUtil.canClick()) {
                        if (v.isSelected) {
                            unSubscribe()
                        } else {
                            subscribe()
                        }
                        // Logs the opposite of the selected state. A selected button runs
                        // unSubscribe and logs an unsubscription, provided the selection has not
                        // changed by the time it is read again.
                        subscribeAction(!v.isSelected, mUid)
                    }
                }
            }
        }
    }

    open fun release(){
        mSubscribeViewModel?.apply {
            // Guarded by the same flag as create, so observers are removed only when they were
            // added.
            if (mShowSubscribeBtn) {
                mSubscribeState.removeObserver(mSubscribeStateObserver)
                mSubscribeErrorMsg.removeObserver(mSubscribeErrorMgsObserver)
                mSubscribeCount.removeObserver(mSubscribeCountObserver)
            }
        }
    }

    internal fun subscribeAction(subscribe: Boolean,uid: Long) {
        // A uid of 0 sends no event at all.
        if(uid == 0L){
            return
        }
        if(this is LiveAnchorInfoProvider){
            if(subscribe){
                Report.event("usr/click/live/subscription","uid",uid.toString())
            }else {
                Report.event("usr/click/live/unsubscription","uid",uid.toString())
            }
        }else {
            if(subscribe) {
                Report.event("usr/click/videoroom/subscription", "uid", uid.toString())
            }
            else {
                Report.event("usr/click/videoroom/unsubscription", "uid", uid.toString())
            }
        }
    }

    fun setVisibility(visibility: Int){
        infoItem.setVisibility(visibility)
    }
}
