/*
 * Shows a horizontal row of sub-tabs above one child list fragment and switches that child's
 * content to whichever sub-tab is chosen. Arguments from getFragment are read in onCreate. The tab
 * row and its adapter are built in onInitView. The child list fragment is created the first time
 * the page becomes visible, starting on the first sub-tab. TabAdapter passes focus changes to a
 * delay helper: after 250 ms it asks this fragment to reload the child and moves the highlight,
 * while clicks reload at once. Back-key and edge-focus handling move focus between the child list,
 * the tab row and the host page's main tab.
 */
package com.dallevex.nftv.home.main.list

import android.app.Activity
import android.os.Bundle
import android.support.v17.leanback.widget.BaseGridView
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.FocusKeyHelper
import app.core.ListSafeOps
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration
import com.duowan.HUYA.NFTVSubTabItem
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.home.main.IHomePageActivity
import com.dallevex.nftv.home.main.IRefreshAble
import com.dallevex.nftv.ui.app.BaseFragment
import com.dallevex.nftv.ui.list.DynamicListGridView
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.focus.DirectionFocusHorizontalGridView
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.dallevex.nftv.utils.DelayChangeItemHelper
import kotlin.jvm.JvmStatic

/**
 * 结合动态列表，TabView展示形式的fragment，使用传入的子Tab列表，
 * 然后将 TabView 的改变和 ListFragment 结合
 */
class HomePageDynamicMixFragment : BaseFragment(), IRefreshAble {
    private var tabName: String? = null
    private var tabId: String? = null

    private var tabAdapter: TabAdapter? = null

    private var tabView: DirectionFocusHorizontalGridView? = null

    private var subTabIdList: ArrayList<NFTVSubTabItem>? = null

    private var childFragment: HomePageDynamicListFragment? = null

