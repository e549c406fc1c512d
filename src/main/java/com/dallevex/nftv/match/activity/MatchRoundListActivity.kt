/*
 * Shows a match schedule on TV in three columns: a game list, a date tab list and a looping list
 * of rounds. The mode depends on whether the launch intent carried a round list. Without one,
 * MatchRoundListPresenter loads game and date groups from the network, and neighbouring dates are
 * fetched as focus nears either end of the round list. With one, the game column is hidden and the
 * presenter groups the supplied rounds by day. The presenter shares dataMap with this activity as
 * a cache keyed by game and date id and calls back with results. currentSelectedKey lets responses
 * for a date that is no longer selected be dropped.
 */
package com.dallevex.nftv.match.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.core.ListSafeOps
import app.core.SafeMaps
import com.duowan.base.widget.TvToast
import com.dallevex.nftv.ui.tv.utils.AnimUtils
import com.duowan.HUYA.NFTVMatchRound
import com.duowan.HUYA.NFTVMatchRoundDateGroup
import com.duowan.HUYA.NFTVMatchRoundGameGroup
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.base.BaseScreensaverActivity
import com.dallevex.nftv.list.ISimpleHost
import com.dallevex.nftv.match.R
import com.dallevex.nftv.match.main.holder.fillRoundItemFromRoundPage
import com.dallevex.nftv.match.main.holder.roundTabReport
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.list.state.ListStateViewHelper
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter.RecyclerViewHolder
import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionEdgeDetectListener
import com.dallevex.nftv.ui.widget.ITvImageView
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.VerticalGridView
import com.dallevex.nftv.util.UniversalClickUtil
import com.dallevex.nftv.utils.DelayChangeItemHelper

class MatchRoundListActivity : BaseScreensaverActivity(), ISimpleHost {
    private lateinit var presenter: MatchRoundListPresenter

    /**
     * Game groups from the last successful network load, which onNameSelected indexes into; it
     * stays null when a round list was supplied.
     */
    private var totalList: List<NFTVMatchRoundGameGroup>? = null

    private var dateTimeAdapter: BaseRecyclerViewAdapter<NFTVMatchRoundDateGroup>? = null
    /**
     * Commits the date tab selection after a delay; its callback either rebuilds the round list
     * for the chosen date or, with a supplied list, only scrolls to that day.
     */
    private var dateItemSelectedHelper: ItemSelectedHelper? = null

    /**
     * Only created when showGameList() is true; with a supplied list it stays null.
     */
    private var nameItemSelectedHelper: ItemSelectedHelper? = null

    private var dataAdapter: BaseRecyclerViewAdapter<NFTVMatchRound>? = null

    private var nameAdapter: BaseRecyclerViewAdapter<NFTVMatchRoundGameGroup>? = null

    /**
     * Game whose dates are shown. Its sId is the first half of each dataMap key built here, and
     * onRoundResultSuccess compares against it to discard pages for another game.
     */
    private var currentSelectedNameItem: NFTVMatchRoundGameGroup? = null

    //外面点进来时候使用的数据，就没有左侧游戏列表
    private var fixOriginalListData: ArrayList<NFTVMatchRound>? = null
    /**
     * Date labels produced by the presenter from the supplied list. In that mode the same strings
     * are also the dataMap keys, so a label can be used to look up its day's rounds directly.
     */
    private var fixDateList: List<String>? = null
    /**
     * Handed to the presenter, whose loadNetData shows a toast and finishes the activity when it
     * is null or empty.
     */
    private var action: String? = ""

    /*-----------------------------data start----------------------------*/
    //key由游戏id和日期id生成
    private var dataMap: HashMap<String, List<NFTVMatchRound>> = HashMap()

    /*-----------------------------data end----------------------------*/


    /*-----------------------------view start----------------------------*/

    lateinit var nameListView: VerticalGridView

    lateinit var dateTimeListView: VerticalGridView

    lateinit var dataListView: VerticalGridView

    /*-----------------------------view end------------------------------*/

    /*-----------------------------status start----------------------------*/
    private val stateHelper = ListStateViewHelper()


    //因为数据加载可能是异步的，所以记录当前选中的游戏id和日期id，在数据请求成功后判断是否显示数据
    private var currentSelectedKey: String = ""

    //当前选中的日期
    private var currentSelectedDate: String = ""

