/*
 * Shows a tab's match modules in a leanback grid list and keeps that list in step with the home
 * page. Data comes to refreshUI or updateView and goes into the adapter built in setAdapter, where
 * HomeMatchAdapterWrapper fills each row. ListFragmentHandler owns loading, error and head state
 * and gets key events first. The visibility callbacks start or end TimerChecker, pass the event to
 * each registered IFragmentSimpleLifeCycle and send page reports. When the timer condition fires
 * while the current index is not 0, the list reloads through ServerLimitHelper.
 */
package com.dallevex.nftv.match.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.annotation.UiThread
import android.support.v17.leanback.widget.BaseGridView
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.base.LazyPresenterWrapperFragment
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.home.main.IHomePageActivity
import com.dallevex.nftv.home.main.IRefreshAble
import com.dallevex.nftv.home.main.list.ListFragmentHandler
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper
import com.dallevex.nftv.server.ServerLimitHelper
import com.dallevex.nftv.tab.ITabModule
import com.dallevex.nftv.ui.list.DynamicListGridView
import com.dallevex.nftv.ui.list.SingleListDataController
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper
import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionEdgeDetectListener
import com.dallevex.nftv.ui.tv.focus.direction.IOnFocusEdgeListener
import com.dallevex.nftv.utils.TimerChecker
import app.core.ListSafeOps
import app.core.PageTracker
import app.core.ReportUtil2
import app.core.SafeSetUtils
import com.dallevex.oak.componentkit.service.ServiceCenter

