/*
 * Drives a TV detail screen for a paid mini-series collection. It is a plain class that a hosting
 * BaseActivity feeds with lifecycle and key events. init builds a presenter from the intent
 * bundle, and onCreate asks it for page 1. The presenter answers through afterRequest, which
 * stores the header info, page tabs, per-page episode lists keyed by page number, and
 * recommendations in fields. It then hands three placeholder items to the outer list, whose
 * convert renders the header, the episode grid with its page tabs, and the recommendation row from
 * those fields. Tab focus, episode clicks and onPaySuccess all lead back to presenter.request, so
 * afterRequest is the single path by which new data reaches the views.
 */
package com.dallevex.nftv.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.HUYA.GetNFTVVideoCollectionDetailRsp
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVVideoCollectionBaseInfo
import com.duowan.HUYA.NFTVVideoCollectionItem
import com.duowan.HUYA.VideoCollectionPageInfo
import com.duowan.HUYA.VideoViewLimitChangeNotice
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.thread.KHandlerThread
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.hyns.wup.WupError
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.embedded.activity.EmbeddedActivity2
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.pay.api.IPayModule
import com.dallevex.nftv.ui.app.BaseActivity
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.list.DynamicListGridView
import com.dallevex.nftv.ui.list.TvRecyclerView
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.focus.FocusDirectionDetectLinearLayout
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper
import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionEdgeDetectListener
import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionDetectListener
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.util.UniversalClickUtil
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.impl.VideoRoomJumper
import app.core.ActivityRouter
import app.core.FocusKeyHelper
import app.core.ListSafeOps
import app.core.ReportUtil2
import app.core.SafeArrays
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration
import com.duowan.base.widget.TvToast
import java.util.Random
import kotlin.jvm.JvmStatic

/**
 * Not an Activity itself: the host must forward onCreate, onResume, onKeyDown and onDestroy, and
 * the presenter calls back into afterRequest and onPaySuccess.
 */
class PayMiniSeriesDetailActivity(private val activity: BaseActivity) {
    /**
     * Outer list holding the three rows (header, episodes, recommendations); initListView sets its
     * adapter.
     */
    private var listview: DynamicListGridView? = null

    /**
     * Episode grid, created lazily the first time setEpListView runs with data; later binds only
     * swap its list, and afterRequest and checkEntity cast its adapter without checks.
     */
    private var recyclerView: TvRecyclerView? = null

    /**
     * Recommendation collections from vMayLike; when empty, setGuessLikeView hides the row and
     * configNextFocusDown changes the down-focus target.
     */
    var bottomViewData: List<NFTVVideoCollectionBaseInfo>? = null

    /**
     * Stays null when init finds no intent or bundle; every call goes through ?., so in that case
     * no request is ever sent.
     */
    private var presenter: PayMiniSeriesDetailPresenter? = null

    /**
     * Both colours are resolved once at construction for the pay marks, so BaseApp.gContext must
     * already be available when this class is created.
     */
    private val color222222 = BaseApp.gContext.resources.getColor(R.color.color222222)
    private val colorWhite = BaseApp.gContext.resources.getColor(R.color.colorWhite)
    /**
     * 分页tab列表
     */
    private var middleListTab: List<VideoCollectionPageInfo>? = null

    /**
     * 分集数据，按页码存放
     */
    private var middleListItemMap: HashMap<Int, List<NFTVVideoCollectionItem>>? = null

    /**
     * Product description taken from sProdDesc; updateBtnRemain hides the remain button when it is
     * empty.
     */
    private var headRemainButtonText: String? = ""

    /**
     * Header data from tBaseInfo; setHeadView renders nothing while it is null.
     */
    private var headerViewData: NFTVVideoCollectionBaseInfo? = null

    /**
     * Cached by setHeadView so that later-page responses can update the button text without
     * rebinding the header row.
     */
    private var btnRemain: TextView? = null

    /**
     * Grid adapter position that should grab focus when it is next bound; -1 means none. The focus
     * listener rewrites it to the focused position, so a data refresh restores focus to the same
     * cell.
     */
    private var currentItem = 0

    /**
     * Zero-based index of the selected page tab; the page number used as a map key is this index
     * plus 1 (see getCurrentSelectionPage).
     */
    private var currentSectionIndex = 0
    /**
     * Saved in setListView before currentSectionIndex changes, so that the refresh branch of
     * setEpListView can clear the old tab's selected state.
     */
    private var previousSectionIndex = 0 // 记录上一个選中的tab

    /**
     * 接口返回的focusPageIndex，首次请求时用于选中对应分页
     */
    private var focusPageIndex = 0

    /**
     * 接口返回的focusIndex
     */
    private var focusIndex = 0

    /**
     * True when the shown page has more than SPAN_COUNT episodes, so the grid wraps onto a second
     * row. For example, 15 items gives true and 10 gives false; several focus rules depend on it.
     */
    private var middleHasTwoRow = true

    /**
     * Page number (iPage) of the tab on screen. afterRequest only pushes a later-page response
     * into the grid when its page equals this value, so a late reply for a tab the user has left
     * is only cached.
     */
    private var currentPage = 1

    /**
     * Copied from each afterRequest call; setEpListView uses it to prefer the server's focus page
     * over page 1.
     */
    private var isFirstRequest = false