    /*-----------------------------status end------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.js_activity_match_round_list_layout)
        // Must run before the presenter is created, because the presenter takes action. It must
        // also run before setView, because every showGameList() check depends on
        // fixOriginalListData being read already.
        parseData()
        presenter = MatchRoundListPresenter(this, action, dataMap)
        initView()
        setView()
    }


    private fun parseData() {
        val intent = intent ?: return
        action = intent.getStringExtra(DATA_ACTION)
        // A missing extra leaves this null, which selects the network mode; start only adds the
        // extra for a non-empty list, so an empty list also opens the network mode.
        fixOriginalListData = intent.getParcelableArrayListExtra(DATA_LIST)
        KLog.info(TAG, "parseData, action=$action, listSize=${fixOriginalListData?.size}")
    }

    private fun initView() {
        nameListView = findView(R.id.rv_game_category)
        dateTimeListView = findView(R.id.rv_date)
        dataListView = findView(R.id.rv_list_data)

        val contentView: ViewGroup = findView(R.id.list_content_view)

        // stateHelper shows loading and error states over the content view; onKeyDown uses its
        // error state to decide whether OK retries.
        stateHelper.attach2View(contentView)
    }

    /**
     * 配置layoutManager
     */
    private fun configLayoutManager(listView: VerticalGridView, isDataView: Boolean = false) {
        // Reuses the list's layout manager when it is already a GridLayoutManager. The data list
        // gets spacing, looping and an up-edge shake. The game list, and the date list when no
        // game list is shown, use one set of focus-edge flags. The date list next to a game list
        // also sets the first flag.
        var layoutManager = listView.layoutManager

        if (layoutManager !is GridLayoutManager) {
            layoutManager = GridLayoutManager(listView)
        }

        layoutManager.setGravity(Gravity.CENTER_VERTICAL)

        if (isDataView) {
            layoutManager.setVerticalSpacing(
                BaseApp.gContext.resources
                    .getDimensionPixelOffset(R.dimen.px64)
            )
            // The data list loops vertically and blocks focus at one edge, while an upward edge
            // event is passed to AnimUtils so focus can leave the list in that direction.
            layoutManager.setFocusEdgeFlags(true, false, false, false)
            layoutManager.setLoopEnabled(true)
            layoutManager.setEdgeDetectListener(object : IFocusDirectionEdgeDetectListener {
                override fun onEdgeDetected(focusView: View, direction: Int) {
                    if (direction == View.FOCUS_UP) {
                        AnimUtils.shakeView(focusView, View.FOCUS_UP)
                    }
                }
            })
        } else if (nameListView == listView) {
            layoutManager.setFocusEdgeFlags(false, false, true, false)
        } else if (showGameList()) {
            //有游戏列表时的日期tab
            layoutManager.setFocusEdgeFlags(true, false, true, false)
        } else {
            layoutManager.setFocusEdgeFlags(false, false, true, false)
        }
    }

    private fun initItemSelectedHelper() {
        val presenter = presenter

        // The date callback runs once the delayed change fires. With a game list it rebuilds the
        // round list around the new date and reports the tab. Without one it only moves the round
        // list to the default round of the chosen day, because the supplied list is already shown
        // in full.
        dateItemSelectedHelper =
            ItemSelectedHelper(
                dateTimeListView, DelayChangeItemHelper.IChangeItemCallback { position ->
                    if (showGameList()) {
                        // Before the first network load has set a game, date changes are ignored.
                        val nameItem = currentSelectedNameItem ?: return@IChangeItemCallback
                        val adapter =
                            dateTimeListView.adapter as BaseRecyclerViewAdapter<NFTVMatchRoundDateGroup>
                        val dateItem = adapter.getDataObject(position)
                        setDataListWhenDateSelected(
                            "dateSelected",
                            nameItem.sId,
                            dateItem,
                            position,
                        )

                        // 日期Tab选中上报
                        roundTabReport(
                            isTabSelected = true,
                            gameName = currentSelectedNameItem?.sName,
                            gameId = nameItem.sId,
                            pos = position,
                            dateStr = currentSelectedDate,
                            "\u5168\u90e8\u8d5b\u7a0b\u9875",
                            "TAB\u5217\u8868"
                        )
                    } else {
                        val dateList = fixDateList ?: return@IChangeItemCallback
                        currentSelectedDate = ListSafeOps.get(dateList, position, "")
                        //当只显示一个日期时，切换日期只要把当前日期的数据显示到屏幕上即可
                        val currentDateId = SafeMaps.get(dataMap, currentSelectedDate, null)
                            ?: return@IChangeItemCallback
                        // Picks the round the presenter would select by default for that day, then
                        // finds the same lRoundId in the full supplied list. Its index there is
                        // the row to select, because the data list shows the entire supplied list
                        // in this mode.
                        val roundItem =
                            ListSafeOps.get(
                                currentDateId,
                                presenter.defaultSelectedItemIndex(currentDateId),
                                null
                            )
                        // Reset so the next round focus counts as a first focus and does not
                        // trigger paging.
                        currentDataFocusPosition = -1
                        if (roundItem != null && fixOriginalListData != null) {
                            fixOriginalListData?.let { array ->
                                for ((index, item) in array.withIndex()) {
                                    if (roundItem.lRoundId == item.lRoundId) {
                                        dataListView.selectedPosition = index
                                        break
                                    }
                                }
                            }
                        }

                    }
                })

        // Only the network mode has a game column to drive.
        if (showGameList()) {
            nameItemSelectedHelper =
                ItemSelectedHelper(
                    nameListView,
                    DelayChangeItemHelper.IChangeItemCallback { position -> onNameSelected(position) })
        }
    }

    /**
     * -1 means no round has been focused since the list was last rebuilt. The first focus after a
     * rebuild only records its position, so the automatic selection of the default row is never
     * treated as a scroll that should load more dates.
     */
    private var currentDataFocusPosition = -1

