/*
 * Coordinates a TV list fragment's state overlays, paging and focus with a HomePage host. attach
 * registers a scroll listener that hides the head during any scroll, registers the edge listener
 * and mounts the state helper on the root view; onViewCreated adds the layout listener that pages
 * near the end; detach removes only the edge listener. mState inflates the loading or error
 * overlay, and the error inflation caches hint views that onLoadError adjusts later. When focus
 * reaches edge 2 while the list is idle and can exit upward, the list jumps to the top and the
 * head is shown after a short delay.
 */
package com.duowan.kiwitv.main.list

import android.support.annotation.UiThread
import android.support.v17.leanback.widget.OnChildLaidOutListener
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.duowan.ark.ArkUtils
import com.duowan.base.app.BaseFragment
import com.duowan.kiwitv.main.HomePage
import com.duowan.kiwitv.view.DynamicListGridView
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.R
import com.dallevex.ui.tv.AbsStateViewHelper

/**
 * List fragment handler
 * 处理List Fragment的基本逻辑，状态更新以及焦点logic
 * 1. 状态维护
 * 2. 焦点维护
 *      - 向上焦点控制HOME
 *      - 焦点跳转到HOME离开
 * 3. LoadMore 控制逻辑
 */
internal class ListFragmentHandler(private val mFragment: BaseFragment,
                                   private val mPresenter: SingleListDataController,
                                   private val mListView: DynamicListGridView) {
    private var mErrorHint: TextView? = null
    private var mErrorPressHint: View? = null
    /**
     * State views are inflated lazily: STATE_LOADING gets the loading layout and every other state
     * gets the error layout, whose two hint views are stored in the fields above so onLoadError
     * can change them.
     */
    private val mState = object : AbsStateViewHelper() {
        override fun createStateView(root: FrameLayout, state: Int): View {
            return when (state) {
                STATE_LOADING -> {
                    LayoutInflater.from(root.context).inflate(R.layout.layout_loading_state, root, false)
                }
                else -> {
                    LayoutInflater.from(root.context).inflate(R.layout.layout_common_state_error, root, false).apply {
                        mErrorPressHint = findViewById(R.id.state_error_press_hint)
                        mErrorHint = findViewById(R.id.state_error_hint)
                    }
                }
            }
        }
    }

    private val mEdgeListener = object : DynamicListGridView.OnFocusToEdgeListener {
        override fun onFocusEdge(edge: Int) {
            // Only edge value 2 leads to the head check; all other edges are ignored.
            if (edge == 2) {
                updateShowHead()
            }
        }
    }

    /**
     * Runs 80 ms after updateShowHead schedules it and checks idle scrolling and upward focus exit
     * again, because either can change during the delay; it does nothing unless the host is a
     * HomePage.
     */
    private val mShowHeadRunnable = Runnable {
        val activity = mFragment.activity
        if (activity == null) {
            //no way
        } else if (activity !is HomePage) {
            //no way
        } else if (mListView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mListView.canFocusOutForUpAction()) {
                KLog.debug(TAG, "runnable show head ")
                activity.showHead()
            }
        }
    }

    fun attach(rootView: FrameLayout, container: ViewGroup?): View? {
        // Without a layout manager nothing is wired: debug builds crash, otherwise an empty
        // FrameLayout is returned using the container's context, else a non-finishing activity,
        // else the root view's context. A null return on success means the caller keeps its own
        // view.
        if (mListView.layoutManager == null) {
            ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ")
            return FrameLayout(container?.context ?: mFragment.activity?.let {
                if (!it.isFinishing) {
                    it
                } else {
                    rootView.context
                }
            } ?: rootView.context)
        }
        mListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Events from any other RecyclerView are ignored.
                if (recyclerView !== mListView) {
                    return
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {

                    }
                    else -> {
                        // Dragging or settling, that is any state other than idle, hides the
                        // HomePage head.
                        val activity = mFragment.activity
                        KLog.debug(TAG, "key down hide head if need called ")
                        when (activity) {
                            is HomePage -> activity.hideHead()
                            else -> {

                            }
                        }
                    }
                }
            }
        })
        mListView.registerFocusEdgeListener(mEdgeListener)
        mState.attach2View(rootView)
        return null
    }


    fun onViewCreated() {
        //Main 分页拉取数据
        mListView.setOnChildLaidOutListener(object : OnChildLaidOutListener {
            override fun onChildLaidOut(parent: ViewGroup?, view: View?, position: Int, id: Long) {
                // With no adapter there is no count to compare, so paging is skipped.
                val itemCount = mListView.adapter?.itemCount ?: return

                // Paging starts once one of the last two items is laid out: with 20 items,
                // positions 18 and 19 trigger it. This fires repeatedly, so callLoadMore filters
                // duplicates.
                if (position < itemCount - 2) {
                    return
                }
                KLog.debug(TAG, "ON_CHILD_LAID out position %d | item count %d ", position, itemCount)

                callLoadMore()
            }
        })
    }

    /**
     * Try to refresh list data
     */
    fun refresh() {
        // The loading overlay goes up before the request, so a page-0 error can replace it through
        // onLoadError.
        showLoading()
        mPresenter.refreshData()
    }

    @Synchronized
    private fun callLoadMore() {
        com.duowan.ark.util.KLog.debug(TAG, "callLoadMore")
        // Skips when the presenter reports no more pages or a request is still running.
        if (mPresenter.hasMoreData() && !(mPresenter.isLoading())) {
            mPresenter.loadMore()
        }
    }

    fun detach() {
        mListView.unregisterFocusEdgeListener(mEdgeListener)
    }

    private fun showLoading() {
        mState.updateState(STATE_LOADING)
    }

    fun hideLoading(){
        mState.hideState()
    }

    private fun updateShowHead(): Boolean {
        if (mListView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mListView.canFocusOutForUpAction()) {
                //滑到顶部可以显示head, head不那么容易获得焦点
                mListView.removeCallbacks(mShowHeadRunnable)
                mListView.scrollToPosition(0)
                mListView.postDelayed(mShowHeadRunnable, 80)
                return true
            }
        }
        return false
    }

    /**
     * 返回键时若列表持有焦点则显示头部
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back is consumed only when the fragment is visible, the host is a HomePage and
                // the list holds focus; every other case returns false so other handlers can act.
                if (!mFragment.isVisibleToUser) {
                    return false
                }
                val activity = mFragment.activity
                if (activity == null) {
                    return false
                } else if (activity is HomePage) {
                    if (mListView.hasFocus()) {
                        activity.showHead()
                        return true
                    }
                }
                return false
            }
        }
        return false
    }


    @UiThread
    fun onLoadError(index: Int) {
        // Only a failed first page shows the error overlay; failures of later pages leave the
        // loaded items on screen. Outside a HomePage the press hint is hidden.
        if (index == 0) {
            mState.updateState(STATE_ERROR)
            if (mFragment.activity !is HomePage) {
                mErrorPressHint?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * index 为 0 时若处于错误状态则重新刷新，否则将选中位置重置到焦点边缘
     */
    fun resetHeadState(firstItemFocusable: Boolean, index: Int) {
        KLog.debug(TAG, "resetHeadState call:%s, %s", firstItemFocusable, index)
        if (index == 0) {
            // For page 0, a retry happens only while the error overlay is showing.
            if (mState.currentState == STATE_ERROR) {
                refresh()
            }
        } else {
            KLog.debug(TAG, "====%s, %s======", mListView.selectedPosition, mListView.canFocusOutMinIndex())
            // Otherwise, if the selection is at or past canFocusOutMinIndex, it moves to the focus
            // edge position, and when that is not 0 the list is scrolled to the top 150 ms later.
            if (mListView.selectedPosition >= mListView.canFocusOutMinIndex()) {
                mListView.selectedPosition = mListView.getFocusEdgePosition()
                if (mListView.getFocusEdgePosition() != 0) {
                    mListView.postDelayed(object : Runnable {
                        override fun run() {
                            mListView.scrollToPosition(0)
                        }
                    }, 150)
                }
            }
        }
    }

    companion object {
        private const val STATE_LOADING = 0
        private const val STATE_ERROR = -1
        private const val TAG = "ListFragmentHandler"
    }
}
