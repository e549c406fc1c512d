/*
 * Connects a DynamicListGridView and its SingleListDataController to a BaseFragment, covering the
 * loading and error overlay, paging, the back key, and showing or hiding the HomePage header.
 * attach registers a scroll listener that hides the header once scrolling starts, and an edge
 * listener that handles edge 2. For that edge it either forwards to an outside listener or scrolls
 * to the top and shows the header shortly after. onViewCreated makes laying out one of the last
 * two items trigger loadMore, and detach removes the edge listener. refresh shows loading and asks
 * the controller to reload.
 */
package com.dallevex.nftv.home.main.list

import android.support.annotation.UiThread
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.ui.app.BaseFragment
import com.dallevex.nftv.ui.list.DynamicListGridView
import com.dallevex.nftv.ui.list.SingleListDataController
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.AbsStateViewHelper

class ListFragmentHandler(
    private val mFragment: BaseFragment,
    private val mPresenter: SingleListDataController,
    private val mListView: DynamicListGridView,
    loadingLayoutId: Int = R.layout.v_common_loading,
    private val needHideHead : Boolean = true
) {

    /**
     * A loadingLayoutId of 0 is replaced by the default loading layout.
     */
    private val mStateHelper: ListStateViewHelper = ListStateViewHelper(if (loadingLayoutId == 0) {
        R.layout.v_common_loading //fix 0 id
    } else {
        loadingLayoutId
    })

    private var mOutListener: DynamicListGridView.OnFocusToEdgeListener? = null

    /**
     * 全局监听 UP 事件 处理 HEAD 有焦点的情况
     */
    private val mEdgeListener = DynamicListGridView.OnFocusToEdgeListener {
        // Only edge value 2 is acted on. An outside listener set through setOnFocusToEdgeListener
        // replaces the default header behaviour completely.
        if (it != 2) {
            return@OnFocusToEdgeListener
        }
        if (mOutListener != null) {
            mOutListener?.onFocusToEdge(it)
        } else {
            updateShowHead()
        }
    }

    /**
     * Runs 80 ms after updateShowHead and checks the idle and can-focus-out conditions again,
     * since the list may have moved in between. Does nothing unless the host is a HomePage.
     */
    private val mShowHeadRunnable = Runnable {
        val page = mFragment.activity as? HomePage ?: return@Runnable
        if (mListView.scrollState == RecyclerView.SCROLL_STATE_IDLE && mListView.canFocusOutForUpAction()) {
            com.dallevex.mtp.logwrapper.KLog.h(TAG, "runnable show head ")
            page.showHead()
        }
    }

    fun registerStateCallback(callback: AbsStateViewHelper.StateCallback?) {
        mStateHelper.registerStateCallback(callback)
    }

    /**
     * Any pending runnable is removed first, so a burst of edge events schedules only one delayed
     * header show, after the jump to position 0.
     */
    private fun updateShowHead(): Boolean {
        if (mListView.scrollState == RecyclerView.SCROLL_STATE_IDLE && mListView.canFocusOutForUpAction()) {
            mListView.removeCallbacks(mShowHeadRunnable)
            mListView.scrollToPosition(0)
            mListView.postDelayed(mShowHeadRunnable, 80)
            return true
        }
        return false
    }

    fun setOnFocusToEdgeListener(listener: DynamicListGridView.OnFocusToEdgeListener?) {
        mOutListener = listener
    }

    /**
     * Returns null on success. Without a layout manager it returns an empty FrameLayout, using the
     * container's context, else the activity unless it is finishing, else rootView's context.
     */
    fun attach(rootView: FrameLayout, container: ViewGroup?): View? {
        // layoutManager 为空时做安全处理，返回一个空的 FrameLayout
        if (mListView.layoutManager == null) {
            ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ")
            val context = container?.context ?: (mFragment.activity?.let {
                if (it.isFinishing) {
                    null
                } else {
                    it
                }
            } ?: rootView.context)
            return FrameLayout(context)
        }

        mListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Ignores other lists and does nothing when needHideHead is false; any non-idle
                // state hides the header.
                if (recyclerView != mListView) return
                if(!needHideHead) return
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    val activity = mFragment.activity
                    com.dallevex.mtp.logwrapper.KLog.h(TAG, "key down hide head if need called ")
                    if (activity is HomePage) {
                        activity.hideHead()
                    }
                }
            }
        })
        mListView.registerFocusEdgeListener(mEdgeListener)
        // The loading and error overlay is attached to rootView.
        mStateHelper.attach2View(rootView)
        return null
    }

    fun detach() {
        mListView.unregisterFocusEdgeListener(mEdgeListener)
    }

    fun showLoading() {
        mStateHelper.showLoading()
    }

    fun hideLoading() {
        mStateHelper.hideLoading()
    }


    @UiThread
    fun onLoadError(index: Int) {
        // The second argument is true only when the host is not a HomePage.
        mStateHelper.onLoadError(index, mFragment.activity !is HomePage)
    }



    fun onViewCreated() {
        mListView.setOnChildLaidOutListener { _, _, position, _ ->
            val adapter = mListView.adapter ?: return@setOnChildLaidOutListener
            val itemCount = adapter.itemCount
            // Only the last two positions trigger loading; for example, with 10 items, positions 8
            // and 9 trigger it and 0 to 7 return early.
            if (position < itemCount - 2) return@setOnChildLaidOutListener
            com.dallevex.mtp.logwrapper.KLog.j(TAG, "ON_CHILD_LAID out position %d | item count %d ", position, itemCount)
            callLoadMore()
        }
    }

    /**
     * Layout callbacks repeat, so loadMore is called only while the controller reports more data
     * and no load in progress.
     */
    @Synchronized
    private fun callLoadMore() {
        KLog.debug(TAG, "callLoadMore")
        mPresenter.run {
            if (hasMoreData() && !isLoading()) {
                loadMore()
            }
        }
    }

    /**
     * Back is consumed only when the fragment is visible, the host is a HomePage and the list
     * holds focus; focus then returns to the main tab and the list reloads. Otherwise it returns
     * false so the caller handles it.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mFragment.isVisibleToUser) return false

            val activity = mFragment.activity
            if (activity == null) {
                return false
            }
            // 当fragment内存在list，判断是否有焦点，如果有则切换tab焦点
            if (activity is HomePage && mListView.hasFocus()) {
                activity.focusBackToTab()
                refresh("back to tab")
                return true
            }
        }
        return false
    }


    /**
     * With index 0, the list reloads only if it is showing an error. With any other index, a
     * selection at or beyond canFocusOutMinIndex jumps to focusEdgePosition, and if that position
     * is not 0, a scroll to the top follows 150 ms later.
     */
    fun resetHeadState(index: Int) {
        com.dallevex.mtp.logwrapper.KLog.j(TAG, "resetHeadState call:%s", index)
        if (index == 0) {
            if (mStateHelper.isErrorState()) {
                refresh("resetHeadState refresh")
            }
        } else {
            com.dallevex.mtp.logwrapper.KLog.j(TAG, "====%s, %s======",mListView.selectedPosition, mListView.canFocusOutMinIndex())
            if(mListView.selectedPosition >= mListView.canFocusOutMinIndex()) {
                mListView.selectedPosition = mListView.focusEdgePosition
                if (mListView.focusEdgePosition != 0) {
                    // 焦点位置不为 0 时，延时滑动到顶部
                    mListView.postDelayed({
                        com.dallevex.mtp.logwrapper.KLog.H(TAG, "resetHeadState, scrollToPosition 0")
                        mListView.scrollToPosition(0)
                    }, 150L)
                }
            }
        }
    }


    /**
     * fromSource is used only in the log line.
     */
    fun refresh(fromSource: String) {
        com.dallevex.mtp.logwrapper.KLog.H(TAG, "refresh from $fromSource")
        showLoading()
        mPresenter.refreshData()
    }

    companion object {
        const val TAG = "ListFragmentHandler"

    }


}
