/*
 * A home-page tab that shows a paged four-column grid of mini-series cards on a TV layout. The
 * presenter loads the pages and hands them to refreshUI or updateView. Those calls post the
 * changes to the list, replacing or appending the adapter data. When scrolling stops on the last
 * item, the next page is requested. Focus callbacks show or hide the HomePage head and switch tabs
 * at the left and right edges. A TimerChecker starts while the tab is hidden, and its callback
 * reloads through ServerLimitHelper when the presenter index is not 0.
 */
package com.dallevex.nftv.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.base.LazyPresenterWrapperFragment
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.home.main.IHomePageActivity
import com.dallevex.nftv.home.main.IRefreshAble
import com.dallevex.nftv.pay.entity.HomeListItemEntityWrapper
import com.dallevex.nftv.server.ServerLimitHelper
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.list.TvRecyclerView
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper
import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionEdgeDetectListener
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.utils.TimerChecker
import app.core.CountFormatter
import app.core.ReportUtil2
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration

/**
 * The presenter is created through createPresenter and reached by casting mPresenter to
 * HomePayListPresenter in every method that needs it.
 */
class HomePayListFragment : LazyPresenterWrapperFragment<HomePayListPresenter, Any>(), HomePage.ContentViewHolder, IRefreshAble, TimerChecker.ITimerCheckerCallback, ServerLimitHelper.ServerLimitAdapter {
    companion object {
        const val TAG = "HomePayListFragment"
        const val KEY_PAGE_TAB_ID = "params_tab_id"
        const val KEY_PAGE_TAB_NAME = "params_tab_name"

        const val TYPE_LIVE = 1
        const val TYPE_MINISERIES = 2

        /**
         * 创建一个HomePayListFragment
         * @param tabId TabId
         * @param tabName Tab名称
         * @return HomePayListFragment
         */
        @JvmStatic
        fun getFragment(tabId: String, tabName: String?): Fragment {
            // The tab id and name go into the arguments bundle, but the fragment itself uses the
            // fixed mTabId below.
            val fragment: Fragment = HomePayListFragment()
            val arguments = Bundle()
            arguments.putString(KEY_PAGE_TAB_ID, tabId)
            arguments.putString(KEY_PAGE_TAB_NAME, tabName)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The same id is passed to the presenter and to every ServerLimitHelper call, and it is
     * written in the refresh log.
     */
    val mTabId = "pay-zone"
    private var mList: TvRecyclerView? = null
    /**
     * Saved in onInVisibleToUser and read by the next replace-all update, which clears it
     * afterwards.
     */
    private var mHasFocus = false
    private val mStateHelper = ListStateViewHelper()
    private var mServerLimitHelper = ServerLimitHelper()
    /**
     * Starts true so the first full load may show the head and scroll to the top;
     * timeMatchCondition sets it again before a timed reload.
     */
    private var mNeedRefresh =  true
    /**
     * Calls back into timeMatchCondition; it is started when the tab is hidden and ended when the
     * tab is shown.
     */
    private val mTimerChecker = TimerChecker(0f, this)

    override fun currentIndex(): Int {
        return (mPresenter as HomePayListPresenter).getCurrentIndex()
    }

    /**
     * Focus must be read here, before the tab loses it, so that a later replace-all update knows
     * whether the grid had focus.
     */
    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
        mHasFocus = mList?.hasFocus() == true
        mTimerChecker.start()
    }

    @SuppressLint("RestrictedApi")
    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_home_pay_list, container, false)
        val listView = root.findViewById<TvRecyclerView>(R.id.tab_home_pay_list_list)
        listView!!.setDefaultSelectedItem(0)
        // Attaching to the root lets the helper place its loading and error states over the list.
        mStateHelper.attach2View(root as ViewGroup)
        mList = listView
        // configListView needs the attached activity; without it the list gets no adapter, and
        // updateView then does nothing.
        configListView(listView)
        return root
    }

    /**
     * Only BACK is consumed. Every other key returns false so it reaches the host.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (!isVisibleToUser) {
                    return false
                }
                val activity = activity ?: return false
                // BACK is handled only while the grid holds focus; otherwise it is left to the
                // activity.
                if (activity is HomePage && mList?.hasFocus() == true) {
                    activity.focusBackToTab()
                    // This sends focus back to the tab and forces a full reload, which shows the
                    // loading state and calls presenter.refreshData.
                    refresh(true, "back to tab")
                    return true
                }
                return false
            }
            else -> {
                return false
            }
        }
    }


    override fun onVisibleToUser() {
        super.onVisibleToUser()
        // The timer stops only when the presenter index is not 0. At index 0 it keeps running from
        // the hidden state.
        if ((mPresenter as HomePayListPresenter).getCurrentIndex() != 0) {
            mTimerChecker.end()
        }
        mServerLimitHelper.onVisibleToUser(mTabId, this, this, mList)
    }

    override fun setInitialSavedState(state: SavedState?) {
        // 在首页Activity中不恢复保存的页面状态
        if (activity is IHomePageActivity) {
            return
        }
        super.setInitialSavedState(state)
    }

    /**
     * Reloads go through ServerLimitHelper rather than straight to the presenter, with the same
     * arguments used in onVisibleToUser.
     */
    override fun refresh() {
        KLog.j(TAG, "DynamicListFragment %s refresh ", mTabId)
        mServerLimitHelper.refresh(mTabId, this, this, mList)
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateView(data: Any?, isReplaceAll: Boolean) {
        // A null list passes through to the typed overload, which ignores null.
        val datas = data as List<HomeListItemEntityWrapper>?
        updateView(datas, isReplaceAll)
    }

    /**
     * When needRefresh is false, nothing happens and the source string is not used.
     */
    override fun refresh(needRefresh: Boolean, source: String) {
        if (needRefresh) {
            showLoading()
            (mPresenter as HomePayListPresenter).refreshData()
        }
    }

    override fun createPresenter(): HomePayListPresenter {
        return HomePayListPresenter(this, mTabId)
    }

    /**
     * A null result on a full replace shows the error state with code 0. A null result on an
     * append is dropped by updateView.
     */
    fun refreshUI(datas: List<HomeListItemEntityWrapper>?, isReplaceAll: Boolean) {
        hideLoading()
        if (datas == null && isReplaceAll) {
            mStateHelper.onLoadError(0, false)
            return
        }
        updateView(datas, isReplaceAll)
    }

    fun onLoadError(errorCode: Int) {
        mStateHelper.onLoadError(errorCode, false)
    }

    private fun configListView(listView: TvRecyclerView) {
        val activity = activity ?: return
        val adapter = object: BaseRecyclerViewAdapter<HomeListItemEntityWrapper>(
            context, arrayListOf(), R.layout.view_pay_mini_series_item){
            // Labels, cover, click and report are all set on every bind, so a recycled holder
            // never keeps another item's content.
            override fun convert(holder: RecyclerViewHolder?, entity: HomeListItemEntityWrapper, position: Int) {
                if (holder == null) {
                    return
                }

                holder.setText2(R.id.item_mini_series_title, entity.miniSeriesEntity.tBaseInfo?.sCollectionName)
                val collectionStatus = entity.miniSeriesEntity.tBaseInfo?.iStatus
                // A status of 0 shows the total ("共 N 集", N episodes in total). Any other value,
                // including a null base info, shows "更新至 N 集", updated to episode N.
                when (collectionStatus) {
                    0 -> {
                        holder.setText2(R.id.item_mini_series_count, "共 ${entity.miniSeriesEntity.tBaseInfo?.iVideoNums} 集")
                    }
                    else -> {
                        holder.setText2(R.id.item_mini_series_count, "更新至 ${entity.miniSeriesEntity.tBaseInfo?.iVideoNums} 集")
                    }
                }
                holder.setText2(R.id.item_mini_series_pv, entity.miniSeriesEntity.tBaseInfo?.iTotalPlayNum?.let { CountFormatter.formatCount(it.toLong()) }.toString())
                val coverView = holder.getView(R.id.item_mini_series_image) as TvImageView
                ImageLoader.display(this@HomePayListFragment, coverView,
                    entity.miniSeriesEntity.tBaseInfo?.sCollectionCover)
                // The click is reported first, then the detail screen opens. With no base info, a
                // click does nothing.
                holder.setClickListener { _ ->
                    val baseInfo = entity.miniSeriesEntity.tBaseInfo
                    if (baseInfo != null) {
                        clickNavContent(baseInfo.iCollectionId, position)
                        PayMiniSeriesDetailActivity.start(getActivity(), baseInfo.iCollectionId)
                    }
                }
                // The VIP badge is hidden only for collection type 0 and shown for every other
                // type, so a recycled holder always gets the state of its current item.
                if (entity.miniSeriesEntity.tBaseInfo?.iCollectionType == 0) {
                    holder.setVisibility(R.id.item_mini_series_vip, View.GONE)
                } else {
                    holder.setVisibility(R.id.item_mini_series_vip, View.VISIBLE)
                }
                //上报
                entity.miniSeriesEntity.tBaseInfo?.iCollectionId?.let {
                    showNavContent(it, position)
                }
            }
        }
        // Four columns. The focus callback below passes the same 4 to the span lookups.
        val gridLayoutManager = GridLayoutManager(activity, 4)
        // 焦点监听：控制头部显示与列表滚动
        listView.setFocusedCallback(object: TvRecyclerView.OnFocusCallbackAdapter() {
            // When focus leaves the grid, it goes to the main tab bar.
            override fun onFocusedOut(direction: Int) {
                val parentActivity = activity
                if (parentActivity is HomePage) {
                    parentActivity.requestMainTabFocus()
                }
            }

            override fun needCheckDirection(direction: Int): Boolean {
                return true
            }

            // Moving down hides the head and does not scroll. Other moves scroll to the item just
            // before the focused row. With the default lookup, position 9 has spanIndex 1 and
            // group 2, so the list scrolls to 7. Position 2 scrolls to max(0, -1) = 0 and is in
            // group 0, so the head is shown.
            override fun onFocused(dir: Int, position: Int) {
                if (dir == View.FOCUS_DOWN) {
                    val parentActivity = activity
                    if (parentActivity !is HomePage) {
                        return
                    }
                    parentActivity.hideHead()
                    return
                }
                val spanGroupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(position, 4)
                val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(position, 4)
                KLog.H(TAG, "callback:position=$position, spanIndex=$spanIndex, spanGroupIndex=$spanGroupIndex")
                listView.smoothScrollToPosition(Math.max(0, position - (spanIndex + 1)))
                if (spanGroupIndex != 0) {
                    return
                }
                val parentActivity = activity
                if (parentActivity is HomePage) {
                    parentActivity.showHead()
                }
            }

            override fun needComputePosition(dir: Int): Boolean {
                return dir == View.FOCUS_UP
            }
        })
        // 焦点左右识别
        val focusDirectionEdgeHelper = FocusDirectionEdgeHelper()
        focusDirectionEdgeHelper.setShakeLeft(true)
        focusDirectionEdgeHelper.setShakeRight(true)
        focusDirectionEdgeHelper.setDirectionLeft(true)
        focusDirectionEdgeHelper.setDirectionRight(true)
        focusDirectionEdgeHelper.setFocusDirectionEdgeDetectListener(
            object : IFocusDirectionEdgeDetectListener {
                override fun onEdgeDetected(focusView: View, direction: Int) {
                    val parentActivity = activity
                    if (parentActivity is HomePage) {
                        parentActivity.selectNextTab(direction == View.FOCUS_LEFT, true)
                    }
                }
            }
        )
        listView.setFocusDirectionHelper(focusDirectionEdgeHelper)
        listView.addItemDecoration(LinearItemDecoration(1, resources.getDimensionPixelSize(R.dimen.px_50)))
        listView.addItemDecoration(LinearItemDecoration(0, resources.getDimensionPixelSize(R.dimen.px_76)))

        listView.layoutManager = gridLayoutManager
        listView.adapter = adapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The childCount check skips an empty grid. With 20 items, loadMore runs only when
                // the last visible position is 19 and scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gridLayoutManager.childCount > 0) {
                    if (gridLayoutManager.findLastVisibleItemPosition() != gridLayoutManager.itemCount - 1) {
                        return
                    }
                    KLog.H(TAG, "request next page")
                    (mPresenter as HomePayListPresenter).loadMore()
                }
            }
        })
    }

    /**
     * The scroll happens only when the list has laid out children.
     */
    override fun resetHeadState() {
        mList?.let {
            if (it.childCount > 0) {
                it.smoothScrollToPosition(0)
            }
        }
    }


    /**
     * Reloads only when the presenter index is not 0. mNeedRefresh is set so the full replace may
     * restore the head and top position.
     */
    override fun timeMatchCondition() {
        val needRequest = (mPresenter as HomePayListPresenter).getCurrentIndex() != 0
        KLog.j(TAG, "timeMatchCondition, need request:%s", needRequest)
        if (needRequest) {
            mNeedRefresh = true
            refresh()
        }
    }

    override fun showLoading() {
        mStateHelper.showLoading()
    }

    override fun hideLoading() {
        mStateHelper.hideLoading()
    }

    @Suppress("UNCHECKED_CAST")
    fun updateView(datas: List<HomeListItemEntityWrapper>?, isReplaceAll: Boolean) {
        if (datas == null) {
            return
        }
        val adapter = mList?.adapter
        if (adapter is BaseRecyclerViewAdapter<*>) {
            mList?.post {
                if (isReplaceAll) {
                    val adapterT = adapter as BaseRecyclerViewAdapter<HomeListItemEntityWrapper>
                    adapterT.clearAndAddList(datas)
                    // The head is shown and the list returns to the top only when the grid had
                    // focus before it was hidden and this replace follows a requested refresh. The
                    // scroll is posted again so it runs after the new data is laid out.
                    if (mHasFocus && mNeedRefresh) {
                        val parentActivity = activity
                        if (parentActivity is HomePage) {
                            parentActivity.showHead()
                        }
                        mList?.post { mList?.scrollToPosition(0) }
                    }
                    // Both flags are cleared after every full replace, so later pages and reloads
                    // do not move the list.
                    mHasFocus = false
                    mNeedRefresh = false
                    // An empty full page shows the server-limit view with "空空如也~" ("nothing
                    // here"). Data hides that view again.
                    if (FP.empty(datas)) {
                        view?.let {
                            mServerLimitHelper.setServerLimit(it, "空空如也~")
                        }
                    } else {
                        mServerLimitHelper.hideServerLimitView()
                    }
                } else {
                    val adapterT = adapter as BaseRecyclerViewAdapter<HomeListItemEntityWrapper>
                    // Appended pages never touch the flags, the head or the empty view.
                    adapterT.addData2End(datas)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports a card click with the collection id and grid position, for page "首页" (home) and area
     * "短剧/内容卡片" (mini-series/content card).
     */
    private fun clickNavContent(collectId: Int, position: Int) {
        val params = JsonObject()
        params.addProperty("collect_id", collectId)
        params.addProperty("position", position)
        ReportUtil2.reportEventWithPageAndProps("usr/click/nav-content", "首页", "短剧/内容卡片", params)
    }

    /**
     * Same page and area as the click report, under the page-show event name.
     */
    private fun showNavContent(collectId: Int, position: Int) {
        val params = JsonObject()
        params.addProperty("collect_id", collectId)
        params.addProperty("position", position)
        ReportUtil2.reportEventWithPageAndProps("sys/pageshow/nav-content", "首页", "短剧/内容卡片", params)
    }
}
