/*
 * Binds page-module entities to the rows of a parent match list. It picks a fill routine by
 * iModuleType, and for module types without their own routine it picks by iShowType. Most routines
 * reuse an item holder cached in the row's tag2 or create one and cache it there. They then tie
 * the holder to the row's show/hide state and hand it the data. Tab-style rows pair a horizontal
 * tab list with an inner content list, and selecting a tab swaps the content list's items. A
 * single anonymous AbsHost gives every holder the tab id, the tab name, the skin and the
 * fragment's focus and lifecycle hooks.
 */
package com.dallevex.nftv.match.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVMatchGame
import com.duowan.HUYA.NFTVMatchListItem
import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.HUYA.NFTVMatchRoundGroup
import com.duowan.HUYA.NFTVMatchTeamInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.ad.holder.AdMatchItemHolder
import com.dallevex.nftv.home.main.IHomePageActivity
import com.dallevex.nftv.list.AbsHost
import com.dallevex.nftv.match.main.holder.AbsMatchItemHolder
import com.dallevex.nftv.match.main.holder.MatchFiveItemHolder
import com.dallevex.nftv.match.main.holder.MatchGameCategoryItemHolder
import com.dallevex.nftv.match.main.holder.MatchLiveItemHolder
import com.dallevex.nftv.match.main.holder.MatchPresenterCardItemHolder
import com.dallevex.nftv.match.main.holder.MatchPresenterLogoItemHolder
import com.dallevex.nftv.match.main.holder.MatchRoundItemHolder
import com.dallevex.nftv.match.main.holder.MatchSingleItemHolder
import com.dallevex.nftv.match.main.holder.MatchTopicImageItemHolder
import com.dallevex.nftv.match.main.holder.MatchTopicTextItemHolder
import com.dallevex.nftv.match.main.holder.MatchTwoItemHolder
import com.dallevex.nftv.match.main.holder.MatchVideoItemHolder
import com.dallevex.nftv.match.main.holder.roundTabReport
import com.dallevex.nftv.match.main.holder.setRoundItemData
import com.dallevex.nftv.match.view.HomeMatchRoundLinearLayout
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle
import com.dallevex.nftv.ui.list.DynamicListGridView
import com.dallevex.nftv.ui.list.TvRecyclerView
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter.RecyclerViewHolder
import com.dallevex.nftv.ui.tv.focus.DirectionFocusHorizontalGridView
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper
import com.dallevex.nftv.ui.widget.ITvImageView
import com.dallevex.nftv.ui.widget.TvImageView
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter

import app.core.ListSafeOps
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration
import app.core.StateStyle

/**
 * Holds what every fill routine needs. parentListView is passed to each holder's show/hide calls
 * and has its focus edge reset. focusIdDispatcher assigns next-focus ids to inner items. matchName
 * is given to each holder and is returned as the host's tab name.
 */