    private fun setView() {
        //根据是否展示游戏列表区分三个listView焦点拦截的处理
        configLayoutManager(dateTimeListView)
        // The date and data lists are set up in both modes; the game list is only set up further
        // down, when it is shown.
        configLayoutManager(dataListView, true)

        // The helpers are created before any adapter, so rows bound later find non-null helpers in
        // setFocusAndSelected.
        initItemSelectedHelper()

        dataAdapter =
            object : BaseRecyclerViewAdapter<NFTVMatchRound>(this, null, R.layout.js_activity_round_list_item_round_layout) {
                override fun convert(
                    viewHolder: RecyclerViewHolder,
                    entity: NFTVMatchRound,
                    position: Int
                ) {
                    // The game name is empty when no game is selected, which is always the case
                    // with a supplied list.
                    val gameName = currentSelectedNameItem?.sName ?: ""
                    fillRoundItemFromRoundPage(
                        this@MatchRoundListActivity,
                        viewHolder,
                        entity,
                        gameName,
                        currentSelectedDate,
                        position,
                        showGameList()
                    )

                    // Pressing left from any round moves focus to the date tab list.
                    viewHolder.itemView.nextFocusLeftId = R.id.rv_date
                    viewHolder.itemView.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) return@setOnFocusChangeListener

                        // With a supplied list, all rounds are already loaded, so focus only syncs
                        // the date tab and never pages.
                        if (!showGameList()) {
                            //当只显示一个日期的时候，直接改变右侧日期tab的选中item
                            changeSelectedDate(entity)
                            return@setOnFocusChangeListener
                        }

                        //有游戏列表的赛程
                        if (currentDataFocusPosition == -1) {
                            currentDataFocusPosition = position
                            return@setOnFocusChangeListener
                        }

                        //改变右侧日期tab的选中item
                        changeSelectedDate(entity)

                        // 代码执行到这，说明之前公焦点是非-1了，那么这里记录一下
                        val previousPosition = currentDataFocusPosition
                        currentDataFocusPosition = position
                        // Moving down pages when the position is within two of the last row. For
                        // example, with 20 items, position 17 triggers (17 + 2 >= 19) and 16 does
                        // not. addDataToHead is called with false, which appends the following
                        // dates.
                        if (position - previousPosition > 0) //显示下一项
                        {
                            KLog.info(TAG, "focus direction is down, position=$position")
                            //焦点离结尾还差3个的时候，预先加下一屏的位置
                            if (position + 2 >= itemCount - 1) {
                                addDataToHead(position, false)
                            }
                        } else if (position - previousPosition < 0) //显示上一项
                        {
                            KLog.info(TAG, "focus direction is up, position=$position")
                            //焦点离开头还有3个的时候，预先加上一屏的内容
                            if (position - 2 <= 0) {
                                addDataToHead(position, true)
                            }
                        }
                    }
                }
            }

        dataListView.adapter = dataAdapter

        // The network mode fills the game and date columns from the presenter's first load, shows
        // loading until onNetDataResultSuccess or onNetDataResultError, and starts that load here.
        if (showGameList()) { //需要显示游戏列表
            configLayoutManager(nameListView)

            nameAdapter = object :
                BaseRecyclerViewAdapter<NFTVMatchRoundGameGroup>(this, null , R.layout.js_activity_round_list_item_title_layout) {
                override fun convert(
                    viewHolder: RecyclerViewHolder,
                    entity: NFTVMatchRoundGameGroup,
                    position: Int
                ) {
                    viewHolder.setText2(R.id.txt_tab_name, entity.sName)
                    viewHolder.itemView.nextFocusRightId = R.id.rv_date

                    // The row is marked selected only if the helper's committed position matches;
                    // nameItemSelectedHelper is read at bind time, so it already exists.
                    setFocusAndSelected(viewHolder, nameListView, nameItemSelectedHelper, position)

                    // 游戏Tab列表: onBindViewHolder上报
                    roundTabReport(
                        isTabSelected = false,
                        gameName = entity.sName,
                        gameId = entity.sId,
                        pos = position,
                        dateStr = null,
                        "\u5168\u90e8\u8d5b\u7a0b\u9875",
                        "TAB\u5217\u8868"
                    )
                }
            }

            nameListView.adapter = nameAdapter

            dateTimeAdapter = object :
                BaseRecyclerViewAdapter<NFTVMatchRoundDateGroup>(this, null , R.layout.js_activity_round_list_item_title_layout) {
                override fun convert(
                    viewHolder: RecyclerViewHolder,
                    entity: NFTVMatchRoundDateGroup,
                    position: Int
                ) {
                    viewHolder.setText2(R.id.txt_tab_name, entity.sName)
                    setFocusAndSelected(
                        viewHolder,
                        dateTimeListView,
                        dateItemSelectedHelper,
                        position
                    )
                }
            }

            dateTimeListView.adapter = dateTimeAdapter

            // The first load reaches onNetDataResultSuccess, which fills all three adapters and
            // sets the initial selections.
            stateHelper.showLoading()
            presenter.loadNetData()
        } else {
            // In the supplied-list mode the game column is gone, and the date tabs show plain
            // label strings from the presenter.
            nameListView.visibility = View.GONE

            val fixedDateAdapter =
                object : BaseRecyclerViewAdapter<String>(this, null , R.layout.js_activity_round_list_item_title_layout) {
                    override fun convert(
                        viewHolder: RecyclerViewHolder,
                        entity: String,
                        position: Int
                    ) {
                        viewHolder.setText2(R.id.txt_tab_name, entity)
                        setFocusAndSelected(
                            viewHolder,
                            dateTimeListView,
                            dateItemSelectedHelper,
                            position
                        )
                    }
                }

            dateTimeListView.adapter = fixedDateAdapter

            // The date list is made wider and given an end margin. Assigning layoutParams back is
            // what makes the view apply the changed size.
            val lp = dateTimeListView.layoutParams
            if (lp != null) {
                lp.width =
                    BaseApp.gContext.resources.getDimensionPixelOffset(com.dallevex.nftv.ui.R.dimen.px355)
                var mp = lp
                if (mp is ViewGroup.MarginLayoutParams) {
                    mp.marginEnd =
                        BaseApp.gContext.resources
                            .getDimensionPixelOffset(R.dimen.px13)
                }
                dateTimeListView.layoutParams = lp
            }

                // The presenter groups the rounds on a worker thread and answers through
                // onParseFixListResult.
                presenter.parseData(fixOriginalListData)
        }
    }

    /**
     * Marks a row selected when its position equals the helper's committed position. Focus changes
     * report the list's current selectedPosition, not the bound position, so the delay helper
     * decides which row is finally committed.
     */
    private fun setFocusAndSelected(
        viewHolder: RecyclerViewHolder,
        listView: VerticalGridView,
        itemSelectedHelper: ItemSelectedHelper?,
        position: Int
    ) {
        viewHolder.itemView.isSelected =
            itemSelectedHelper != null && position == itemSelectedHelper.getSelectedPosition()
        viewHolder.itemView.setOnFocusChangeListener { _, hasFocus ->
            itemSelectedHelper?.onFocusChange(hasFocus, listView.selectedPosition)
        }
    }

    /**
     * Mode switch: true when no round list was supplied, meaning the game column and network
     * loading are used.
     */
    internal fun showGameList(): Boolean {
        return fixOriginalListData == null
    }

    /**
     * 点击左侧的游戏名称时候
     */
    private fun onNameSelected(position: Int) {
        val list = totalList ?: return
        val nameItemSelected = ListSafeOps.get(list, position, null)
        // Assigned before the null check, so a position outside totalList clears the current game.
        currentSelectedNameItem = nameItemSelected
        nameItemSelected ?: return

        var dateItemSelected: NFTVMatchRoundDateGroup? = null
        val dateIndex: Int
        var tmpIndex = -1

        val dateGroupList = nameItemSelected.vDateGroup ?: return

        for ((index, item) in dateGroupList.withIndex()) {
            val defaultFocus = item.iDefaultFocus == 1
            if (defaultFocus) {
                dateItemSelected = item
                tmpIndex = index
                break
            }
        }

        // Uses the first date group flagged iDefaultFocus == 1, otherwise index 0. For an empty
        // vDateGroup the item is null, and setDataListWhenDateSelected then only resets state.
        if (tmpIndex >= 0) {
            dateIndex = tmpIndex
        } else {
            dateItemSelected = ListSafeOps.get(dateGroupList, 0, null)
            dateIndex = 0
        }

        KLog.info(TAG, "dateSelected, dateIndex=$dateIndex")
        // The date adapter must be refilled before the round list is rebuilt, because
        // setDataListWhenDateSelected reads the neighbouring dates from it.
        dateTimeAdapter?.clearAndAddList(dateGroupList)

        setDataListWhenDateSelected(
            "nameSelected",
            nameItemSelected.sId,
            dateItemSelected,
            dateIndex
        )

        dateItemSelectedHelper?.setSelectedPosition(dateIndex)

        roundTabReport(
            isTabSelected = true,
            gameName = nameItemSelected.sName,
            gameId = nameItemSelected.sId,
            pos = position,
            dateStr = null,
            "\u5168\u90e8\u8d5b\u7a0b\u9875",
            "TAB\u5217\u8868"
        )
    }

    /**
     * 点击左侧游戏tab或者右侧日期tab的时候，显示数据
     * 1.如果日期tab选中的日期有数据，那么右侧直接显示为选中日期的数据
     * 2.如果日期tab选中的日期没有数据，那么拉取该日期的数据，并自动请求前一个人后一个日期的数据
     */
    private fun setDataListWhenDateSelected(
        source: String,
        nameId: String?,
        selectItem: NFTVMatchRoundDateGroup?,
        dateSelectedIndex: Int
    ) {
        val presenter = presenter

        // Rebuilding starts from scratch. addToDataList skips any lRoundId already in the
        // presenter's set, so without clearing, rounds from the previous list would be dropped
        // from the new one.
        currentDataFocusPosition = -1
        presenter.clearRoundIdSet()
        presenter.clearDatePosition()
        if (selectItem == null) return

        // This key is recorded as current, so onDateSelectedRequestResult ignores any answer that
        // comes back for a date selected earlier.
        val dateKey = presenter.buildDataMapKey(nameId, selectItem.sId)
        currentSelectedKey = dateKey

        //选中日期的数据直接取
        currentSelectedDate = selectItem.sName ?: ""
        val fullList = ArrayList<NFTVMatchRound>()
        var newList: List<NFTVMatchRound>? = null
        var defaultSelectedIndex = 0
        val newDateList = ArrayList<String>()
        val indexMap = HashMap<String, Int>()

        newList = SafeMaps.get(dataMap, dateKey, null)
         // An uncached or empty selected date is queued for a request together with its tab index.
         // Otherwise its rounds start fullList, and the default row is taken from them alone.
         if (newList == null || newList.isEmpty()) {
            ListSafeOps.add(newDateList, selectItem.sId)
            SafeMaps.put(indexMap, selectItem.sId, dateSelectedIndex)
        } else {
            presenter.addToDataList(fullList, newList, false, dateSelectedIndex)
            defaultSelectedIndex = presenter.defaultSelectedItemIndex(fullList)
        }

        //用新list的长度来做判断，如果newList是null的话，那么肯定也没数据，无需加到数据中
        if (dateSelectedIndex > 0) {
            val lastDateIndex = dateSelectedIndex - 1
            val lastDateItem = dateTimeAdapter?.getDataObject(lastDateIndex)
            if (lastDateItem != null) {
                val lastDateKey = presenter.buildDataMapKey(nameId, lastDateItem.sId)
                val lastDateList = SafeMaps.get(dataMap, lastDateKey, null)
                if (lastDateList == null || lastDateList.isEmpty()) {
                    ListSafeOps.add(newDateList, lastDateItem.sId)
                    SafeMaps.put(indexMap, lastDateItem.sId, lastDateIndex)
                } else if (newList != null && newList.isNotEmpty()) {
                    defaultSelectedIndex += presenter.addToDataList(
                        fullList,
                        lastDateList,
                        true,
                        lastDateIndex
                    )
                }

            }
        }
        // The next date exists only when the selected index is below the last tab; it is appended
        // after the selected date.
        if (dateSelectedIndex < (dateTimeAdapter?.itemCount ?: 0) - 1) {
            val nextDateIndex = dateSelectedIndex + 1
            val nextDateItem = dateTimeAdapter?.getDataObject(nextDateIndex)
            if (nextDateItem != null) {
                val nextDateKey = presenter.buildDataMapKey(nameId, nextDateItem.sId)
                val nextDateList = SafeMaps.get(dataMap, nextDateKey, null)
                if (nextDateList == null || nextDateList.isEmpty()) {
                    ListSafeOps.add(newDateList, nextDateItem.sId)
                    SafeMaps.put(indexMap, nextDateItem.sId, nextDateIndex)
                } else if (newList != null && newList.isNotEmpty()) {
                    presenter.addToDataList(fullList, nextDateList, false, nextDateIndex)
                }
            }
        }

        //只需要请求未缓存的数据就好了
        if (newDateList.isEmpty()) {
            dataAdapter?.clearAndAddList(fullList)
            dataListView.post {
                dataListView.selectedPosition = defaultSelectedIndex
            }
        } else {
            // Cleared again because the rounds gathered above were recorded as added. The result
            // handler re-adds them through checkList, and would otherwise skip them.
            presenter.clearRoundIdSet()
            presenter.clearDatePosition()
            presenter.onDateSelectedRequest(
                currentSelectedKey,
                currentSelectedNameItem?.sId,
                newDateList,
                indexMap,
                dateSelectedIndex
            )
        }
    }

    /**
     * 改变右侧日期tab的选中item
     */
    internal fun changeSelectedDate(entity: NFTVMatchRound) {
        // The date index comes from what addToDataList or parseData recorded for this round. An
        // unknown round (-1) or the date that is already selected leaves the tabs alone.
        val position = presenter.getDatePositionByMatchRound(entity)
        if (position == -1 || (dateItemSelectedHelper != null
                    && position == dateItemSelectedHelper!!.getSelectedPosition())
        ) {
            return
        }

        dateItemSelectedHelper?.setSelectedPosition(position)

        // The label comes from the date group's sName with a game list, or from the plain string
        // adapter installed for a supplied list.
        currentSelectedDate = if (showGameList()) {
            val dataObject = dateTimeAdapter?.getDataObject(position)
            dataObject?.sName ?: ""
        } else {
            @Suppress("UNCHECKED_CAST")
            val adapter = dateTimeListView.adapter as BaseRecyclerViewAdapter<String>
            adapter.getDataObject(position) ?: ""
        }
    }


    /**
     * 当数据滑动到左极限或者右极限时，再在网络端请求数据
     */
    private fun addDataToHead(focusPosition: Int, addHead: Boolean) {
        //获取当前数据选中的日期
        val dateSelectedIndex = dateItemSelectedHelper?.getSelectedPosition() ?: 0
        // Does nothing when the selected tab is already the first date (for prepending) or the
        // last date (for appending).
        if (addHead) {
            if (dateSelectedIndex <= 0) {
                return
            }
        } else {
            if (dateSelectedIndex >= (dateTimeAdapter?.itemCount ?: 0) - 1) {
                return
            }
        }

        val selectDateItem = dateTimeAdapter?.getDataObject(dateSelectedIndex)

        val key = presenter.buildDataMapKey(
            currentSelectedNameItem?.sId, selectDateItem?.sId
        )
        //网络数据请求中
        if (presenter.isRequesting(key)) return
        // The walk starts one date beyond the edge of the round list: before the date of its first
        // round, or after the date of its last round. It stops if that edge is already the first
        // or last tab.
        val dateItemIndex = if (addHead) {
            val dataItem = dataAdapter?.getDataObject(0) ?: return
            val index = presenter.getDatePositionByMatchRound(dataItem) //index是时间轴上的index
            if (index == 0) {  //没有数据了
                return
            }
            if (addHead) index - 1 else index + 1
        } else {
            val lastRoundItem = dataAdapter?.lastDataObject ?: return
            val index = presenter.getDatePositionByMatchRound(lastRoundItem)
            if (index == (dateTimeAdapter?.itemCount ?: 0) - 1) {
                return
            }
            if (addHead) index - 1 else index + 1
        }


        val newDateIdList = ArrayList<String>() //这个是要获取数据的日期列表
        val indexMap = HashMap<String, Int>() //日期2index的map
        val fullList = ArrayList<NFTVMatchRound>() //这个是已经拿到数据的列表，直接拼接到adapter的list中
        val maxCount = 3 //预先提前加载3个日期
        var existedDateIndex = -1 //上一个未缓存的日期
        var defaultAddIndex = 0 //最后一个需要拉取的日期index
        // Tracks the outermost date already joined to the list, so a cached date is merged only
        // when it directly follows it and leaves no gap.
        var cachedDateIndex = if (addHead) dateItemIndex + 1 else dateItemIndex - 1 //已拼接的缓存日期中离选中日期最远的那个

        val dateRange = dateTimeAdapter?.itemCount ?: 0
        var datePosition = dateItemIndex
        var loopCount = 0
        // Walks up to three dates outward. For example, if the first shown round is on date 5,
        // date 4 is cached and dates 3 and 2 are not, then 4 is merged, 3 and 2 are requested, and
        // defaultAddIndex ends at 2.
        while (loopCount < maxCount
            && (addHead && datePosition >= 0 || !addHead && datePosition < dateRange)
        ) {
            val dateItem = dateTimeAdapter?.getDataObject(datePosition)
            if (dateItem != null) {
                val curKey = presenter.buildDataMapKey(currentSelectedNameItem?.sId, dateItem.sId)
                val data = SafeMaps.get(dataMap, curKey, null)
                // A cached date that is not next to the joined block is neither merged nor
                // requested.
                if (data != null) {
                    if (addHead
                        && datePosition == cachedDateIndex - 1
                        || !addHead
                        && datePosition == cachedDateIndex + 1
                    ) { //有缓存，并且紧挨着已拼接的日期
                        if (addHead) {
                            cachedDateIndex--
                        } else {
                            cachedDateIndex++
                        }
                        presenter.addToDataList(fullList, data, addHead, datePosition)
                    }
                } else { //没有缓存
                    if (existedDateIndex != -1) { //要拉取的日期必须连续，不连续就不拉了
                        if (addHead && existedDateIndex - datePosition != 1
                            || !addHead && datePosition - existedDateIndex != 1
                        ) {
                            break
                        }
                    }
                    existedDateIndex = datePosition
                    //本地没有缓存且未在请求中才需要拉取
                    if (!presenter
                            .isRequesting(
                                presenter.buildDataMapKey(
                                    currentSelectedNameItem?.sId, dateItem.sId
                                )
                            )
                    ) {
                        ListSafeOps.add(newDateIdList, dateItem.sId)
                        SafeMaps.put(indexMap, dateItem.sId, datePosition)
                        defaultAddIndex = datePosition
                    }
                }
            }
            if (addHead) {
                datePosition--
            } else {
                datePosition++
            }
            loopCount++
        }

        // Cached dates are spliced in right away; the uncached run is fetched below and spliced in
        // by onRoundResultSuccess.
        if (fullList.isNotEmpty()) {
            updateListData(fullList, addHead)
        }
        if (newDateIdList.isNotEmpty()) {
            // The key is the selected tab's key, not one of the fetched dates.
            // onRoundResultSuccess also accepts the result if the tab later moves within the
            // fetched range.
            currentSelectedKey = key
            presenter.requestRoundListData(
                currentSelectedKey,
                currentSelectedNameItem?.sId,
                newDateIdList,
                indexMap,
                dateSelectedIndex,
                defaultAddIndex,
                addHead
            )
        }
    }


    // region implementation of ISimpleHost
    override fun displayImage(imageView: ITvImageView, url: String?) {
        ImageLoader.display(this, imageView, url, 0, null)
    }

    // endregion

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // OK retries the first load only while the error state is showing; other keys go to the
        // default handling.
        if (UniversalClickUtil.isOKKeyPress(keyCode) && stateHelper.isErrorState()) {
            stateHelper.showLoading()
            presenter.loadNetData()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 游戏列表成功
     */
    fun onNetDataResultSuccess(
        totalList: List<NFTVMatchRoundGameGroup>,
        nameDefaultItem: NFTVMatchRoundGameGroup,
        nameDefaultIndex: Int,
        dateDefaultItem: NFTVMatchRoundDateGroup,
        dateDefaultIndex: Int,
        dataList: List<NFTVMatchRound>,
        dataDefaultIndex: Int
    ) {
        // The state is set before the adapters are filled, because item binding reads
        // currentSelectedNameItem and currentSelectedDate.
        this.totalList = totalList
        currentSelectedNameItem = nameDefaultItem
        currentSelectedDate = dateDefaultItem.sName ?: ""

        nameAdapter?.clearAndAddList(totalList)
        dateTimeAdapter?.clearAndAddList(nameDefaultItem.vDateGroup)
        dataAdapter?.clearAndAddList(dataList)

        // Selections are applied only after all three lists hold their data, so each index refers
        // to filled rows.
        dataListView.selectedPosition = dataDefaultIndex
        dateItemSelectedHelper?.setSelectedPosition(dateDefaultIndex)
        nameItemSelectedHelper?.setSelectedPosition(nameDefaultIndex)

        stateHelper.hideLoading()

        KLog.info(TAG, "onNetDataResultSuccess, defaultIndex=$nameDefaultIndex" +
                    ", dateDefaultIndex=$dateDefaultIndex" +
                    ", dataDefaultIndex=$dataDefaultIndex")
    }

    fun onNetDataResultError() {
        stateHelper.onLoadError(0, false)
    }

    /**
     * 当外面指定了数据时，将数据及日期tab显示到UI上
     */
    fun onParseFixListResult(
        dateList: List<String>,
        firstItemDateIndex: Int,
        firstList: List<NFTVMatchRound?>?,
        firstItemIndex: Int
    ) {
        KLog.info(
            TAG, "onParseResult, firstItemDateIndex=$firstItemDateIndex" +
                        ", firstListSize=${FP.size(firstList)}" +
                        ", firstItemIndex=$firstItemIndex")
        // The cast matches the String adapter that setView installs in this mode.
        fixDateList = dateList
        currentSelectedDate = ListSafeOps.get(dateList, firstItemDateIndex, "")
        @Suppress("UNCHECKED_CAST")
        val adapter = dateTimeListView.adapter as BaseRecyclerViewAdapter<String>
        adapter.clearAndAddList(dateList)
        // firstList is the whole supplied list, so the data list holds every round and only the
        // selection moves between days.
        dataAdapter?.clearAndAddList(firstList)

        dataListView.selectedPosition = firstItemIndex
        dateItemSelectedHelper?.setSelectedPosition(firstItemDateIndex)
    }

    /**
     * 日期tab被点击后，多个日期的赛程接口返回结果
     */
    fun onDateSelectedRequestResult(
        key: String,
        dateGroupMap: Map<String, NFTVMatchRoundDateGroup>,
        gameGroupId: String?,
        dateGroupId: ArrayList<String>,
        selectIndexMap: HashMap<String, Int>,
        dateSelectedIndex: Int
    ) {
        // Drops results for a game or date that is no longer the current selection; the fetched
        // pages are then not cached either.
        if (key != currentSelectedKey) {
            return
        }
        val descList = ArrayList<NFTVMatchRound>()
        val newList = ArrayList<NFTVMatchRound>()
        val ascList = ArrayList<NFTVMatchRound>()

        // Each fetched date is cached in dataMap, then sorted by its tab index: earlier than the
        // selected date goes to descList, later goes to ascList, and equal goes to newList.
        // Because at most the selected date and its two neighbours are requested, each bucket
        // holds one date.
        for (dateId in dateGroupId) {
            val index = SafeMaps.get(selectIndexMap, dateId, 0)
            val group = SafeMaps.get(dateGroupMap, dateId, null)
            group ?: continue
            SafeMaps.put(
                dataMap,
                presenter.buildDataMapKey(gameGroupId, group.sId),
                group.vRound
            )

            if (index == null || index != dateSelectedIndex) {
                if (index!! < dateSelectedIndex) {
                    ListSafeOps.addAll(descList, group.vRound )
                } else {
                    ListSafeOps.addAll(ascList, group.vRound)
                }
            } else { //指定index的那一组数据
                ListSafeOps.addAll(newList, group.vRound)
            }
        }

        var defaultSelectedIndex: Int
        val fullList = ArrayList<NFTVMatchRound>()
        //将指定index的数据添加进列表中，并得到默认选中的数据index
        checkList(gameGroupId, fullList, newList, dateSelectedIndex, false)
        defaultSelectedIndex = presenter.defaultSelectedItemIndex(fullList)
        //将指定index前一个的数据添加到新数组的头部，因为默认已经显示了index的第一项了，所以defaultSelectIndex就不用加1
        val lastDateIndex = dateSelectedIndex - 1
        if (lastDateIndex >= 0) {
            // Rounds added at the head shift the default row by their count; for example, 3
            // earlier rounds move the default row from 1 to 4.
            defaultSelectedIndex += checkList(
                gameGroupId,
                fullList,
                descList,
                lastDateIndex,
                true
            )
        }

        //将指定index后日期的数据添加进数组中
        val nextDateIndex = dateSelectedIndex + 1
        // The following date is only looked up when it exists among the tabs.
        if (nextDateIndex < (dateTimeAdapter?.itemCount ?: 0)) {
            checkList(gameGroupId, fullList, ascList, nextDateIndex, false)
        }
        dataAdapter?.clearAndAddList(fullList)
        dataListView.post {
            dataListView.selectedPosition = defaultSelectedIndex
        }
    }

    /**
     * Fills an empty bucket from dataMap for the date at index, then merges it into dataList at
     * the head or the tail. It returns the number of rounds actually added, which is 0 when the
     * bucket stays empty, so callers can shift the default row.
     */
    private fun checkList(
        gameGroupId: String?,
        dataList: MutableList<NFTVMatchRound>,
        checkList: MutableList<NFTVMatchRound>,
        index: Int,
        addHead: Boolean
    ): Int {
        if (checkList.isEmpty()) {
            val item = dateTimeAdapter?.getDataObject(index)
            if (item != null) {
                val key = presenter.buildDataMapKey(gameGroupId, item.sId )
                val checkedList = SafeMaps.get(dataMap, key, null)
                checkedList?.let { ListSafeOps.addAll(checkList, it) }
            }
        }

        return if (checkList.isNotEmpty()) {
            presenter.addToDataList(dataList, checkList, addHead, index)
        } else 0
    }

    fun onRoundResultFail(key: String) {
        // Failures for a date that is no longer selected stay silent.
        if (key == currentSelectedKey) {
            TvToast.text("\u7f51\u7edc\u6709\u4e22\u4e22\u95ee\u9898\uff0c\u8bf7\u91cd\u8bd5~")
        }
    }

    /**
     * 日期tab被点击外数据结果
     */
    fun onRoundResultSuccess(
        key: String,
        dateGroupMap: Map<String, NFTVMatchRoundDateGroup>,
        gameGroupId: String?,
        dateGroupId: ArrayList<String>,
        selectIndexMap: HashMap<String, Int>,
        dateSelectedIndex: Int,
        limitSelectedIndexChecked: Int,
        addHead: Boolean
    ) {
        // Pages for a game other than the current one are dropped, and are not cached either.
        if (!FP.eq(gameGroupId, currentSelectedNameItem?.sId)) {
            return
        }
        var canShow =
            key == currentSelectedKey
        // A key mismatch still shows the page if the current tab lies between the selected tab at
        // request time and the farthest fetched date. For example, when prepending with selected 5
        // and limit 2, tab 4 accepts the page and tab 6 does not.
        if (!canShow) {
            val currentDateIndex = dateItemSelectedHelper?.getSelectedPosition() ?: 0
            canShow = if (addHead) {
                limitSelectedIndexChecked <= currentDateIndex
                        && currentDateIndex <= dateSelectedIndex
            } else {
                dateSelectedIndex <= currentDateIndex
                        && currentDateIndex <= limitSelectedIndexChecked
            }
        }
        if (canShow) {
            val newList = ArrayList<NFTVMatchRound>()
            for (dateId in dateGroupId) {
                val index = SafeMaps.get(selectIndexMap, dateId, 0)
                val group = SafeMaps.get(dateGroupMap, dateId, null)
                if (group != null) {
                    SafeMaps.put(
                        dataMap,
                        presenter.buildDataMapKey(gameGroupId, group.sId),
                        group.vRound
                    )
                    val dataList = group.vRound

                    // addToDataList skips rounds already in the list and records each new round's
                    // tab index for changeSelectedDate.
                    presenter.addToDataList(newList, dataList, addHead, index!!)
                }
            }
            updateListData(newList, addHead)
        }
    }

    /**
     * Adds rounds at the head or tail of the data adapter. During a layout computation the change
     * is posted to run after that pass, so adapter data is not changed mid-layout.
     */
    private fun updateListData(dataList: ArrayList<NFTVMatchRound>, addHead: Boolean) {
        val task = Runnable {
            if (addHead) {
                dataAdapter?.addData2Head(dataList)
            } else {
                dataAdapter?.addData2End(dataList)
            }
        }
        if (dataListView.isComputingLayout) {
            dataListView.post(task)
        } else {
            task.run()
        }
    }

    public override fun onStop() {
        super.onStop()
        // Pending delayed tab changes are cancelled, so none fires after the activity has stopped.
        nameItemSelectedHelper?.clearChangeTab()
        dateItemSelectedHelper?.clearChangeTab()
    }

    companion object {
        private const val TAG = "MatchRoundListActivity"

        /*-----------------------------params start----------------------------*/
        const val ADVANCE_COUNT = 2 //提前多少条数据的时候开始拉取新的数据
        const val ADVANCE_DATE = 3 //需要提前拉取三个日期的赛程
        const val DATA_ACTION = "key_param_action"
        const val DATA_LIST = "key_param_data"

        @JvmStatic
        fun start(context: Context, action: String?, list: ArrayList<NFTVMatchRound>?) {
            // The list extra is only put when it is non-empty, so a null or empty list opens the
            // network mode.
            val intent = Intent(context, MatchRoundListActivity::class.java).apply {
                putExtra(DATA_ACTION, action)
                if (!list.isNullOrEmpty()) {
                    putParcelableArrayListExtra(DATA_LIST, list)
                }
            }
            context.startActivity(intent)
        }
    }
}