    // 记录支付的时候是不是点击了头部的购买剩余集数按钮
    private var clickPayRemainAll = false

    /**
     * Loading and error overlay attached to the content layout in onCreate; while it shows the
     * error state, the OK key becomes a retry.
     */
    private val mStateHelper: ListStateViewHelper = ListStateViewHelper()

    companion object {
        const val TAG = "PayMiniSeriesDetailActivity"

        // One layout per outer row, in position order: header, episode list, recommendations.
        // setListView always supplies exactly three items to match.
        private val mOutLayoutIds = intArrayOf(
            R.layout.pay_layout_head,
            R.layout.pay_layout_episodelist,
            R.layout.pay_layout_maylike
        )
        // View type per outer position, returned directly by getItemViewType.
        private val mOutViewTypes = IntArray(mOutLayoutIds.size).apply {
            set(0, 1)
            set(1, 2)
            set(1, 3)
        }

        // Number of grid columns. It is also the threshold for middleHasTwoRow and the row width
        // in the edge-focus and tab-exit arithmetic.
        const val SPAN_COUNT = 10
        @JvmStatic
        fun start(activity: Activity?, collectionId: Int) {
            if (activity == null) {
                return
            }
            Bundle().apply {
                putInt("collectionId", collectionId)
            }.let {
                EmbeddedActivity2.start(activity, "key_bundle", it)
            }
        }
    }

    /**
     * The order matters: init must create the presenter first, the layout must be inflated before
     * initListView looks up R.id.listview, and the overlay is attached before page 1 is requested
     * with isFirst set to true.
     */
    fun onCreate(intent: Intent?, layout: ViewGroup) {
        init(intent)
        LayoutInflater.from(activity).inflate(R.layout.pay_activity_main_content, layout, true)

        initListView(layout)

        mStateHelper.attach2View(layout)
        mStateHelper.showLoading()
        presenter?.request(1, true)
    }

    fun onDestroy() {
        presenter?.onDestroy()
    }

    /**
     * OK retries page 1 only while the error overlay is showing; Back always finishes the host;
     * every other key returns false so the host can handle it.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (UniversalClickUtil.isOKKeyPress(keyCode)) {
            if (mStateHelper.isErrorState()) {
                mStateHelper.showLoading()
                presenter?.request(1, true)
                return true
            }
        } else if (UniversalClickUtil.isBackKeyPress(keyCode)) {
            activity.finish()
            return true
        }
        return false
    }


    fun onResume(){
        // Forwards resume to the shared video module.
        ServiceCenter.getService(IVideoModule::class.java).onViewResume()
    }

    /**
     * Presenter callback. Page 1 rebuilds the whole screen or shows an error; later pages are
     * cached by page number and shown only if that tab is still current.
     */
    fun afterRequest(page: Int, isFirst: Boolean, isLoginChange: Boolean, data: GetNFTVVideoCollectionDetailRsp?, throwable: DataException?) {
        // Stored before any rendering, because setEpListView reads it when the outer list rebinds.
        isFirstRequest = isFirst
        if (page == 1) {
            // 第一页
            if (data == null) {
                val cause = throwable?.cause
                if (cause is WupError) {
                    val wupError = cause as WupError
                    val response = wupError.mResponse
                    // A non-positive code, a missing response, or a response of another type all
                    // fall back to the generic error overlay.
                    if (wupError.mCode <= 0 || response == null || response !is GetNFTVVideoCollectionDetailRsp){
                        mStateHelper.onLoadError(0, false)
                        return
                    }
                    // A non-empty server message is shown as a toast and the screen closes instead
                    // of showing the error overlay.
                    if (!FP.empty(response.sMessage)){
                        TvToast.text(response.sMessage)
                        activity.finish()
                        return
                    }

                }
                // Reached for every other page-1 failure, including causes that are not WupError
                // and WupError replies with an empty message.
                mStateHelper.onLoadError(0, false)
            } else {
                // The overlay is hidden only after the outer list has been handed its new items.
                setListView(data, isFirst)
                mStateHelper.hideLoading()
            }
        } else {
            // A failed later-page request is ignored; the cached pages and the grid keep their
            // content.
            if (data == null) {
                return
            }
            headRemainButtonText = data.sProdDesc
            // setListData installs a new, empty page map, so every page cached before the login
            // change is dropped; only this page is stored again on the next line.
            if (isLoginChange) {
                // 如果是登录状态变化，就重新设置整体数据
                setListData(data)
            }
            middleListItemMap?.let { SafeMaps.put(it, page, data.vItem) }
            // The two-row flag is recomputed before the swap, so focus rules bound in convert
            // match the new list size.
            if (page == currentPage) {
                middleHasTwoRow = FP.size(data.vItem) > SPAN_COUNT
                (recyclerView?.adapter as BaseRecyclerViewAdapter<NFTVVideoCollectionItem>).clearAndAddList(data.vItem)
            }
            updateBtnRemain()
        }
    }

    /**
     * Does nothing until setHeadView has cached the button. An empty text hides the button; any
     * other text is shown on it.
     */
    private fun updateBtnRemain() {
        if (btnRemain == null) {
            return
        }
        if (FP.empty(headRemainButtonText)) {
            btnRemain?.visibility = View.GONE
        } else {
            btnRemain?.text = headRemainButtonText
            btnRemain?.visibility = View.VISIBLE
        }
    }