class HomeMatchAdapterWrapper(val context: Context, val fragment: HomeMatchListFragment, val tabId: String, val parentListView: DynamicListGridView,
                              val adapter: BaseRecyclerViewAdapter<*>, val focusIdDispatcher: MatchFocusIdDispatcher, val matchName: String) {
    /**
     * One host object is shared by all holders this wrapper creates, so tab identity, skin and
     * focus helpers come from the same fragment and constructor values for every row.
     */
    private val mHost = object : AbsHost<Any>(fragment) {

        override fun getTabId(): String {
            // The qualifier selects the wrapper's constructor property. An unqualified tabId
            // inside this object would resolve to the host's own getter and call this method
            // again.
            return this@HomeMatchAdapterWrapper.tabId
        }

        override fun getTabName(): String {
            return matchName
        }

        override fun resetFocusEdgePosition() {
            parentListView.setFocusEdgePosition(1)
        }

        override fun getFocusDirectionHelper(): FocusDirectionEdgeHelper? {
            return this@HomeMatchAdapterWrapper.fragment.focusDirectionEdgeHelper
        }

        override fun fragmentSimpleLifeCycle(simpleLifeCycle: IFragmentSimpleLifeCycle?, show: Boolean) {
            return this@HomeMatchAdapterWrapper.fragment.fragmentSimpleLifeCycle(simpleLifeCycle, show)
        }

        override fun getSkin(): StateStyle? {
            // Prefers the skin that the hosting home-page activity keeps for this tab id, and
            // falls back to AbsHost's default when the activity is of another kind.
            val activity = activity
            if (activity is IHomePageActivity) {
                return activity.getSkin(getTabId())
            }
            return super.getSkin()
        }
    }

    /**
     * Creates the list that an inner adapter fills with the item holders it binds, and returns it
     * to that adapter. It also registers a listener on the parent row that forwards show (true) or
     * hide (false) to every holder collected so far.
     */
    private fun getHoldList(parentHolder: RecyclerViewHolder): ArrayList<AbsMatchItemHolder<*>> {
        val list = ArrayList<AbsMatchItemHolder<*>>()
        parentHolder.setStateListener {
            for (hd in list) {
                if (it) {
                    hd.onHolderViewShow(parentListView)
                } else {
                    hd.onHolderViewHide(parentListView)
                }
            }
            // Clearing only after the hide pass lets every collected holder see the hide first.
            // Because convert adds a holder on every bind, the same holder can appear several
            // times in the list until this point.
            if (!it) {
                ListSafeOps.clear(list)
            }
        }
        return list
    }

    /**
     * Module types 10001, 10002, 10010 and 10011 each have a dedicated routine, and any other
     * module type is routed by iShowType. Show type 4 and show type 5 have their own routines, and
     * every other value goes through the titled tab layout. For example, module type 10003 with
     * show type 1 ends in fillMatchTab. resetPaddingBottom is only used on that last path.
     */
    fun fillViews(viewHolder: RecyclerViewHolder, entity: NFTVMatchPageModule, position: Int, resetPaddingBottom: Boolean = false) {
        when (entity.iModuleType) {
            10001 -> {
                fillMatchSingle(viewHolder, entity, position)
            }
            10002 -> {
                fillMatchRound(viewHolder, entity, position)
            }
            10010 -> {
                fillMatchAdItem(viewHolder, entity, position)
            }
            10011 -> {
                fillMatchRoundWithTab(viewHolder, entity, position)
            }
            else -> {
                when (entity.iShowType) {
                    4 -> {
                        fillMatchFiveItem(viewHolder, entity, position)
                    }
                    5 -> {
                        fillMatch4N(viewHolder, entity, position)
                    }
                    else -> {
                        fillMatchTab(viewHolder, entity, position, resetPaddingBottom)
                    }
                }
            }
        }
    }

    /**
     * Builds a new tab adapter over vRoundGroup on every bind and selects the first tab. The lower
     * grid is filled with the rounds of the selected group. Tab icons are loaded once, cached as a
     * drawable in the image view's tag, and tinted later according to focus and selection without
     * being reloaded.
     */
    private fun fillMatchRoundWithTab(viewHolder: RecyclerViewHolder, myObject: NFTVMatchPageModule, position: Int) {
        val csHorizontalGridView = viewHolder.getView(R.id.hgv_match_round) as DirectionFocusHorizontalGridView
        val channelVideoGrid = viewHolder.getView(R.id.hgv_match_round_item_container) as DirectionFocusHorizontalGridView
        // Pressing up from the round grid moves focus to the tab row.
        channelVideoGrid.nextFocusUpId = R.id.hgv_match_round
        // The decorations are shared per wrapper, so each one is removed before it is added.
        // Binding the same row again therefore never stacks the spacing, and the two grids each
        // use their own decoration instance.
        csHorizontalGridView.removeItemDecoration(mTabSpaceDecoration44)
        channelVideoGrid.removeItemDecoration(mTabSpaceDecoration44Copy)
        csHorizontalGridView.addItemDecoration(mTabSpaceDecoration44)
        channelVideoGrid.addItemDecoration(mTabSpaceDecoration44Copy)
        val sd = object : AbsCardMatchTabAdapter<NFTVMatchRoundGroup>(context, csHorizontalGridView, null) {
            override fun getItemLayout(viewType: Int): Int {
                return R.layout.item_round_tab
            }

            // Works from the drawable cached under R.id.tab_img. A focused tab gets
            // orange_normal_color, and a selected but unfocused tab gets
            // calendar_day_divider_color. Otherwise the raw drawable is shown when url is null, or
            // the image is reloaded from url. Nothing changes until the icon load has stored a
            // drawable in the tag.
            fun setImageState(holder: TvRecyclerAdapter.ViewHolder, imageView: TvImageView, url: String?) {
                val tag = imageView.getTag(R.id.tab_img)
                if (tag !is Drawable) {
                    return
                }
                if (holder.itemView.isFocused) {
                    imageView.setImageDrawable(createStateDrawable(tag, BaseApp.gContext.resources.getColor(R.color.orange_normal_color)))
                } else if (holder.itemView.isSelected) {
                    imageView.setImageDrawable(createStateDrawable(tag, BaseApp.gContext.resources.getColor(R.color.calendar_day_divider_color)))
                } else if (url == null) {
                    imageView.setImageDrawable(tag)
                } else {
                    mHost.displayImage(imageView, url)
                }
            }

            override fun getTabName(t: NFTVMatchRoundGroup): String? {
                return t.sTitle
            }

            override fun changeDelayTime(): Long {
                return 50
            }

            override fun handleItem(position: Int, tabViewType: Int, item: NFTVMatchRoundGroup, vh: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(position, tabViewType, item, vh)
                // Setting a listener makes the tab view clickable even though the click itself
                // does nothing here.
                vh.itemView.setOnClickListener { }
                (vh.itemView as? HomeMatchRoundLinearLayout)?.bindView(mHost.tabId, mHost.skin)
                //显示icon
                if (item.sIcon.isNullOrEmpty()) {
                    // A tab without an icon hides its image view, so a reused tab view does not
                    // keep showing another tab's icon.
                    vh.get(R.id.tab_img, TvImageView::class.java).visibility = View.GONE
                } else {
                    val get = vh.get(R.id.tab_img, TvImageView::class.java)
                    get.visibility = View.VISIBLE
                    // The loaded drawable is stored in the view's tag for later re-tinting. The
                    // following call passes a null url, so an unfocused, unselected tab shows the
                    // cached drawable directly.
                    mHost.displayImage(get, item.sIcon, 0, object : ITvImageView.ImageLoadResultListener {
                        override fun onResult(variable: Drawable?) {
                            get.setTag(R.id.tab_img, variable)
                            setImageState(vh, get, null)
                        }
                    })
                }
                // Each bound tab is reported with false. onSelected reports the same tab again
                // with true.
                roundTabReport(false, item.sTitle, item.sId, tabViewType, null, "首页", "赛事/TAB列表")
            }
        }

        sd.setOnItemClick(object : AbsCardMatchTabAdapter.OnItemSelectedListener<NFTVMatchRoundGroup> {

            override fun onSelected(viewHolder: TvRecyclerAdapter.ViewHolder, position: Int, item: NFTVMatchRoundGroup) {
                // Selecting a tab replaces the lower grid's content with that group's vRound. A
                // null title is passed on as an empty string.
                setRoundItemData(mHost, channelVideoGrid, item.vRound, item.sAction, item.sTitle ?: "")
                roundTabReport(true, item.sTitle, item.sId, position, null, "首页", "赛事/TAB列表")
                // Only tabs with an icon need re-tinting. Passing the icon url means a tab that
                // ends up neither focused nor selected reloads its original image.
                if (!item.sIcon.isNullOrEmpty()) {
                    val get = viewHolder.get(R.id.tab_img, TvImageView::class.java)
                    sd.setImageState(viewHolder, get, item.sIcon)
                }
            }

            override fun onFocus(viewHolder: TvRecyclerAdapter.ViewHolder, isFocus: Boolean, position: Int, item: NFTVMatchRoundGroup) {
                if (!item.sIcon.isNullOrEmpty()) {
                    val get = viewHolder.get(R.id.tab_img, TvImageView::class.java)
                    sd.setImageState(viewHolder, get, item.sIcon)
                }
            }
        })
        // The items are set before the adapter is attached, and position 0 is then selected. The
        // lower grid is filled for the first group directly here. When vRoundGroup is null or
        // empty, the lower grid is left as it was.
        sd.setItems(myObject.vRoundGroup)
        csHorizontalGridView.adapter = sd
        csHorizontalGridView.setSelectedPosition(0)
        myObject.vRoundGroup?.let {
            ListSafeOps.get(it, 0, null)?.let {
                setRoundItemData(mHost, channelVideoGrid, it.vRound, it.sAction, it.sTitle ?: "")
            }
        }
    }

    /**
     * 生成着色后的状态drawable
     * @param normalDrawable 原始drawable
     * @param focusColor 着色颜色
     */
    internal fun createStateDrawable(normalDrawable: Drawable, focusColor: Int): Drawable {
        // Wraps the drawable for tinting and mutates it, so the tint applies to this drawable and
        // is not shared through a common constant state with other drawables from the same
        // resource.
        val d = DrawableCompat.wrap(normalDrawable).mutate()
        DrawableCompat.setTint(d, focusColor)
        return d
    }

    /**
     * Does nothing when the module has no tAd. Otherwise it reuses an AdMatchItemHolder already
     * cached in tag2 or creates and caches one. The holder is tied to the row's state before it
     * receives the ad with inner position 0 and the row position.
     */
    private fun fillMatchAdItem(viewHolder: RecyclerViewHolder, myObject: NFTVMatchPageModule, position: Int) {
        myObject.tAd?.let {
            val tag = viewHolder.tag2
            val holder = if (tag is AdMatchItemHolder) {
                tag
            } else {
                val item = AdMatchItemHolder(context, mHost, viewHolder, matchName)
                viewHolder.tag2 = item
                item
            }
            setHolderListener(viewHolder, holder)
            holder.setData(myObject, it, 0, position)
        }
    }

    /**
     * Uses the same reuse-or-create pattern with MatchRoundItemHolder. The module itself is passed
     * as both the parent entity and the item data.
     */
    private fun fillMatchRound(viewHolder: RecyclerViewHolder, myObject: NFTVMatchPageModule, position: Int) {
        val tag = viewHolder.tag2
        val holder = if (tag is MatchRoundItemHolder) {
            tag
        } else {
            val item = MatchRoundItemHolder(context, mHost, viewHolder, matchName)
            viewHolder.tag2 = item
            item
        }
        setHolderListener(viewHolder, holder)
        holder.setData(myObject, myObject, 0, position)
    }

    /**
     * Follows the same pattern as fillMatchRound, but with MatchFiveItemHolder and the whole
     * module as its data.
     */
    private fun fillMatchFiveItem(viewHolder: RecyclerViewHolder, myObject: NFTVMatchPageModule, position: Int) {
        val tag = viewHolder.tag2
        val holder = if (tag is MatchFiveItemHolder) {
            tag
        } else {
            val item = MatchFiveItemHolder(context, mHost, viewHolder, matchName)
            viewHolder.tag2 = item
            item
        }
        setHolderListener(viewHolder, holder)
        holder.setData(myObject, myObject, 0, position)
    }

    /**
     * Only acts when the holder is a RecyclerViewHolder whose tag2 holds a MatchRoundItemHolder.
     * Null holders and other row kinds are ignored.
     */
    fun replayMatchRoundHolder(holder: RecyclerView.ViewHolder?) {
        if (holder is RecyclerViewHolder) {
            val tag = holder.tag2
            if (tag is MatchRoundItemHolder) {
                tag.replay()
            }
        }
    }

    /**
     * Uses the same guard as replayMatchRoundHolder but calls reset, so rows of any other kind are
     * left alone.
     */
    fun resetMatchRoundHolderBefore(holder: RecyclerView.ViewHolder?) {
        if (holder is RecyclerViewHolder) {
            val tag = holder.tag2
            if (tag is MatchRoundItemHolder) {
                tag.reset()
            }
        }
    }

    /**
     * Unlike fillMatchTab, this routine leaves the title and tab views alone and only configures
     * and fills the content list.
     */
    private fun fillMatch4N(viewHolder: RecyclerViewHolder, myObject: NFTVMatchPageModule, position: Int) {
        val recyclerView = viewHolder.getView<RecyclerView>(R.id.id_match_content_view)
        configContentView(recyclerView, myObject)
        buildListAdapter(recyclerView, myObject, viewHolder, position)
    }

    /**
     * Binds only the first entry of vBigCard. When vBigCard is null or empty, or its first entry
     * is missing, it returns before touching any holder, so the row keeps its previous binding.
     */
    private fun fillMatchSingle(viewHolder: RecyclerViewHolder, myObject: NFTVMatchPageModule, position: Int) {
        val list = myObject.vBigCard
        if (list.isNullOrEmpty()) return
        val item = ListSafeOps.get(list, 0, null) ?: return
        val tag = viewHolder.tag2
        val holder = if (tag is MatchSingleItemHolder) {
            tag
        } else {
            val item = MatchSingleItemHolder(context, mHost, viewHolder, matchName)
            viewHolder.tag2 = item
            item
        }
        setHolderListener(viewHolder, holder)
        holder.setData(myObject, item, 0, position)
    }

    /**
     * The row has a title, a horizontal tab list and a content list. The content list is set up
     * first, so the tab listeners below can capture the adapter it ends up with. Tabs appear only
     * when iShowTitle is nonzero, sTitle is non-empty, the module type is 10003 or 10004 (tabs
     * over vList) or 10005 or 10006 (tabs over vTeam), and there are at least two tab entries.
     */
    private fun fillMatchTab(viewHolder: RecyclerViewHolder, myObject: NFTVMatchPageModule, position: Int, resetPaddingBottom: Boolean = false) {
        val itemTitleView = viewHolder.getView<TextView>(R.id.id_match_item_title)
        val itemTabView = viewHolder.getView<RecyclerView>(R.id.id_match_tab_view)
        val itemView = viewHolder.getView<RecyclerView>(R.id.id_match_content_view)

        // Only the bottom padding is changed, to MatchItemDecoration.mContentSpace. When the flag
        // is false, the row keeps whatever padding it already had.
        if (resetPaddingBottom) {
            viewHolder.itemView.setPadding(viewHolder.itemView.paddingLeft, viewHolder.itemView.paddingTop, viewHolder.itemView.paddingRight,
                    MatchItemDecoration.mContentSpace)
        }
        configContentView(itemView, myObject)
        val listAdapter = buildListAdapter(itemView, myObject, viewHolder, position)
        if (myObject.iShowTitle != 0 && !FP.empty(myObject.sTitle)) {
            // Only the first row raises its title container's top margin to home_tab_margin_top.
            // Rows at other positions do not touch this margin.
            if (position == 0) {
                var parent = itemTitleView.parent
                if (parent != null) {
                    if (parent is ViewGroup) {
                        val layoutParams = parent.layoutParams
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.topMargin = BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.home_tab_margin_top)
                        }
                    }
                }
            }
            // The adapter is read before configTabView runs. Its type decides whether the existing
            // tab adapter only gets new items or a new adapter is created and attached. For module
            // types not listed below, configTabView still shows the title but the tab list is
            // hidden.
            var tabAdapter = itemTabView.adapter
            configTabView(itemTabView, itemTitleView, myObject, mTabSpaceDecoration)
            when (myObject.iModuleType) {
                10003, 10004 -> {
                    // setTabVisible returns false for zero or one entries. In that case no tab
                    // adapter is set up and the content list only shows the first entry's items.
                    if (setTabVisible(itemTabView, itemTitleView, myObject.vList)) {
                        val dynamicAdapter: CardMatchTabLiveAdapter
                        if (tabAdapter is CardMatchTabLiveAdapter) {
                            dynamicAdapter = tabAdapter
                            dynamicAdapter.setItems(myObject.vList)
                        } else {
                            dynamicAdapter = CardMatchTabLiveAdapter(context, itemTabView, focusIdDispatcher)
                            tabAdapter = dynamicAdapter
                            itemTabView.adapter = tabAdapter
                            dynamicAdapter.setItems(myObject.vList)
                        }

                        // The listener is set again on every bind, so it captures this bind's
                        // listAdapter and itemView rather than those of an earlier binding.
                        dynamicAdapter.setOnItemClick(object : AbsCardMatchTabAdapter.OnItemSelectedListener<NFTVMatchListItem> {
                            override fun onFocus(viewHolder: TvRecyclerAdapter.ViewHolder?, isFocus: Boolean, position: Int, item: NFTVMatchListItem) {
                            }

                            override fun onSelected(viewHolder: TvRecyclerAdapter.ViewHolder?, position: Int, item: NFTVMatchListItem?) {
                                // Selecting a tab replaces the content list's items with that
                                // tab's vItem. Nothing happens when the tab has no vItem, or when
                                // buildListAdapter returned null because no adapter existed and
                                // the first entry was empty.
                                item?.vItem?.let {
                                    val listAdapter = listAdapter
                                    if (listAdapter != null) {
                                        (listAdapter as BaseRecyclerViewAdapter<NFTVListItem>).clearAndAddList(it)
                                        // Posting runs the scroll after the current frame's work,
                                        // so the content list jumps back to its first item after
                                        // the item change has been applied.
                                        itemView.post {
                                            itemView.scrollToPosition(0)
                                        }
                                    }
                                }
                            }
                        })
                        dynamicAdapter.setParentPosition(position)
                    }
                }
                10005, 10006 -> {
                    // Mirrors the vList branch for teams. Tabs come from vTeam, and selecting one
                    // loads that team's vPresenter into the content list.
                    if (setTabVisible(itemTabView, itemTitleView, myObject.vTeam)) {
                        val presenterAdapter: CardMatchTabPresenterAdapter
                        if (tabAdapter is CardMatchTabPresenterAdapter) {
                            presenterAdapter = tabAdapter
                            presenterAdapter.setItems(myObject.vTeam)
                        } else {
                            presenterAdapter = CardMatchTabPresenterAdapter(context, itemTabView, focusIdDispatcher)
                            tabAdapter = presenterAdapter
                            itemTabView.adapter = tabAdapter
                            presenterAdapter.setItems(myObject.vTeam)
                        }

                        presenterAdapter.setOnItemClick(object : AbsCardMatchTabAdapter.OnItemSelectedListener<NFTVMatchTeamInfo> {
                            override fun onFocus(viewHolder: TvRecyclerAdapter.ViewHolder?, isFocus: Boolean, position: Int, item: NFTVMatchTeamInfo?) {
                            }

                            override fun onSelected(viewHolder: TvRecyclerAdapter.ViewHolder, position: Int, item: NFTVMatchTeamInfo?) {
                                item?.vPresenter?.let {
                                    val listAdapter = listAdapter
                                    if (listAdapter != null) {
                                        (listAdapter as BaseRecyclerViewAdapter<NFTVListItem>).clearAndAddList(it)
                                        itemView.post {
                                            itemView.scrollToPosition(0)
                                        }
                                    }
                                }
                            }
                        })
                        presenterAdapter.setParentPosition(position)
                    }
                }
                else -> itemTabView.visibility = View.GONE
            }
        } else {
            // Without a title flag or a title text, both the title and the tab row are hidden. The
            // content list configured above stays as built.
            itemTitleView.visibility = View.GONE
            itemTabView.visibility = View.GONE
        }
    }

    /**
     * Decides the content source by module type. Types 10003, 10004, 10008 and 10009 use the first
     * vList entry's vItem, 10007 uses vGame, and every other type uses the first vTeam entry's
     * vPresenter. The current adapter is reused through clearAndAddList only when checkAdapter
     * matches; otherwise a new adapter is built, tagged and attached. The result can be null when
     * no adapter existed and the source was empty.
     */
    private fun buildListAdapter(listView: RecyclerView, entity: NFTVMatchPageModule, parentHolder: RecyclerViewHolder, position: Int): RecyclerView.Adapter<*>? {
        var listAdapter = listView.adapter
        when (entity.iModuleType) {
            10003, 10004, 10008, 10009 -> {
                if (entity.vList == null || entity.vList!!.isEmpty()) {
                    listView.visibility = View.GONE
                } else {
                    val nftvMatchListItem = ListSafeOps.get(entity.vList!!, 0, null)
                    if (nftvMatchListItem != null) {
                        if (listAdapter != null && checkAdapter(listAdapter, entity)) {
                            (listAdapter as BaseRecyclerViewAdapter<NFTVListItem>).clearAndAddList(nftvMatchListItem.vItem)
                        } else {
                            listAdapter = setVListAdapter(listView, entity, nftvMatchListItem.vItem, parentHolder, position)
                        }
                        // Visibility follows the first tab's items only. Two tabs where the first
                        // is empty hide the list until another tab is selected.
                        listView.visibility = if (!FP.empty(nftvMatchListItem.vItem)) View.VISIBLE else View.GONE
                    } else {
                        listView.visibility = View.GONE
                    }
                }
            }
            10007 -> {
                // For 10007 the adapter is built or refilled even when vGame is empty. Only the
                // list's visibility reflects that it is empty.
                if (listAdapter != null && checkAdapter(listAdapter, entity)) {
                    (listAdapter as BaseRecyclerViewAdapter<NFTVMatchGame>).clearAndAddList(entity.vGame)
                } else {
                    listAdapter = setGameCategoryAdapter(listView, entity, parentHolder, position)
                }
                listView.visibility = if (!FP.empty(entity.vGame)) View.VISIBLE else View.GONE
            }
            else -> {
                val vTeam = entity.vTeam
                if (vTeam == null || vTeam.isEmpty()) {
                    listView.visibility = View.GONE
                } else {
                    // For example, module type 10005 with three teams shows the first team's
                    // presenters. The tab listener in fillMatchTab swaps in the other teams'
                    // presenters.
                    val nvMatchTeamInfo = ListSafeOps.get(vTeam, 0, null)

                    if (nvMatchTeamInfo != null) {
                        if (listAdapter != null && checkAdapter(listAdapter, entity)) {
                            (listAdapter as BaseRecyclerViewAdapter<NFTVListItem>).clearAndAddList(nvMatchTeamInfo.vPresenter)
                        } else {
                            listAdapter = setVListAdapter(listView, entity, nvMatchTeamInfo.vPresenter, parentHolder, position)
                        }
                        listView.visibility = if (!FP.empty(nvMatchTeamInfo.vPresenter)) View.VISIBLE else View.GONE
                    } else {
                        listView.visibility = View.GONE
                    }
                }
            }
        }
        return listAdapter
    }

    /**
     * The adapter's tag holds the module it was built for, as set by setGameCategoryAdapter and
     * setVListAdapter. Reuse is allowed only when both show type and module type match, because
     * view types and holder kinds depend on both. A tag that is not a module means the adapter is
     * not reused.
     */
    private fun checkAdapter(listAdapter: RecyclerView.Adapter<*>, entity: NFTVMatchPageModule): Boolean {
        val bl: Boolean
        val owr = (listAdapter as BaseRecyclerViewAdapter<*>).tag
        if (owr is NFTVMatchPageModule) {
            bl = owr.iShowType == entity.iShowType && owr.iModuleType == entity.iModuleType
        } else {
            bl = false
        }
        return bl
    }

    /**
     * A new layout manager is installed on every bind. A MatchItemDecoration is added only when
     * the list has none, so an existing one is kept as it is, even when it was built for a
     * different module.
     */
    private fun configContentView(contentList: RecyclerView, entity: NFTVMatchPageModule) {
        val layoutManager = configLayoutManager(contentList, entity)
        contentList.layoutManager = layoutManager
        var exist = false
        if (contentList.itemDecorationCount > 0) {
            loop@ for (i in 0 until contentList.itemDecorationCount) {
                if (contentList.getItemDecorationAt(i) is MatchItemDecoration) {
                    exist = true
                    break@loop
                }
            }
        }
        if (!exist) {
            contentList.addItemDecoration(MatchItemDecoration(entity))
        }
    }

    /**
     * Installs a new horizontal LinearLayoutManager, sets the title text and shows the title, then
     * removes and re-adds the shared spacing decoration so it is attached only once.
     */
    private fun configTabView(tabView: RecyclerView, itemTitleView: TextView?, entity: NFTVMatchPageModule, mSpaceDecoration: LinearItemDecoration) {
        val tabLayout = LinearLayoutManager(context)
        tabLayout.orientation = LinearLayoutManager.HORIZONTAL
        tabView.layoutManager = tabLayout
        if (itemTitleView != null) {
            itemTitleView.text = entity.sTitle
            itemTitleView.visibility = View.VISIBLE
        }
        tabView.removeItemDecoration(mSpaceDecoration)
        tabView.addItemDecoration(mSpaceDecoration)
    }

    /**
     * Adapter over vGame, using an empty list when vGame is null. Each item view caches a
     * MatchGameCategoryItemHolder in tag2. Every bind marks the holder shown, gives it the game
     * with its inner position and the row position, and records it in the hold list so row hide
     * events reach it.
     */
    private fun buildGameCategoryAdapter(parentHolder: RecyclerViewHolder, parentEntity: NFTVMatchPageModule, outItemPosition: Int): BaseRecyclerViewAdapter<NFTVMatchGame> {

        val holdList = getHoldList(parentHolder)

        val list = parentEntity.vGame ?: ArrayList(0)
        val listAdapter = object : BaseRecyclerViewAdapter<NFTVMatchGame>(context, list, R.layout.match_item_game_layout) {

            override fun clearAndAddList(myObject: MutableList<NFTVMatchGame>?) {
                // Signals the parent row as not attached before the items are replaced. The
                // getHoldList listener handles false by hiding and then clearing the holders
                // collected so far.
                parentHolder.dispatchAttachedState(false)
                super.clearAndAddList(myObject)
            }

            override fun convert(viewHolder: RecyclerViewHolder?, item: NFTVMatchGame, position: Int) {
                viewHolder ?: return
                val tag = viewHolder.tag2
                var itemHolder: AbsMatchItemHolder<NFTVMatchGame>? = null
                itemHolder = if (tag is MatchGameCategoryItemHolder) {
                    tag
                } else {
                    val item = MatchGameCategoryItemHolder(context, mHost, viewHolder, matchName)
                    viewHolder.tag2 = item
                    item
                }
                itemHolder.onHolderViewShow(parentListView)
                itemHolder.setData(parentEntity, item, position, outItemPosition)
                holdList.add(itemHolder)
            }
        }
        return listAdapter
    }


    /**
     * The order is attach, tag, then load. The tag must be set so that checkAdapter can recognise
     * this adapter on the next bind. The items are given both at construction and again through
     * clearAndAddList.
     */
    private fun setGameCategoryAdapter(listView: RecyclerView, parentEntity: NFTVMatchPageModule, parentHolder: RecyclerViewHolder, position: Int): BaseRecyclerViewAdapter<NFTVMatchGame> {
        val listAdapter = buildGameCategoryAdapter(parentHolder, parentEntity, position)
        listView.adapter = listAdapter
        listAdapter.tag = parentEntity
        listAdapter.clearAndAddList(parentEntity.vGame)
        return listAdapter
    }

    /**
     * Same order as setGameCategoryAdapter, for vList items or presenters. The tag is the module,
     * so reuse later depends on its show type and module type.
     */
    private fun setVListAdapter(listView: RecyclerView, entity: NFTVMatchPageModule, list: List<NFTVListItem>?, parentHolder: RecyclerViewHolder, position: Int): BaseRecyclerViewAdapter<NFTVListItem> {
        val listAdapter = buildOtherAdapter(parentHolder, list, entity, position)
        listView.adapter = listAdapter
        listAdapter.tag = entity
        listAdapter.clearAndAddList(list)
        return listAdapter
    }

    /**
     * Adapter for the live, video, presenter and topic content. Its view type comes from module
     * type and show type, and each type maps to a layout through mInnerLayoutIds and
     * mInnerViewTypes. Bound holders go into the row's hold list.
     */
    private fun buildOtherAdapter(parentHolder: RecyclerViewHolder, list: List<NFTVListItem>?, entity: NFTVMatchPageModule, outItemPosition: Int): BaseRecyclerViewAdapter<NFTVListItem> {
        val holdList = getHoldList(parentHolder)
        val listAdapter = object : BaseRecyclerViewAdapter<NFTVListItem>(context, list ?: ArrayList(0), mInnerLayoutIds, mInnerViewTypes) {

            override fun clearAndAddList(myObject: MutableList<NFTVListItem>?) {
                parentHolder.dispatchAttachedState(false)
                // Any exception thrown while replacing the items is logged and not rethrown to the
                // caller.
                try {
                    super.clearAndAddList(myObject)
                } catch (e: Exception) {
                    KLog.error("HomeMatchAdapterWrapper", "===clearAndAddList error==")
                }
            }

            // With show type 1, positions 0 and 1 get VIEW_TYPE_2_4_2. With show type 2, positions
            // 0 to 2 get the matching 3-4-3 type. These counts line up with configLayoutManager's
            // wide spans. For example, 10004 with show type 2 gives type 4 at position 2 and type
            // 3 at position 3. Module types not listed fall back to the presenter card type.
            override fun getItemViewType(position: Int): Int {
                var type = VIEW_TYPE_LIVE_NORMAL
                when (entity.iModuleType) {
                    10003 -> {
                        when (entity.iShowType) {
                            1 -> type = if (position <= 1) VIEW_TYPE_2_4_2 else VIEW_TYPE_LIVE_NORMAL
                            2 -> type = if (position <= 2) VIEW_TYPE_LIVE_3_4_3 else VIEW_TYPE_LIVE_NORMAL
                            else -> {
                                type = VIEW_TYPE_LIVE_NORMAL
                            }
                        }
                    }
                    10004 -> {
                        when (entity.iShowType) {
                            1 -> type = if (position <= 1) VIEW_TYPE_2_4_2 else VIEW_TYPE_VIDEO
                            2 -> type = if (position <= 2) VIEW_TYPE_VIDEO_3_4_3 else VIEW_TYPE_VIDEO
                            else -> {
                                type = VIEW_TYPE_VIDEO
                            }
                        }
                    }
                    10005 -> {
                        type = VIEW_TYPE_PRESENTER_CARD
                    }
                    10006 -> {
                        type = VIEW_TYPE_PRESENTER_LOGO
                    }
                    10009 -> {
                        type = VIEW_TYPE_TOPIC_TEXT
                    }
                    10008 -> {
                        type = VIEW_TYPE_TOPIC_IMAGE
                    }
                    else -> {
                        type = VIEW_TYPE_PRESENTER_CARD
                    }
                }
                return type
            }

            // Chooses the holder kind the same way getItemViewType chooses the layout, reusing
            // whatever holder tag2 caches. Holders for 10003 with show types 0, 2, 3 and 5, and
            // the topic holders for 10008 and 10009, are not added to the hold list. Show types
            // outside the listed ones bind no holder.
            override fun convert(viewHolder: RecyclerViewHolder?, item: NFTVListItem, position: Int) {
                viewHolder ?: return
                when (entity.iModuleType) {
                    10003 -> {
                        when (entity.iShowType) {
                            1 -> {
                                if (position <= 1) {
                                    holdList.add(twoItemHolder(viewHolder, entity, item, position, outItemPosition))
                                } else {
                                    holdList.add(fillLiveCard(viewHolder, entity, item, position, outItemPosition))
                                }
                            }
                            0, 2, 3, 5 -> {
                                fillLiveCard(viewHolder, entity, item, position, outItemPosition)
                            }
                            else -> {
                            }
                        }

                    }
                    10004 -> {
                        when (entity.iShowType) {
                            1 -> {
                                if (position <= 1) {
                                    holdList.add(twoItemHolder(viewHolder, entity, item, position, outItemPosition))
                                } else {
                                    holdList.add(fillVideoCard(viewHolder, entity, item, position, outItemPosition))
                                }
                            }
                            0, 2, 3, 5 -> {
                                holdList.add(fillVideoCard(viewHolder, entity, item, position, outItemPosition))
                            }
                            else -> {
                            }
                        }
                    }
                    10005 -> {
                        val tag = viewHolder.tag2
                        var premienrItemHolder: MatchPresenterCardItemHolder? = null
                        premienrItemHolder = if (tag is MatchPresenterCardItemHolder) {
                            tag
                        } else {
                            val item = MatchPresenterCardItemHolder(context, mHost, viewHolder, matchName)
                            viewHolder.tag2 = item
                            item
                        }
                        premienrItemHolder.onHolderViewShow(parentListView)
                        premienrItemHolder.setData(entity, item, position, outItemPosition)
                        holdList.add(premienrItemHolder)
                    }
                    10006 -> {
                        val tag = viewHolder.tag2
                        var premienrItemHolder: MatchPresenterLogoItemHolder? = null
                        premienrItemHolder = if (tag is MatchPresenterLogoItemHolder) {
                            tag
                        } else {
                            val item = MatchPresenterLogoItemHolder(context, mHost, viewHolder, matchName)
                            viewHolder.tag2 = item
                            item
                        }
                        premienrItemHolder.onHolderViewShow(parentListView)
                        premienrItemHolder.setData(entity, item, position, outItemPosition)
                        holdList.add(premienrItemHolder)
                    }
                    10009 -> {
                        val tag = viewHolder.tag2
                        var premienrItemHolder: MatchTopicTextItemHolder? = null
                        premienrItemHolder = if (tag is MatchTopicTextItemHolder) {
                            tag
                        } else {
                            val item = MatchTopicTextItemHolder(context, mHost, viewHolder, matchName)
                            viewHolder.tag2 = item
                            item
                        }
                        premienrItemHolder.onHolderViewShow(parentListView)
                        premienrItemHolder.setData(entity, item, position, outItemPosition)
                    }
                    10008 -> {
                        val tag = viewHolder.tag2
                        var premienrItemHolder: MatchTopicImageItemHolder? = null
                        premienrItemHolder = if (tag is MatchTopicImageItemHolder) {
                            tag
                        } else {
                            val item = MatchTopicImageItemHolder(context, mHost, viewHolder, matchName)
                            viewHolder.tag2 = item
                            item
                        }
                        premienrItemHolder.onHolderViewShow(parentListView)
                        premienrItemHolder.setData(entity, item, position, outItemPosition)
                    }
                    else -> {
                    }
                }

                // Every bound item, whatever its module type, gets its next-focus ids from the
                // dispatcher using the row position, its own position and the show type.
                focusIdDispatcher.setNextFocusId(viewHolder.itemView, outItemPosition, position, entity.iShowType)

            }
        }
        return listAdapter
    }

    /**
     * Marks the holder shown at once, then registers a listener on the row that forwards later
     * show (true) and hide (false) changes to it.
     */
    private fun setHolderListener(parentHolder: RecyclerViewHolder, itemHolder: AbsMatchItemHolder<*>) {
        itemHolder.onHolderViewShow(parentListView)
        parentHolder.setStateListener {
            if (it) {
                itemHolder.onHolderViewShow(parentListView)
            } else {
                itemHolder.onHolderViewHide(parentListView)
            }
        }
    }

    /**
     * Show type 1 uses a 4-span grid where positions 0 and 1 take 2 spans each. Six items
     * therefore lay out as two wide items, then four per line. Show type 2 uses 12 spans, with the
     * first three items taking 4 each (three per line) and the rest taking 3 (four per line). Show
     * type 0 is a single horizontal line, and any other show type is a plain 4-column grid.
     */
    private fun configLayoutManager(listView: RecyclerView, entity: NFTVMatchPageModule): LinearLayoutManager {
        var layoutManager: LinearLayoutManager?
        layoutManager = when (entity.iShowType) {
            1 -> {
                if (listView is TvRecyclerView) {
                    listView.setFocusDirectionHelper(1, fragment.focusDirectionEdgeHelper)
                }
                GridLayoutManager(context, 4).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (position < 2) {
                                2
                            } else {
                                1
                            }
                        }
                    }
                }
            }
            2 -> {
                if (listView is TvRecyclerView) {
                    listView.setFocusDirectionHelper(2, fragment.focusDirectionEdgeHelper)
                }
                GridLayoutManager(context, 12).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (position < 3) {
                                4
                            } else {
                                3
                            }
                        }
                    }
                }
            }
            0 -> {
                if (listView is TvRecyclerView) {
                    listView.setFocusDirectionHelper(1, fragment.focusDirectionEdgeHelper)
                }
                LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            }
            else -> {
                if (listView is TvRecyclerView) {
                    listView.setFocusDirectionHelper(3, fragment.focusDirectionEdgeHelper)
                }
                GridLayoutManager(context, 4)
            }
        }
        return layoutManager
    }

    /**
     * Returns true only for two or more entries. One entry hides the tab row but leaves the title
     * visible. Null or empty hides both the tab row and the title.
     */
    private fun setTabVisible(tabView: View, titleTab: View, teams: MutableList<out Any>?): Boolean {
        val size = teams?.size ?: 0
        if (size <= 1) {
            tabView.visibility = View.GONE
            if (size <= 0) {
                titleTab.visibility = View.GONE
            }
            return false
        } else {
            tabView.visibility = View.VISIBLE
            return true
        }
    }

    /**
     * Reuses or creates the MatchLiveItemHolder cached in tag2, marks it shown and binds the item.
     * It returns the holder so the caller can add it to the row's hold list.
     */
    private fun fillLiveCard(viewHolder: RecyclerViewHolder, entity: NFTVMatchPageModule, item: NFTVListItem, position: Int, outItemPosition: Int): AbsMatchItemHolder<*> {
        val tag = viewHolder.tag2
        val liveItemHolder = if (tag is MatchLiveItemHolder) {
            tag
        } else {
            val item = MatchLiveItemHolder(context, mHost, viewHolder, matchName)
            viewHolder.tag2 = item
            item
        }
        liveItemHolder.onHolderViewShow(parentListView)
        liveItemHolder.setData(entity, item, position, outItemPosition)
        return liveItemHolder
    }

    /**
     * Same as fillLiveCard but for MatchVideoItemHolder, used by module type 10004 outside its
     * first wide positions.
     */
    private fun fillVideoCard(viewHolder: RecyclerViewHolder, entity: NFTVMatchPageModule, item: NFTVListItem, position: Int, outItemPosition: Int): AbsMatchItemHolder<*> {
        val tag = viewHolder.tag2
        val itemHolder = if (tag is MatchVideoItemHolder) {
            tag
        } else {
            val item = MatchVideoItemHolder(context, mHost, viewHolder, matchName)
            viewHolder.tag2 = item
            item
        }
        itemHolder.onHolderViewShow(parentListView)
        itemHolder.setData(entity, item, position, outItemPosition)
        return itemHolder
    }

    /**
     * Binds the wide leading items (positions 0 and 1 under show type 1) with a
     * MatchTwoItemHolder, for both live and video modules.
     */
    private fun twoItemHolder(viewHolder: RecyclerViewHolder, entity: NFTVMatchPageModule, item: NFTVListItem, position: Int, outItemPosition: Int): AbsMatchItemHolder<*> {
        val tag = viewHolder.tag2
        val itemHolder = if (tag is MatchTwoItemHolder) {
            tag
        } else {
            val item = MatchTwoItemHolder(context, mHost, viewHolder, matchName)
            viewHolder.tag2 = item
            item
        }
        itemHolder.onHolderViewShow(parentListView)
        itemHolder.setData(entity, item, position, outItemPosition)
        return itemHolder
    }

    /**
     * TAB_SPACE and TAB_SPACE_44 are read from resources through BaseApp.gContext when the class
     * is first loaded, so that context must already be set by then.
     */
    companion object {
        @JvmField
        val TAB_SPACE = BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dp_15)
        @JvmField
        val TAB_SPACE_44 = BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dp_44)

        const val VIEW_TYPE_LIVE_NORMAL = 0 //常规item
        const val VIEW_TYPE_2_4_2 = 1 //两个item
        const val VIEW_TYPE_LIVE_3_4_3 = 2 //3和4两个动态
        const val VIEW_TYPE_VIDEO = 3 //视频
        const val VIEW_TYPE_VIDEO_3_4_3 = 4 //3和4两个动态

        const val VIEW_TYPE_PRESENTER_CARD = 5//卡片主播形象
        const val VIEW_TYPE_PRESENTER_LOGO = 6//logo主播形象

        const val VIEW_TYPE_TOPIC_TEXT = 7//专题文字
        const val VIEW_TYPE_TOPIC_IMAGE = 8//图片专题


        /**
         * The layout ids and view types are parallel arrays of the same length and order, so entry
         * i of each belongs together. For example, VIEW_TYPE_VIDEO (3) uses the same layout as
         * VIEW_TYPE_LIVE_NORMAL (0). A new view type needs an entry at the same index in both
         * arrays.
         */
        @JvmField
        val mInnerLayoutIds = intArrayOf(
                R.layout.match_item_2_live_layout,
                R.layout.match_item_2_4_1_layout,
                R.layout.match_item_3_live_layout,
                R.layout.match_item_2_live_layout,
                R.layout.match_item_2_4_2_layout,
                R.layout.match_item_4_live_layout,
                R.layout.layout_card_presenter,
                R.layout.item_topic_word,
                R.layout.item_topic_image)

        @JvmField
        val mInnerViewTypes = intArrayOf(
                VIEW_TYPE_LIVE_NORMAL,
                VIEW_TYPE_2_4_2,
                VIEW_TYPE_LIVE_3_4_3,
                VIEW_TYPE_VIDEO,
                VIEW_TYPE_VIDEO_3_4_3,
                VIEW_TYPE_PRESENTER_CARD,
                VIEW_TYPE_PRESENTER_LOGO,
                VIEW_TYPE_TOPIC_TEXT,
                VIEW_TYPE_TOPIC_IMAGE
        )
    }


    /**
     * Per-wrapper decorations shared by every row this wrapper binds. The 15dp one spaces
     * fillMatchTab's tab rows, and the two 44dp ones space the tab grid and round grid in
     * fillMatchRoundWithTab.
     */
    private val mTabSpaceDecoration = LinearItemDecoration(0, TAB_SPACE)
    private val mTabSpaceDecoration44 = LinearItemDecoration(0, TAB_SPACE_44)
    private val mTabSpaceDecoration44Copy = LinearItemDecoration(0, TAB_SPACE_44)
}