    /**
     * When hosted by an IHomePageActivity, any saved state handed in is ignored, so the fragment
     * is built only from its arguments.
     */
    override fun setInitialSavedState(state: Fragment.SavedState?) {
        if(activity is IHomePageActivity) return
        super.setInitialSavedState(state)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys fall back to empty strings; if the sub-tab list is absent it stays
            // null, which later stops both the tab adapter and the child fragment from being
            // created.
            tabId = it.getString(KEY_TAB_ID, "")
            tabName = it.getString(KEY_TAB_NAME, "")
            subTabIdList = it.getParcelableArrayList(KEY_TAB_SUB_ID)
        }
    }

    /**
     * Passed on so the child list also learns it is hidden; becoming visible is handled through
     * addListFragment instead.
     */
    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
        childFragment?.onInVisibleToUser()
    }

    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.f_home_page_dynamic_mix, container, false)
        tabView = rootView.findViewById(R.id.tab_view)
        // Adds spacing between tab items; both values are passed to LinearItemDecoration as they
        // stand.
        tabView?.addItemDecoration(LinearItemDecoration(0, resources.getDimensionPixelSize(R.dimen.qb_px_64)))
        tabView?.let {
            it.isFocusable = true
        }

        // The state helper draws its loading and error views into the mix container; the layout
        // must contain ll_mix_container, or the non-null assertion throws.
        stateHelper.attach2View(rootView.findViewById<ViewGroup>(R.id.ll_mix_container)!!)

        // Must run after tabView is found above, because setTabAdapter uses tabView with a
        // non-null assertion.
        setTabAdapter()

        return rootView
    }

    /**
     * Back is handled in two steps: from the child list to the tab row, which also reloads the
     * child for the current selection, then from the tab row to the host's main tab; anything else
     * goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //当fragment内存在listview时，判断是否有焦点，如果有则切换到tab焦点
            if (childFragment?.hasFocus() == true) {
                tabView?.requestFocus()
                // selection is the delay helper's current item, so the child reloads with the
                // highlighted tab; with no adapter it uses position 0.
                refreshFragment(tabAdapter?.selection ?: 0)
                return true
            } else {
                //如果焦点在tab上，焦点回到主tab
                tabView?.let {
                    if(it.hasFocus()) {
                        (activity as? HomePage)?.let { holder ->
                            holder.focusBackToTab()
                            // Back is consumed only when the host is a HomePage; otherwise it
                            // falls through to super.
                            return true
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * When exitRoom is true, the child and the host page are told they are visible again; when it
     * is false, only the child is told it is hidden.
     */
    override fun onPlayRoomEvent(exitRoom: Boolean) {
        if (exitRoom) {
            childFragment?.callbackVisibleToUser()
            (activity as? HomePage)?.onVisibleToUser()
        } else {
            childFragment?.callbackInVisibleToUser()
        }
    }

    /**
     * On the first visibility this creates the child; later calls do nothing because childFragment
     * is already set.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        addListFragment()
    }

    /**
     * Resets to the first sub-tab: the child reloads with that id, and the adapter highlight and
     * grid selection both go to 0. Does nothing before the child exists or when no first item is
     * returned.
     */
    override fun refresh() {
        if(childFragment!=null&&subTabIdList!=null) {
            ListSafeOps.get(subTabIdList!!, 0, null)?.let {
                childFragment?.updateSubId(it.sTabId)
                tabAdapter?.setSelectedPosition(0)
                tabView?.selectedPosition = 0
            }
        }
    }

    private val stateHelper = ListStateViewHelper()

    /**
     * Given to the child list so that reaching its edge moves focus back to the tab row.
     */
    private val onFocusEdgeListener = DynamicListGridView.OnFocusToEdgeListener {
        tabView?.requestFocus()
    }

    private fun addListFragment() {
        // Each tab gets its own tag; for example, tabId "12" gives "fragmentTag:12".
        val fragmentTag = "fragmentTag:${tabId}"
        if (childFragment == null && subTabIdList != null) {
            // No child is created when the list has no first item.
            val children = ListSafeOps.get(subTabIdList!!, 0, null) ?: return
            childFragment = HomePageDynamicListFragment.getFragment(tabId, tabName, "", children.sTabId).apply {
                //单独的也需要四边事件监听
                setOnFocusEdgeListener(onFocusEdgeListener)
            }
            kotlin.run {
                KLog.H(TAG, "addListFragment:$fragmentTag")
                // replace removes whatever fragment is already in fl_child_content;
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved.
                childFragmentManager.beginTransaction().replace(
                    R.id.fl_child_content, childFragment!!, fragmentTag
                ).commitAllowingStateLoss()
            }
        }
    }


    /**
     * Requires a non-empty tabId and sub-tab list and an attached activity; tabView!! assumes
     * onInitView has already found tab_view.
     */
    private fun setTabAdapter() {
        if (FP.empty(tabId) || FP.empty(subTabIdList)) return
        val context = activity ?: return
        tabAdapter = TabAdapter(context, tabView!!, this).apply {
            tabView?.let {
                tabView?.adapter = this
            }
            setItems(subTabIdList)
        }

        tabView?.let {
            // Starts on the first tab, matching the first sub-tab id that addListFragment gives
            // the child.
            it.selectedPosition = 0
        }

        if (context is HomePage) {
            // Initial focus stays on the host's main tab rather than on this row.
            context.requestMainTabFocus()
        }
    }


    /**
     * A null list or a position with no item changes nothing; otherwise the child reloads with
     * that sub-tab's id. The highlight is not moved here.
     */
    private fun refreshFragment(position: Int) {
        subTabIdList?.let { ListSafeOps.get(it, position, null) }?.let {
            childFragment?.updateSubId(it.sTabId)
        }
    }

    class TabAdapter(
        activity: Activity,
        val tabView: BaseGridView,
        val parentFragment: HomePageDynamicMixFragment
    ) : TvRecyclerAdapter<NFTVSubTabItem>(activity) {

        /**
         * Fires 250 ms after focus settles: it reloads the child for that position and moves the
         * highlight. currentItem is the adapter's record of the selected tab.
         */
        private val delayChangeItemHelper = DelayChangeItemHelper(
            tabView, {
                    position ->
                parentFragment.refreshFragment(position)
                setSelectedPosition(position)
            }, 250)

        val selection
            get() = delayChangeItemHelper.currentItem

        /**
         * Moves the grid selection and the stored item. Only when the value changes are the old
         * and new rows rebound, so handleItem recomputes isSelected for both; for example, going
         * from 0 to 2 redraws rows 0 and 2.
         */
        fun setSelectedPosition(position: Int) {
            tabView.selectedPosition = position
            val oldSelection = delayChangeItemHelper.currentItem
            delayChangeItemHelper.currentItem = position
            if (oldSelection != position) {
                notifyItemChanged(oldSelection)
                notifyItemChanged(position)
            }
        }


        override fun handleItem(index: Int, position: Int, item: NFTVSubTabItem, holder: TvRecyclerAdapter.ViewHolder) {
            holder.get(R.id.tv_item_title, TextView::class.java).text = item.sTabName
            // Binds the up direction of each tab item to main_tab_grid.
            FocusKeyHelper.bindFocusIds(holder.itemView, R.id.main_tab_grid, View.FOCUS_UP)
            holder.itemView.isSelected = position == delayChangeItemHelper
                .currentItem

            // A click reloads the child at once, without waiting for the delay or moving the
            // highlight.
            holder.itemView.setOnClickListener {
                parentFragment.refreshFragment(position)
            }
            // Each gain or loss of focus passes the grid's current selection, not this holder's
            // position.
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                delayChangeItemHelper.scheduleChange(hasFocus, tabView.selectedPosition)
            }
        }

        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_tab
        }
    }

    companion object {
        const val TAG = "HomePageDynamicMixFragment"
        const val KEY_TAB_ID = "tab_id"
        const val KEY_TAB_NAME = "tab_name"
        const val KEY_TAB_SUB_ID = "tab_sub_id"

        /**
         * Packs the three values into the arguments that onCreate reads back; the sub-tab list
         * travels as a parcelable list.
         */
        @JvmStatic
        fun getFragment(tabId: String, tabName: String?, subTabIdList: ArrayList<NFTVSubTabItem>): Fragment {
            val fragment = HomePageDynamicMixFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TAB_ID, tabId)
                    putString(KEY_TAB_NAME, tabName)
                    putParcelableArrayList(KEY_TAB_SUB_ID, subTabIdList)
                }
            }
            return fragment
        }
    }

}