    /**
     * Resets all cached data, then decides which page the first response belongs to. For example,
     * with focusPageIndex 2 and five tabs, the selected index becomes 2 and the items are stored
     * under page key 3. With only two tabs the index falls back to 0 and the key is 1. Non-first
     * requests always land on index 0 and key 1.
     */
    private fun setListView(data: GetNFTVVideoCollectionDetailRsp, isFirst: Boolean) {

        val items = setListData(data)
        // Must run before currentSectionIndex is reassigned below.
        previousSectionIndex = currentSectionIndex
        if (isFirst) {
            // 首次请求按接口返回的分页定位
            focusIndex = data.iFocusIndex
            focusPageIndex = data.iFocusPageIndex
            if (FP.size(middleListTab) > focusPageIndex) {
                currentSectionIndex = focusPageIndex
                SafeMaps.put(items, currentSectionIndex + 1, data.vItem)
            } else {
                currentSectionIndex = 0
                SafeMaps.put(items, 1, data.vItem)
            }
        } else {
            currentSectionIndex = 0
            SafeMaps.put(items, 1, data.vItem)
        }

        // The item contents are never read, because convert switches on position; the three items
        // only make the adapter bind all three rows again.
        val list = ArrayList<Any>(3)
        ListSafeOps.add(list, Any())
        ListSafeOps.add(list, Any())
        ListSafeOps.add(list, Any())

        // Only an adapter of type BaseRecyclerViewAdapter receives the list; any other adapter is
        // left untouched.
        when (val adapter = listview?.adapter) {
            is BaseRecyclerViewAdapter<*> -> (adapter as BaseRecyclerViewAdapter<Any>).clearAndAddList(list)
        }
    }

    /**
     * Copies the header, remain text, tabs and recommendations from the response, and replaces the
     * page cache with a new empty map that it returns for the caller to fill.
     */
    private fun setListData(data: GetNFTVVideoCollectionDetailRsp): HashMap<Int, List<NFTVVideoCollectionItem>> {
        headerViewData = data.tBaseInfo

        headRemainButtonText = data.sProdDesc

        middleListTab = data.vPageInfo

        bottomViewData = data.vMayLike


        val items = HashMap<Int, List<NFTVVideoCollectionItem>>()
        middleListItemMap = items
        return items
    }

    /**
     * Sets up the outer adapter. convert routes position 0 to the header, position 1 to the
     * episode grid, and every later position to the recommendation row.
     */
    private fun initListView(layout: ViewGroup) {
        listview = layout.findViewById(R.id.listview)
        listview?.setFocusScrollStrategy(0)
        listview?.adapter = object : BaseRecyclerViewAdapter<Any>(activity, null, mOutLayoutIds, mOutViewTypes) {
            override fun getItemViewType(position: Int): Int {
                return mOutViewTypes[position]
            }

            override fun convert(viewHolder: BaseRecyclerViewAdapter.RecyclerViewHolder, t: Any, position: Int) {
                when (position) {
                    0 -> {
                        setHeadView(viewHolder.itemView)
                    }

                    1 -> {
                        setEpListView(viewHolder.itemView)
                    }
                    else -> {
                        setGuessLikeView(viewHolder.itemView)
                    }
                }
            }
        }
    }

    /**
     * Binds one recommendation card. A status of 0 shows "共 N 集" and any other status shows "更新至 N
     * 集". A collection type of 0 hides the type mark. Each bind also sends an impression report,
     * so rebinding the row reports the card again.
     */
    private fun fillGuessLikeView(fillView: View, guessLikeData: NFTVVideoCollectionBaseInfo, position: Int) {
        // Up from any card moves focus to the episode layout.
        FocusKeyHelper.bindFocusIds(fillView, R.id.rl_episode_layout, View.FOCUS_UP)
        val imageView: TvImageView = fillView.findViewById(R.id.iv_cover)!!
        ImageLoader.display(activity, imageView, guessLikeData.sCollectionCover)

        fillView.findViewById<TextView>(R.id.tv_title)!!.text = guessLikeData.sCollectionName

        // 更新至 1 集
        val updateFilter: TextView = fillView.findViewById(R.id.tv_count)!!
        if (guessLikeData.iStatus == 0) {
            updateFilter.text = "共 ${guessLikeData.iVideoNums} 集"
        } else {
            updateFilter.text = "更新至 ${guessLikeData.iVideoNums} 集"
        }

        fillView.findViewById<TextView>(R.id.tv_play_count)!!.text = guessLikeData.iTotalPlayNum.toString()

        // Clicking a card reports it, opens a new detail screen for that collection, and closes
        // this one.
        fillView.setOnClickListener {
            clickNavContent(guessLikeData.iCollectionId, position)
            start(activity, guessLikeData.iCollectionId)
            activity.finish()
        }

        val paymentMark: TextView = fillView.findViewById(R.id.tv_type)!!
        if (guessLikeData.iCollectionType == 0) {
            paymentMark.visibility = View.GONE
        }
        showNavContent(guessLikeData.iCollectionId, position)
    }

