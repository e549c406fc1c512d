/*
 * Shows the user's bought items in a three-column grid and hands paging to a presenter. The
 * concrete subclass supplies both the presenter and the adapter. The presenter is made in
 * onCreate, the views are bound in onInitView, and onViewCreated installs the adapter and the
 * load-more listener before the first refresh. Page results come back through updateList, which
 * replaces the list on a refresh and appends otherwise. Load failures come back through
 * onLoadError.
 */
package com.dallevex.nftv.user.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ReportUtil2
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.ui.app.BaseFragment
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.VerticalGridView

abstract class AbsMyBoughtFragment<T> : BaseFragment() {
    /**
     * This is the same object that onViewCreated installs on the grid; updateList does nothing
     * while it is still null.
     */
    var adapter: BaseRecyclerViewAdapter<T>? = null
    var emptyView : TextView? = null
    var listView: VerticalGridView? = null
    var presenter: AbsMyBoughtPresenter? = null
    val mStateHelper = ListStateViewHelper()
    var tvBuyList:TextView? = null

    /**
     * Shows the loading state and jumps back to the top before asking the presenter for the first
     * page again.
     */
    private fun refresh() {
        mStateHelper.showLoading()
        listView?.scrollToPosition(0)
        presenter?.refreshData()
    }

    fun changeTab() {
        refresh()
    }

    abstract fun createPresenter(): AbsMyBoughtPresenter

    /**
     * This is a hook for subclasses, called once from onViewCreated. The base version only sets
     * the focus-out flags, so overrides should call super.
     */
    open fun configListView(listView: VerticalGridView, layoutManager: GridLayoutManager?) {
        layoutManager?.setFocusOutAllowed(true, true, false, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is assigned before super.onCreate, so it already exists when onViewCreated
        // calls refresh.
        presenter = createPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onInitView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated root is treated as a ViewGroup so the state helper can attach its loading
        // and error views to it.
        return inflater.inflate(R.layout.fragment_buy, container, false).apply {
            listView = findViewById(R.id.recycler_view)
            emptyView = findViewById(R.id.tv_empty)
            tvBuyList = findViewById(R.id.tv_buy_list)
            mStateHelper.attach2View(this as ViewGroup)
        }
    }

    abstract fun createAdapter(): BaseRecyclerViewAdapter<T>

    /**
     * Passes the failed page number to the state helper, which decides how to show the error.
     */
    fun onLoadError(page: Int) {
        mStateHelper.onLoadError(page, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView?.apply {
            setFocusScrollStrategy(0)
            setNumColumns(3)
            setItemSpacing(resources.getDimensionPixelSize(R.dimen.dp_10))
            val gridAdapter = createAdapter()
            // Inside apply, the bare name adapter resolves to the grid's own property, so the
            // fragment's field is set explicitly here.
            this@AbsMyBoughtFragment.adapter = gridAdapter
            adapter = gridAdapter
            // 接近列表末尾时加载更多
            setOnChildLaidOutListener { _, _, position, _ ->
                this.adapter?.run {
                    // Any position in the last two slots triggers it. For example, with 30 items,
                    // laying out position 28 or 29 calls loadMore.
                    if (position >= itemCount - 2) {
                        presenter?.loadMore()
                    }
                }
            }
            configListView(this, this.layoutManager as GridLayoutManager)
        }
        tvBuyList?.setOnClickListener {
            ReportUtil2.reportEventWithPageAndProps("click/order_record","订购信息","短剧/订购记录",JsonObject())
            BoughtOrderRecordActivity.start(activity)
        }
        refresh()
    }

    /**
     * Reloads only when the state helper reports an error, and otherwise keeps what is already
     * shown.
     */
    fun refreshIfNeed() {
        if (mStateHelper.isErrorState()) {
            refresh()
        }
    }

    /**
     * The list is ignored until createAdapter has run in onViewCreated. A refresh replaces the
     * contents and scrolls to the top, while a later page is appended at the end.
     */
    fun updateList(list: List<T>?, refresh: Boolean) {
        if (adapter != null) {
            if (refresh) {
                mStateHelper.hideLoading()
                // For an empty first page, the grid stops taking focus, the empty text shows and
                // the order-record button is hidden. A non-empty page reverses all three.
                if (FP.empty(list)){
                    listView?.setFocusable(false)
                    emptyView?.setVisibility(View.VISIBLE)
                    tvBuyList?.setVisibility(View.GONE)
                }else{
                    listView?.setFocusable(true)
                    emptyView?.setVisibility(View.GONE)
                    tvBuyList?.setVisibility(View.VISIBLE)
                }
                adapter?.clearAndAddList(list)
                listView?.scrollToPosition(0)
            } else {
                adapter?.addData2End(list)
            }
        }
    }
}