class HomeMatchListFragment : LazyPresenterWrapperFragment<HomeMatchListPresenter, List<NFTVMatchPageModule>>(),
    HomePage.ContentViewHolder, IRefreshAble, TimerChecker.ITimerCheckerCallback, ServerLimitHelper.ServerLimitAdapter {

    /**
     * Null until onInitView. updateView returns early while it is null or has no
     * BaseRecyclerViewAdapter.
     */
    private var mList: DynamicListGridView? = null
    private var mAdapterWrapper: HomeMatchAdapterWrapper? = null
    /**
     * Shared with the adapter wrapper. buildIds runs on every update before the adapter data
     * changes.
     */
    private val mFocusIdDispatcher = MatchFocusIdDispatcher()
    private var mTabId: String = ""
    private var mMatchName: String = ""

    /**
     * Starts true and is set true again by the timer. With mHasFocus it decides whether a
     * replace-all update calls showHead, and that update clears it.
     */
    private var mNeedRefresh = true

    /**
     * Started when the fragment is hidden and ended on show if the current index is not 0. When
     * its condition is met it calls timeMatchCondition on this fragment.
     */
    private val mTimerChecker = TimerChecker(0f, this)
    /**
     * Being a set, a lifecycle added twice still gets each visibility event only once.
     */
    private val mLifeCycles = HashSet<IFragmentSimpleLifeCycle>()

    private var mHasFocus: Boolean = false // 记录不可见时列表是否有焦点

    private var mListFragmentHandler: ListFragmentHandler? = null

    /**
     * Exposed through the getter and set up the same way as the list's own helper in onInitView.
     */
    private val mTabDirectionEdgeHelper = FocusDirectionEdgeHelper()
    val focusDirectionEdgeHelper: FocusDirectionEdgeHelper
        get() = mTabDirectionEdgeHelper

    private var mServerLimitHelper = ServerLimitHelper()

    /**
     * Shakes at the left and right edges and detects them. An edge hit asks HomePage to select the
     * next tab, passing whether the edge was on the left.
     */
    private fun configFocusDirectionHelper(focusDirectionHelper: FocusDirectionEdgeHelper) {
        focusDirectionHelper.setShakeLeft(true)
        focusDirectionHelper.setShakeRight(true)

        focusDirectionHelper.setDirectionLeft(true)
        focusDirectionHelper.setDirectionRight(true)

        focusDirectionHelper.setFocusDirectionEdgeDetectListener(object : IFocusDirectionEdgeDetectListener {
            override fun onEdgeDetected(focusView: View, direction: Int) {
                val activity = activity
                if (activity is HomePage) {
                    (activity as HomePage).selectNextTab(direction == View.FOCUS_LEFT, true)
                }
            }
        })
    }

    /**
     * This fragment is passed in both of its helper roles, along with the list, which may still be
     * null.
     */
    override fun refresh() {
        KLog.j(TAG, "DynamicListFragment %s refresh ", mTabId)
        mServerLimitHelper.refresh(mTabId, this, this, mList)
    }

    override fun currentIndex(): Int {
        return mPresenter.getCurrentIndex()
    }

    private fun setAdapter(listView: DynamicListGridView) {
        val act = activity

        if (act == null) {
            return
        }

        val context = context

        // The two arrays pair each view type with the layout at the same index.
        val listAdapter = object : BaseRecyclerViewAdapter<NFTVMatchPageModule>(context,
            ArrayList<NFTVMatchPageModule>(0), mOutLayoutIds, mOutViewTypes) {

            // Example: a module of type 10002 becomes view type 10002, the round layout. Any other
            // module with showType 3 becomes type 3, a player layout. A position with no data
            // object falls back to type 0, the title layout.
            override fun getItemViewType(position: Int): Int {
                val item = getDataObject(position) ?: return 0

                // 这几种模块类型直接作为ViewType，其余使用showType
                when (item.iModuleType) {
                    10001, 10002,
                    10010, 10011 -> return item.iModuleType
                    else -> return item.iShowType
                }
            }

            override fun convert(viewHolder: BaseRecyclerViewAdapter.RecyclerViewHolder?, entity: NFTVMatchPageModule, position: Int) {
                val item = viewHolder?.itemView
                if (item == null) {
                    return
                }

                // showType为3且下一个item的showType为5时为true
                var showSwitch = false
                // Example: showType 3 at position 4 with showType 5 at position 5 gives true. On
                // the last item there is no next one, so it stays false.
                if (entity.iShowType == 3) {
                    // 找到下一个的type
                    val itemCount = itemCount
                    if (itemCount > position + 1) {
                        val nextItem = getDataObject(position + 1)
                        showSwitch = nextItem?.iShowType == 5
                    }
                }

                mAdapterWrapper?.fillViews(viewHolder, entity, position, showSwitch)
            }
        }

        // The wrapper is set after the adapter object is made. convert reads mAdapterWrapper only
        // at bind time, so it is present by then. If activity was null the method has already
        // returned, the list has no adapter, and updateView drops data.
        mAdapterWrapper = HomeMatchAdapterWrapper(act, this, mTabId, listView, listAdapter, mFocusIdDispatcher, mMatchName)
        listView.adapter = listAdapter
    }

    override fun createPresenter(): HomeMatchListPresenter = HomeMatchListPresenter(this, mTabId)

    /**
     * Null data with replace-all is treated as a load error at index 0. Null data on an append
     * reaches updateView, which only hides loading.
     */
    fun refreshUI(data: List<NFTVMatchPageModule>?, isReplaceAll: Boolean) {
        if (data == null && isReplaceAll) {
            mListFragmentHandler?.onLoadError(0)
        } else {
            updateView(data, isReplaceAll)
        }
    }

    /**
     * The arguments are read before super.onCreate, so mTabId and mMatchName are set before the
     * base class runs. A missing or null tab name becomes "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let { arguments ->
            mTabId = arguments.getString(KEY_PAGE_TAB_ID, "") ?: ""
            mMatchName = arguments.getString(KEY_PAGE_TAB_NAME, "") ?: ""
        }

        KLog.J(TAG, "===tabId:%s, %s==", mTabId, mMatchName)
        super.onCreate(savedInstanceState)
    }

    override fun refresh(needRefresh: Boolean, source: String) {
        if (needRefresh) {
            mListFragmentHandler?.refresh(source)
        }
    }

    override fun timeMatchCondition() {
        // The timer triggers a reload only when the presenter's current index is not 0.
        val isNeedRefresh = mPresenter.getCurrentIndex() != 0
        KLog.j(TAG, "timeMatchCondition, need request:%s", isNeedRefresh)
        if (isNeedRefresh) {
            mNeedRefresh = true
            refresh()
        }
    }

    override fun showLoading() {
        mListFragmentHandler?.showLoading()
    }

    override fun hideLoading() {
        mListFragmentHandler?.hideLoading()
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()

        if (mPresenter.getCurrentIndex() != 0) {
            mTimerChecker.end()
        }

        // The pager-selected flag is read before it is reset to false, so it covers just this one
        // show.
        val openedByPagerSelected = HomePreviewPlayerHelper.visibleToUserByPagerSelected()
        mLifeCycles.forEach { cycle ->
            cycle.onVisibleToUser()
        }

        HomePreviewPlayerHelper.visibleToUserByPagerSelected(false)

        // Gets the flag read above, telling it whether this show came from pager selection.
        mServerLimitHelper.onVisibleToUser(mTabId, openedByPagerSelected, this, this, mList)

        if (activity is HomePage) {
            // The tab name is taken from ITabModule when the report is sent, not from mMatchName.
            ReportUtil2.reportEventWithProperty("sys/pageshow/nav", "tab", ServiceCenter.getService(ITabModule::class.java).currentTabName())
        }
        PageTracker.getInstance().setCurrentPage("首页/" + mMatchName)

        ReportSource.setRef("首页/" + mMatchName, mTabId)

        val activity = activity
        if (activity is HomePage) {
            activity.onVisibleToUser()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mListFragmentHandler?.onViewCreated()
    }

    /**
     * The adapter is captured now, but the data is applied in a posted block on the list.
     */
    override fun updateView(data: List<NFTVMatchPageModule>?, isReplaceAll: Boolean) {
        if (data == null) {
            hideLoading()
            return
        }

        val list = mList
        val adapter = list?.adapter

        if (adapter !is BaseRecyclerViewAdapter<*>) {
            return
        }

        // 生成一份ids信息
        mFocusIdDispatcher.buildIds(data, isReplaceAll)

        mList?.post {
            if (isReplaceAll) {
                // On a dynamic tab, if the adapter already has rows and the first new module is
                // type 10002, the current holder at position 0 goes to resetMatchRoundHolderBefore
                // before the rows are replaced.
                if (mPresenter.isDynamicTab && !FP.empty(data)) {
                    if ((adapter as BaseRecyclerViewAdapter<NFTVMatchPageModule>).itemCount > 0) {
                        var matchBefore: RecyclerView.ViewHolder? = null
                        val matchModule = ListSafeOps.get(data, 0, null)
                        if (matchModule?.iModuleType == 10002) {
                            matchBefore = mList?.findViewHolderForAdapterPosition(0)
                            mAdapterWrapper?.resetMatchRoundHolderBefore(matchBefore)
                        }
                    }
                }

                (adapter as BaseRecyclerViewAdapter<NFTVMatchPageModule>).clearAndAddList(data)

                // The head comes back only if the list had focus when hidden and a refresh is
                // pending.
                if (mHasFocus && mNeedRefresh) {
                    val activity = activity
                    if (activity is HomePage) {
                        (activity as HomePage).showHead()
                    }
                }

                // The second post lets scroll, selection and hiding loading run after the adapter
                // has taken the new list.
                mList?.post {
                    // 重设选中
                    mList?.scrollToPosition(0)
                    mList?.setSelectedPosition(0)
                    hideLoading()
                }
                // Both flags are cleared after any replace-all, whether or not showHead ran.
                mHasFocus = false
                mNeedRefresh = false

            } else {
                (adapter as BaseRecyclerViewAdapter<NFTVMatchPageModule>).addData2End(data)
                hideLoading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mListFragmentHandler?.detach()
    }

    override fun onInVisibleToUser() {
        super.onInVisibleToUser()

        // Focus is recorded before the fragment goes away, for the next replace-all update.
        mHasFocus = mList != null && mList!!.hasFocus()

        mTimerChecker.start()

        mLifeCycles.forEach { cycle ->
            cycle.onInVisibleToUser()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutView = inflater.inflate(R.layout.vw_match_fragment_page, container, false)

        val listView = layoutView.findViewById<View>(R.id.match_content) as DynamicListGridView
        listView.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED)

        this.mList = listView

        configFocusDirectionHelper(listView.focusDirectionHelper)
        configFocusDirectionHelper(mTabDirectionEdgeHelper)

        listView.setOnFocusEdgeListener(object : IOnFocusEdgeListener {
            override fun onEdgeFocused() {
                val act = activity
                if (act is HomePage) {
                    val homePage = act as HomePage
                    homePage.showHead()
                }
            }
        })

        // A cache size of 0 makes rows that scroll off screen rebind instead of being kept.
        listView.setItemViewCacheSize(0)

        // presenter此时为SingleListDataController
        mListFragmentHandler = ListFragmentHandler(this, mPresenter as SingleListDataController, listView)
        // attach receives the inflated root, which this code casts to FrameLayout.
        val state = mListFragmentHandler!!.attach(layoutView as FrameLayout, container)
        if (state != null) {
            return state
        }
        setAdapter(listView)

        // 设置底部外边距
        val params = listView.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.px_48)

        return layoutView
    }

    /**
     * The handler gets the key first. Only when it does not return true does the base fragment
     * handle it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        if (mListFragmentHandler?.onKeyDown(keyCode, event) == true) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    /**
     * add chooses between adding and removing. The cycle is passed to SafeSetUtils as given, even
     * if null.
     */
    fun fragmentSimpleLifeCycle(cycle: IFragmentSimpleLifeCycle?, add: Boolean) {
        if (add) {
            SafeSetUtils.add(mLifeCycles, cycle)
        } else {
            SafeSetUtils.remove(mLifeCycles, cycle)
        }
    }

    /**
     * Inside an IHomePageActivity the saved state is dropped, so the list always starts fresh
     * there.
     */
    override fun setInitialSavedState(state: Fragment.SavedState?) {
        // 比赛列表不缓存onsavedInstaceState
        if (activity is IHomePageActivity) {
            return
        }
        super.setInitialSavedState(state)
    }

    @UiThread
    fun onLoadError(index: Int) {
        mListFragmentHandler?.onLoadError(index)
    }

    override fun resetHeadState() {
        // The handler decides the head state from the presenter's current index.
        mListFragmentHandler?.resetHeadState(mPresenter.getCurrentIndex())
    }

    companion object {
        const val TAG = "HomeMatchListFragment"
        /**
         * fragment 的tab id 和tab 名称
         */
        const val KEY_PAGE_TAB_ID = "params_tab_id"
        const val KEY_PAGE_TAB_NAME = "params_tab_name"

        /**
         * Ten entries, in the same order as mOutViewTypes. Types 1, 2 and 3 all use the player
         * layout.
         */
        private val mOutLayoutIds: IntArray = intArrayOf(R.layout.item_match_rank, R.layout.item_match_round,
            R.layout.item_match_title, R.layout.item_match_player, R.layout.item_match_player,
            R.layout.item_match_player, R.layout.item_match_more, R.layout.item_match_bottom_flag, R.layout.item_match_switch, R.layout.item_match_photo)
        private val mOutViewTypes: IntArray = intArrayOf(10001, 10002,
            0, 1, 2, 3, 4, 10010,
            5, 10011)

        @JvmStatic
        fun getFragment(tabId: String, tabName: String?): Fragment {
            val fragment = HomeMatchListFragment()
            val args = Bundle()
            args.putString(HomeMatchListFragment.KEY_PAGE_TAB_ID, tabId)
            args.putString(HomeMatchListFragment.KEY_PAGE_TAB_NAME, tabName)
            fragment.arguments = args
            return fragment
        }
    }
}
