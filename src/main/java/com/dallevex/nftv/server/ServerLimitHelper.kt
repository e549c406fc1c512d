/*
 * Decides whether a tab's content may be shown by asking the tab module, then either covers the
 * fragment with a limit message or lets the adapter reload. Every public entry point goes through
 * one private check that drops calls while a request is in flight or within one second of the last
 * one. The adapter supplies the loading indicator, its current index and the refresh action. The
 * limit view is created on the fragment's root view the first time it is needed and reused after
 * that.
 */
package com.dallevex.nftv.server

import android.support.v4.app.Fragment
import android.view.View
import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleRsp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.tab.ITabModule
import com.dallevex.nftv.ui.view.ServerLimitView
import com.dallevex.nftv.util.module.DataCallback
import com.dallevex.oak.componentkit.service.ServiceCenter
import java.util.concurrent.atomic.AtomicBoolean

class ServerLimitHelper {
    private val mIsLoading = AtomicBoolean(false)
    private var lastRequestTime : Long = 0L

    /**
     * A forced request always shows loading and asks the adapter for a full refresh; an unforced
     * one does so only when the adapter is at index 0.
     */
    private fun checkServerLimit(tabId: String, adapter: ServerLimitAdapter, fragment: Fragment, contentView: View?, forceRequest: Boolean, fromSource: String) {
        if (mIsLoading.get()) {
            KLog.H("ServerLimitHelper", "$tabId is requesting, from $fromSource, forceRequest=$forceRequest, currentIndex=${adapter.currentIndex()}")
            return
        }

        // With the last request at 5000 ms, a call at 5800 ms returns because 800 is less than
        // 1000; a call at 6000 ms goes ahead.
        if (System.currentTimeMillis()-lastRequestTime < 1000) {
            KLog.H("ServerLimitHelper", "checkServerLimit, $tabId too frequently, from $fromSource, forceRequest=$forceRequest, currentIndex=${adapter.currentIndex()}")
            return
        }

        // The time is stamped before the request is sent, so a request that fails still counts
        // toward the one-second gap.
        lastRequestTime = System.currentTimeMillis()

        KLog.H("ServerLimitHelper", "checkServerLimit, $tabId from $fromSource, forceRequest=$forceRequest, currentIndex=${adapter.currentIndex()}")
        mIsLoading.set(true)
        hideServerLimitView()
        // A tab scrolled away from index 0 keeps its current content on screen instead of showing
        // loading.
        if (adapter.currentIndex() == 0 || forceRequest) {
            adapter.showLoading()
        }
        ServiceCenter.getService(ITabModule::class.java).checkServerLimit(tabId, object : DataCallback<CheckNFTVLocalTabContentVisibleRsp> {
            override fun onDataResult(success: Boolean, data: CheckNFTVLocalTabContentVisibleRsp?) {
                // The flag is cleared first, so any outcome, including a failure with null data,
                // lets the next check proceed.
                mIsLoading.set(false)
                // Only a non-null response whose iVisible is not 1 limits the tab; null data falls
                // through to a refresh.
                if (data != null && data.iVisible != 1) {
                    // If the fragment has no view any more, the callback stops here and leaves
                    // loading shown.
                    val rootView = fragment.view ?: return
                    adapter.hideLoading()
                    contentView?.visibility = View.GONE
                    setServerLimit(rootView, data.sMessage)
                } else {
                    hideServerLimitView()
                    // Gives refresh(false) only when scrolled past index 0 and not forced; every
                    // other case gives refresh(true).
                    if (adapter.currentIndex() != 0 && !forceRequest) {
                        adapter.refresh(false, fromSource)
                    } else {
                        adapter.refresh(true, fromSource)
                    }
                }
            }
        })
    }

    fun setServerLimit(rootView: View, text: String) {
        if (mLimitView == null) {
            mLimitView = ServerLimitView(rootView)
        }
        mLimitView?.setServerLimit(text)
    }

    fun hideServerLimitView() {
        mLimitView?.hideServerLimitView()
    }

    /**
     * Clearing the flag lets the next visible call request at once; a response still pending will
     * still run its callback later.
     */
    fun onInVisibleToUser() {
        mIsLoading.set(false)
    }

    fun onVisibleToUser(tabId: String, adapter: ServerLimitAdapter, fragment: Fragment, contentView: View?) {
        checkServerLimit(tabId, adapter = adapter, fragment = fragment, contentView = contentView, forceRequest = false, fromSource = "onVisibleToUser")
    }

    fun onVisibleToUser(tabId: String, forceRequest: Boolean, adapter: ServerLimitAdapter, fragment: Fragment, contentView: View?) {
        checkServerLimit(tabId, adapter = adapter, fragment = fragment, contentView = contentView, forceRequest = forceRequest, fromSource = "onVisibleToUser")
    }

    fun refresh(tabId: String, adapter: ServerLimitAdapter, fragment: Fragment, contentView: View?) {
        checkServerLimit(tabId, adapter = adapter, fragment = fragment, contentView = contentView, forceRequest = true, fromSource = "fragment refresh")
    }

    private var mLimitView: ServerLimitView? = null

    companion object {
        private const val TAG = "ServerLimitHelper"
    }

    interface ServerLimitAdapter {
        fun showLoading()
        fun hideLoading()
        fun currentIndex() : Int
        fun refresh(needRefresh: Boolean, source: String)
    }
}