    /**
     * 填充猜你喜欢，保持4个item，如果数据不够就隐藏多余的预置item
     */
    private fun setGuessLikeView(itemView: View) {
        // The layout has four fixed card slots. Slots without data are hidden from the end: with
        // two items, the loop hides slot indexes 3 and 2, and then fills slots 0 and 1.
        val title = itemView.findViewById<TextView>(R.id.tv_guess_like_title)
        val guessLikeListView = itemView.findViewById<View>(R.id.rl_guess_like_layout)
        // With no recommendations, the title and container are hidden and made unfocusable, so
        // focus cannot move into an empty row.
        if (FP.empty(bottomViewData)) {
            title!!.visibility = View.GONE
            guessLikeListView!!.visibility = View.GONE
            FocusKeyHelper.setFocusableBoth(guessLikeListView, false)
            return
        }

        val maxCount = 4
        val guess_like_Ids = IntArray(maxCount)
        SafeArrays.setInt(guess_like_Ids,0, R.id.recommend_content_layout_1)
        SafeArrays.setInt(guess_like_Ids,1, R.id.recommend_content_layout_2)
        SafeArrays.setInt(guess_like_Ids,2, R.id.recommend_content_layout_3)
        SafeArrays.setInt(guess_like_Ids,3, R.id.recommend_content_layout_4)

        // When focus lands on the container itself, it is passed on to the first card.
        guessLikeListView!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                guessLikeListView!!.findViewById<View?>(R.id.recommend_content_layout_1)?.requestFocus()
            }
        }
        // 处理猜你喜欢
        bottomViewData?.let { bottomData ->
            val count = FP.size(bottomData)
            if (count < maxCount) {
                for (i in 0 until maxCount - count) {
                    guessLikeListView!!.findViewById<View?>(SafeArrays.getInt(guess_like_Ids, maxCount - i - 1,0))?.visibility = View.GONE
                }
            }

            for (position in bottomData.indices) {
                val item = bottomData[position]
                val fillView = guessLikeListView!!.findViewById<View?>(SafeArrays.getInt(guess_like_Ids,position,0))
                if (fillView != null) {
                    fillGuessLikeView(fillView, item, position)
                }
            }
        }
    }


    /**
     * Chooses the list to show. On the first response it uses the server's focus page (key
     * focusPageIndex+1). If that is absent or empty, it uses page 1. If no list is found, the grid
     * is not built at all.
     */
    private fun setEpListView(epListView: View) {
        // 处理分集的数据
        if (middleListItemMap == null) {
            return
        }

        var itemList: List<NFTVVideoCollectionItem>? = null
        if (isFirstRequest) {
            itemList = SafeMaps.get(middleListItemMap!!, focusPageIndex + 1, null)
        }

        if (FP.empty(itemList)) {
            itemList = SafeMaps.get(middleListItemMap!!, 1, null)
        }

        if (itemList == null) {
            return
        }

        val tabListView = epListView.findViewById<TvRecyclerView>(R.id.ll_showList_Page)
        middleHasTwoRow = FP.size(itemList) > SPAN_COUNT

        // The grid, its focus helper, decorations and adapter are created only once; later binds
        // only replace the list.
        if (recyclerView == null) {
            // 首次加载
            recyclerView = epListView.findViewById<TvRecyclerView?>(R.id.rv_showList)
            val gridLayout = GridLayoutManager(activity, SPAN_COUNT)

            // Left and right edge detection is on and shake is off; the listener only acts when
            // the grid has two rows, letting focus wrap between the rows.
            val directionHelper = FocusDirectionEdgeHelper()
            directionHelper.doubleDirectionDuration = 0
            directionHelper.setDirectionLeft(true)
            directionHelper.setDirectionRight(true)
            directionHelper.setShakeLeft(false)
            directionHelper.setShakeRight(false)
            directionHelper.setFocusDirectionEdgeDetectListener(object : IFocusDirectionEdgeDetectListener { override fun onEdgeDetected(v: View, direction: Int) {
                if (!middleHasTwoRow) {
                    return
                }

                when (direction) {
                    View.FOCUS_RIGHT -> {
                        // Example: right from adapter position 9 gives 10, and 10 % 10 == 0, so
                        // focus jumps to position 10, the start of row two. When position 9 is the
                        // last item, itemCount is 10 and nothing moves.
                        val currentPosition = gridLayout.getPosition(v)+1
                        if (currentPosition % SPAN_COUNT == 0) {
                            val adapter = recyclerView?.adapter
                            if (adapter == null || currentPosition != adapter.itemCount) {
                                val itemView =
                                    recyclerView?.findViewHolderForAdapterPosition(currentPosition)?.itemView
                                itemView?.requestFocus()
                            }
                        }
                    }

                    View.FOCUS_LEFT -> {
                        // Example: left from position 10 moves focus to position 9, the end of row
                        // one; position 0 is excluded.
                        val currentPosition = gridLayout.getPosition(v)
                        if (currentPosition > 0 && currentPosition % SPAN_COUNT == 0) {
                            val itemView =
                                recyclerView?.findViewHolderForAdapterPosition(currentPosition - 1)?.itemView
                            itemView?.requestFocus()
                        }
                    }
                }
            } })
            recyclerView?.setFocusDirectionHelper(directionHelper)

            // Adds 10dp spacing both vertically and horizontally between grid cells.
            recyclerView?.addItemDecoration(LinearItemDecoration(DividerItemDecoration.VERTICAL, activity.resources.getDimensionPixelSize(R.dimen.dp10)))
            recyclerView?.addItemDecoration(LinearItemDecoration(DividerItemDecoration.HORIZONTAL, activity.resources.getDimensionPixelSize(R.dimen.dp10)))
            recyclerView?.layoutManager = gridLayout
            recyclerView?.adapter = object : BaseRecyclerViewAdapter<NFTVVideoCollectionItem>(activity, itemList, R.layout.pay_layout_episode_item) {
                override fun convert(holder: RecyclerViewHolder, t: NFTVVideoCollectionItem, position: Int) {
                    holder.setText2(R.id.tv_page_item, t.iVideoNo.toString())
                    // The pay mark follows "payment_status" in mMiscData: "0" or a missing key
                    // hides it, "1" shows "付费", and any other value shows "已购". An item without
                    // misc data gets no mark.
                    if (t.tItem == null || t.tItem!!.mMiscData == null) {
                        holder.setVisibility(R.id.tv_pay_mark, View.GONE)
                    } else {
                        val data = t.tItem!!.mMiscData
                        if (data != null) {
                            if ("0" == SafeMaps.get(data,"payment_status", "0")) {
                                holder.setVisibility(R.id.tv_pay_mark, View.GONE)
                            } else if ("1" == SafeMaps.get(data,"payment_status", "0")) {
                                setHolder(holder, "付费", R.drawable.pay_pay_normal_bg, color222222)
                            } else {
                                setHolder(holder, "已购", R.drawable.pay_pay_buy_bg, colorWhite)
                            }
                        }
                    }
                    // The click report encodes is_paid as -1 for free, 0 for not bought and 1 for
                    // bought; collect_id is 0 when the item has no misc data. The click then goes
                    // on to onItemClick.
                    holder.setClickListener(View.OnClickListener {
                        val js= JsonObject()
                        if(t?.tItem?.mMiscData==null){
                            js.addProperty("collect_id",0)
                        }else{
                            js.addProperty("collect_id", presenter?.getCollectionId())
                        }
                        js.addProperty("episode_num", t.iVideoNo)
                        js.addProperty("vid",t.tItem?.lVid?:0L)
                        if(t?.tItem?.mMiscData!=null){
                            val data = t?.tItem?.mMiscData
                            if (data!= null) {
                                if ("0" == SafeMaps.get(data,"payment_status", "0")) {
                                    //免费
                                    js.addProperty("is_paid",-1)
                                } else if ("1" == SafeMaps.get(data,"payment_status", "0")) {
                                    //0 为未购买
                                    js.addProperty("is_paid",0)
                                } else {
                                    //1 为已购买
                                    js.addProperty("is_paid",1)
                                }
                            }

                        }

                        ReportUtil2.reportEventWithPageAndProps("click/payment_detail_episode","付费详情页","选集",js)
                        onItemClick(it, t.tItem)
                    })
                    // Focus is restored only once: after the matching cell takes focus,
                    // currentItem becomes -1 so that later binds do not steal focus again.
                    if (currentItem >= 0) {
                        if (position == currentItem) {
                            holder.itemView.requestFocus()
                            currentItem = -1
                        }
                    }
                    holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            currentItem = position
                        }
                    }
                    // With the tab strip visible and two rows, first-row cells (position < 10)
                    // pass -1 for down and second-row cells point down to the tabs. A single row
                    // points down to the tabs. Without tabs, down goes to the recommendations or
                    // 0.
                    if (tabListView?.visibility == View.VISIBLE) {
                        if (middleHasTwoRow) {
                            if (position < 10) {
                                FocusKeyHelper.bindFocusIds(holder.itemView, -1, View.FOCUS_DOWN)
                            } else {
                                FocusKeyHelper.bindFocusIds(holder.itemView, R.id.ll_showList_Page, View.FOCUS_DOWN)
                            }
                        } else {
                            FocusKeyHelper.bindFocusIds(holder.itemView, R.id.ll_showList_Page, View.FOCUS_DOWN)
                        }
                    } else {
                        configNextFocusDown(holder)
                    }
                }

                // Shows the mark with the given text, background and text colour.
                private fun setHolder(holder: RecyclerViewHolder, text: String, bgId: Int, color: Int) {
                    holder.setViewBackground(R.id.tv_pay_mark, bgId)
                    holder.setText2(R.id.tv_pay_mark, text)
                    holder.setTextColor2(R.id.tv_pay_mark, color)
                    holder.setVisibility(R.id.tv_pay_mark, View.VISIBLE)
                }
            }
        } else {
            // 刷新数据
            (recyclerView?.adapter as BaseRecyclerViewAdapter<NFTVVideoCollectionItem>).clearAndAddList(itemList)
        }

        // The episode row root must be a FocusDirectionDetectLinearLayout, otherwise the cast
        // throws. The listener is replaced on every bind. FOCUS_UP goes to the tabs when they are
        // visible and to the grid otherwise; FOCUS_DOWN goes to the first episode.
        val focusDetectLinearLayout = epListView as FocusDirectionDetectLinearLayout
        focusDetectLinearLayout.setListener(object : IFocusDirectionDetectListener {
            override fun onFocusDetected(direction: Int) {
                when (direction) {
                    View.FOCUS_UP -> {
                        // 上边获取焦点
                        if (tabListView?.visibility == View.VISIBLE) {
                            tabListView.requestFocus()
                        } else {
                            recyclerView?.requestFocus()
                        }
                    }

                    View.FOCUS_DOWN -> {
                        // 下边获取焦点
                        val itemView = recyclerView?.findViewHolderForAdapterPosition(0)?.itemView
                        itemView?.requestFocus()
                    }
                }
            }
        })

        // With no page tabs, the strip is hidden and made unfocusable, and all tab setup below is
        // skipped.
        if (FP.empty(middleListTab)) {
            FocusKeyHelper.setFocusableBoth(tabListView, false)
            tabListView?.visibility = View.GONE
            return
        }

        // Tracks the highlighted tab view; the focus listeners below capture it so they can
        // deselect the old tab.
        var selectItem: View? = null
        // A null layout manager marks the first setup; later binds take the style-only branch.
        if (tabListView?.layoutManager == null) {
            tabListView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            tabListView?.addItemDecoration(LinearItemDecoration(DividerItemDecoration.HORIZONTAL, activity.resources.getDimensionPixelSize(R.dimen.dp10)))
            tabListView?.setFocusedCallback(object : TvRecyclerView.OnFocusCallbackAdapter() {
                // Picks the episode that gets focus when focus leaves the tab strip upward;
                // itemCount is 1 when there is no adapter. Example with two rows and position 3:
                // 25 items gives adapter position 12, and 12 items gives position 11 (the last).
                // With one row it targets position-1, or the last item.
                private fun checkRequestFocus(position: Int) {
                    val itemCount = if ( recyclerView != null && recyclerView?.adapter != null) recyclerView?.adapter?.itemCount?:1 else 1
                    if (middleHasTwoRow) {
                        // 如果要第二排有，就获取第二排：下边：多了10个，其他：位置+10
                        if (itemCount >= position + SPAN_COUNT) {
                            itemCount.let { recyclerView?.findViewHolderForAdapterPosition(position + SPAN_COUNT - 1)?.itemView?.requestFocus() }
                        } else {
                            recyclerView?.findViewHolderForAdapterPosition(itemCount - 1)?.itemView?.requestFocus()
                        }
                    } else {
                        if (itemCount >= position) {
                            recyclerView?.findViewHolderForAdapterPosition(position - 1)?.itemView?.requestFocus()
                        } else {
                            recyclerView?.findViewHolderForAdapterPosition(itemCount - 1)?.itemView?.requestFocus()
                        }
                    }
                }

                // Only upward moves out of the tab strip go through onFocusedOut.
                override fun needCheckDirection(direction: Int): Boolean {
                    return direction == View.FOCUS_UP
                }

                // Maps the selected tab index to a fixed target: tab 0 goes to position 10 with
                // two rows or position 0 with one row; tabs 1, 2 and 3 use 3, 5 and 7; any later
                // tab uses 9.
                override fun onFocusedOut(direction: Int) {
                    when (currentSectionIndex) {
                        0 -> if (middleHasTwoRow) {
                            recyclerView?.findViewHolderForAdapterPosition(10)?.itemView?.requestFocus()
                        } else {
                            recyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                        }

                        1 -> checkRequestFocus(3)

                        2 -> checkRequestFocus(5)

                        3 -> checkRequestFocus(7)

                        else -> checkRequestFocus(9)
                    }
                }
            })

            // Tab adapter over middleListTab. Selection follows focus, not clicks, so the click
            // listener is left empty.
            tabListView?.adapter = object : BaseRecyclerViewAdapter<VideoCollectionPageInfo>(activity, middleListTab, R.layout.pay_layout_episode_page_item) {
                override fun convert(holder: RecyclerViewHolder, t: VideoCollectionPageInfo, position: Int) {
                    holder.setClickListener(View.OnClickListener {
                    })

                    // The last tab passes 0 as its right-focus target and all other tabs pass -1.
                    val maxIndex = getItemCount() - 1
                    if (position == maxIndex) {
                        FocusKeyHelper.bindFocusIds(holder.itemView, 0, View.FOCUS_RIGHT)
                    } else {
                        FocusKeyHelper.bindFocusIds(holder.itemView, -1, View.FOCUS_RIGHT)
                    }

                    holder.setText2(R.id.tv_page_name, t.sPageName)

                    if (position == currentSectionIndex) {
                        selectItem = holder.itemView
                    }

                    holder.itemView.isSelected = position == currentSectionIndex
                    // Moving focus to a different tab resets currentItem to -1 so the grid does
                    // not grab focus, updates the index and page, moves the highlight, and loads
                    // that page. Refocusing the current tab does nothing.
                    holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            if (currentSectionIndex == position) {
                                return@setOnFocusChangeListener
                            }
                            currentItem = -1
                            currentSectionIndex = position
                            currentPage = t.iPage

                            tabListView.setFocusPosition(currentSectionIndex)
                            v.isSelected = true
                            if (selectItem !== v) {
                                selectItem?.isSelected = false
                            }
                            selectItem = v
                            checkEntity(t)
                        }
                    }
                    configNextFocusDown(holder)
                }

                // A cached page is shown immediately with a recomputed two-row flag. A missing
                // page triggers request(page, false), and afterRequest later shows it if that page
                // is still current.
                private fun checkEntity(entity: VideoCollectionPageInfo) {
                    if (middleListItemMap == null) {
                        return
                    }

                    middleListItemMap?.let {
                        val itemList = SafeMaps.get(it,entity.iPage.toInt(), null)
                        if (itemList == null) {
                            presenter?.request(entity.iPage, false)
                        } else {
                            middleHasTwoRow = FP.size(itemList) > SPAN_COUNT
                            val adapter = recyclerView?.adapter as BaseRecyclerViewAdapter<NFTVVideoCollectionItem>
                            adapter.clearAndAddList(itemList!!)
                        }
                    }

                }
            }
        } else {
            // 刷新样式而已
            if (previousSectionIndex >= 0) {
                tabListView?.findViewHolderForAdapterPosition(previousSectionIndex)?.itemView?.isSelected = false
            }

            if (currentSectionIndex >= 0) {
                selectItem = tabListView?.findViewHolderForAdapterPosition(currentSectionIndex)?.itemView
                selectItem?.isSelected = true
            }
        }
        // Remembers the focus position so re-entering the strip returns to the selected tab, and
        // scrolls to it when it is not the first tab.
        tabListView?.setFocusHasMemoryFeature()
        tabListView?.setFocusPosition(currentSectionIndex)
        if (currentSectionIndex > 0 && FP.size(middleListTab) > currentSectionIndex) {
            tabListView?.smoothScrollToPosition(currentSectionIndex)
        }
    }


    /**
     * 设置顶部的数据
     */
    private fun setHeadView(headView: View) {
        // 顶部展示的数据
        headerViewData?.let { baseInfo ->
            val imageView: TvImageView = headView.findViewById(R.id.iv_cover)!!
            ImageLoader.display(activity, imageView, baseInfo.sCollectionCover)
            headView.findViewById<TextView>(R.id.tv_detail_title)!!.text = baseInfo.sCollectionName

            // 更新至 1 集
            val updateFilter: TextView = headView.findViewById(R.id.tv_detail_count)!!
            if (baseInfo.iStatus == 0) {
                updateFilter.text = "共 ${baseInfo.iVideoNums} 集"
            } else {
                updateFilter.text = "更新至 ${baseInfo.iVideoNums} 集"
            }

            headView.findViewById<TextView>(R.id.tv_play_count)!!.text = baseInfo.iTotalPlayNum.toString()
            headView.findViewById<TextView>(R.id.tv_detail_desc)!!.text = baseInfo.sCollectionDesc

            val btnPayNow = headView.findViewById<View>(R.id.btn_pay_now)
            FocusKeyHelper.bindFocusIds(btnPayNow, R.id.rl_episode_layout, View.FOCUS_DOWN)
            // Each header bind moves focus to the play button.
            btnPayNow!!.requestFocus()
            btnPayNow!!.setOnClickListener {
                // 立即观看
                KLog.H(TAG,"on play now btn click, focusPageIndex=$focusPageIndex, focusIndex=$focusIndex")

                // Looks up the server's focus episode (index focusIndex on page key
                // focusPageIndex+1) in the cache. If that page or index is missing, nothing plays,
                // but the click is still reported.
                val baseInfo = middleListItemMap
                    ?.let { SafeMaps.get(it, focusPageIndex + 1, null) }
                    ?.let { ListSafeOps.get(it, focusIndex, null) }

                if (baseInfo != null) {
                    onItemClick(it, baseInfo.tItem)
                }
                reportClickPaymentMain("立即观看")
            }

            // Cached in the field so updateBtnRemain can show or hide it on later responses.
            val btnRemain: TextView = headView.findViewById(R.id.btn_detail_pay)!!
            FocusKeyHelper.bindFocusIds(btnRemain, R.id.rl_episode_layout, View.FOCUS_DOWN)
            this.btnRemain = btnRemain
            updateBtnRemain()
            btnRemain.setOnClickListener {
                if (ServiceCenter.getService(ILoginModule::class.java).isLogin()) {
                    // Tells onPaySuccess to reload everything from page 1; the video id passed
                    // below is 0, where onItemClick passes a specific vid.
                    clickPayRemainAll = true
                    currentItem = -1
                    PayMiniSeriesPayActivity.start(
                        activity, presenter?.getCollectionId()
                            ?: 0, 0, presenter?.getPaymentPackageId() ?: ""
                    )
                } else {
                    ActivityRouter.openUserCenter(activity, false)
                }
                reportClickPaymentMain(btnRemain.text.toString())
            }
        }

    }

    /**
     * After notifying the video module, waits a random 0 to 1999 ms on the main thread before
     * reloading. In the remain-all case it reloads page 1 as a first request. Otherwise, unless
     * callPayPageSource() returns 1, it resets to page 1 and cell 0 before requesting currentPage.
     * For example, with page 3 current and a result of 1, request(3, false) refreshes only that
     * page.
     */
    fun onPaySuccess(notice: VideoViewLimitChangeNotice) {
        ServiceCenter.getService(IVideoModule::class.java).onPaySuccess(notice.sToast ?: "")
        val delay = Random().nextInt(2000).toLong()
        KLog.H(TAG, "delay=$delay")
        KHandlerThread.runOnMainThread({
            if (clickPayRemainAll) {
                mStateHelper.showLoading()
                presenter?.request(1, true)
            } else {
                val isPlayComplete = ServiceCenter.getService(IVideoModule::class.java).callPayPageSource()
                if (isPlayComplete != 1) {
                    currentPage = 1
                    currentItem = 0
                }
                presenter?.request(currentPage, false)
            }

        }, delay)

    }

    /**
     * Pay videos query the limit info first. A null response shows a busy toast. Limit type 2
     * opens the user center. Type 1 opens the purchase screen if it is a pay mini-series. Any
     * other type copies the definitions and enters the room. Non-pay items enter the room
     * directly; a null item does nothing.
     */
    fun onItemClick(v: View, clickItem: NFTVListItem?) {
        if (ServiceCenter.getService(IPayModule::class.java).isPayVideo(clickItem)) {
            // 调付费消息
            clickItem?.let { item ->
                ServiceCenter.getService(IPayModule::class.java).getVideoLimitInfo(item.lVid) { error, response ->
                    if (response == null) {
                        TvToast.text("服务器繁忙，请重试")
                    } else {
                        if (response.iLimitType == 2) {
                            ActivityRouter.openUserCenter(activity, false)
                        } else if (response.iLimitType == 1) {

                            if (ServiceCenter.getService(IPayModule::class.java).isPayMiniseries(response)) {
                                // Clears the remain-all flag and sets the pay source to 1, the
                                // value onPaySuccess compares against to decide whether to keep
                                // the current page.
                                clickPayRemainAll = false
                                ServiceCenter.getService(IVideoModule::class.java).callPayPageSource(1)
                                PayMiniSeriesPayActivity.start(
                                    activity, presenter?.getCollectionId() ?: 0, item.lVid, presenter?.getPaymentPackageId()
                                        ?: ""
                                )
                            }

                        } else {
                            // 调播放
                            item.vDefinitions = response.vDefinitions
                            VideoRoomJumper.enterPayVideoRoom(v, item, presenter?.getCollectionId() ?: 0)
                        }
                    }

                }
            }
        } else {

            clickItem?.let {
                // 调播放
                VideoRoomJumper.enterPayVideoRoom(v, it, presenter?.getCollectionId() ?: 0)
            }
        }


    }

    /**
     * Page number of the selected tab; for example, tab index 2 gives page 3.
     */
    fun getCurrentSelectionPage(): Int {
        return currentSectionIndex + 1
    }

    /**
     * A missing intent or bundle leaves presenter null, so no data is loaded. The page-view report
     * is sent after the presenter exists so that collect_id can be filled in.
     */
    private fun init(intent: Intent?) {
        if (intent == null) {
            return
        }

        val bundle = intent.getBundleExtra("key_bundle")
        if (bundle == null) {
            return
        }

        val collectionId = bundle.getInt("collectionId")
        presenter = PayMiniSeriesDetailPresenter(this, collectionId)

        presenter?.onCreate()

        reportShowPageView()
    }
    /**
     * Reports a click on a recommendation card, with its collection id and slot index.
     */
    private fun clickNavContent(collectId:Int, position:Int){
        val js= JsonObject()
        js.addProperty("collect_id",collectId)
        js.addProperty("position",position)
        ReportUtil2.reportEventWithPageAndProps("usr/click/nav-content","付费详情页","你可能喜欢/内容卡片",js)
    }


    /**
     * Reports an impression of a recommendation card; called on every bind.
     */
    private fun showNavContent(collectId:Int, position:Int){
        val js= JsonObject()
        js.addProperty("collect_id", collectId)
        js.addProperty("position", position)
        ReportUtil2.reportEventWithPageAndProps("sys/pageshow/nav-content","付费详情页","你可能喜欢/内容卡片",js)
    }

    /**
     * Reports a header button click; status carries the button label or "立即观看".
     */
    private fun reportClickPaymentMain(status:String){
        val js= JsonObject()
        js.addProperty("collect_id",presenter?.getCollectionId())
        js.addProperty("status",status)
        ReportUtil2.reportEventWithPageAndProps("click/payment_detail_main","付费详情页","主按钮",js)
    }

    private fun reportShowPageView(){
        val js= JsonObject()
        js.addProperty("collect_id",presenter?.getCollectionId())
        ReportUtil2.reportEventWithPageAndProps("pageview/page","付费详情页","",js)
    }

    /**
     * Down from a cell goes to the recommendation container when there is data, and passes 0
     * otherwise.
     */
    private fun configNextFocusDown(holder: RecyclerView.ViewHolder) {
        if (FP.empty(bottomViewData)) {
            FocusKeyHelper.bindFocusIds(holder.itemView, 0, View.FOCUS_DOWN)
        } else {
            FocusKeyHelper.bindFocusIds(holder.itemView, R.id.rl_guess_like_layout, View.FOCUS_DOWN)
        }
    }
}
