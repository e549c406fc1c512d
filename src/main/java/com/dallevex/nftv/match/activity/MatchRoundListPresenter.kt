/*
 * Loads and arranges match round data for MatchRoundListActivity, and keeps the bookkeeping that
 * lets the activity join dates without duplicating rounds. In the network mode, loadNetData
 * fetches game groups, and parseRoundGameGroupData picks the default game and date and builds the
 * first list with its neighbouring dates. The activity later calls onDateSelectedRequest or
 * requestRoundListData for uncached dates. In the supplied mode, parseData groups a given round
 * list by day. Every path writes into the activity's dataMap and, mostly through addToDataList,
 * into roundIdSet and roundIdPositionMap. isLoading holds keys with a request in flight until its
 * success or failure handler removes them.
 */
package com.dallevex.nftv.match.activity

import com.dallevex.nftv.util.CalendarParser
import app.core.ListSafeOps
import app.core.SafeMaps
import app.core.SafeSetUtils
import com.duowan.base.widget.TvToast
import com.duowan.HUYA.GetNFTVMatchRoundPageFromTabRsp
import com.duowan.HUYA.GetNFTVMatchRoundPageRsp
import com.duowan.HUYA.NFTVMatchRound
import com.duowan.HUYA.NFTVMatchRoundDateGroup
import com.duowan.HUYA.NFTVMatchRoundGameGroup
import com.duowan.ark.ArkValue
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet

private const val TAG = "MatchRoundListPresenter"

class MatchRoundListPresenter constructor(
    private val activity: MatchRoundListActivity,
    private val action: String?,
    private val dataMap: HashMap<String, List<NFTVMatchRound>>
) {

    /**
     * 正在请求的条件key
     */
    private val isLoading = HashSet<String>()

    /**
     * 已请求的roundId
     */
    private val roundIdSet = HashSet<Long>()

    /**
     * 已请求的roundId对应的日期在列表list中的下标，用于当左侧日期轮播位置
     */
    private val roundIdPositionMap = HashMap<Long, Int>()

    /**
     * 时间格式化
     */
    private val formatDate: SimpleDateFormat = SimpleDateFormat("MM.dd")

    /**
     * 根据[NFTVMatchRound]找到对应日期的下标，没有时返回-1
     */
    fun getDatePositionByMatchRound(item: NFTVMatchRound): Int =
        SafeMaps.get(roundIdPositionMap, item.lRoundId, -1)

    /**
     * Called together with clearRoundIdSet before the activity rebuilds its list, so date
     * positions from the old list do not linger.
     */
    fun clearDatePosition() {
        SafeMaps.clear(roundIdPositionMap)
    }

    fun loadNetData() {
        // Without an action, no request is made: a toast is shown and the activity closes.
        if (action.isNullOrEmpty()) {
            TvToast.text("数据出错，刷新页面重试")
            activity.finish()
            return
        }

        // The response callbacks here hand each result to the activity through
        // KHandlerThread.runOnMainThread.
        object : NFTVUiWupFunction.GetNFTVMatchRoundPageFromTab(action) {
            override fun onError(error: DataException?, isFromCache: Boolean) {
                super.onError(error, isFromCache)
                KLog.error("MatchRoundListPresenter", "loadNetData error", error)
                KHandlerThread.runOnMainThread {
                    activity.onNetDataResultError()
                }
            }

            override fun onResponse(response: GetNFTVMatchRoundPageFromTabRsp?, isFromCache: Boolean) {
                super.onResponse(response, isFromCache)
                val data = response?.vGameGroup
                KLog.info("MatchRoundListPresenter", "loadNetData response is not null=${data != null}")

                if (ArkValue.debuggable()) {
                    KLog.debug("MatchRoundListPresenter", "loadNetData, data is:$response")
                }

                if (data == null) {
                    KHandlerThread.runOnMainThread {
                        activity.onNetDataResultError()
                    }
                    return
                }
                // A present game group list is parsed; every failure inside parsing reports
                // onNetDataResultError.
                parseRoundGameGroupData(data)
            }

            override fun shouldDeliverInBackground(): Boolean {
                return true
            }
        }.execute()
    }

    /**
     * 解析tab配置及默认请求赛程列表的数据
     * @param totalList tab数据
     *          tab左侧赛事分类列表
     *              |-----
     *                  右侧tab赛事轮播列表
     *                      |-----
     *                          右侧tab赛事列表
     */
    private fun parseRoundGameGroupData(totalList: List<NFTVMatchRoundGameGroup>) {
        //解析赛事分类列表中的默认选中的下标
        var gameGroupDefaultSelectedIndex = totalList.indexOfFirst { it.iDefaultFocus == 1 }
        // Uses the first game flagged iDefaultFocus == 1; when none is flagged, index 0 is used.
        var gameGroupDefaultSelectedItem =
            ListSafeOps.get(totalList, gameGroupDefaultSelectedIndex, null)
        if (gameGroupDefaultSelectedIndex < 0 || null == gameGroupDefaultSelectedItem) {
            gameGroupDefaultSelectedIndex = 0
            gameGroupDefaultSelectedItem = ListSafeOps.get(totalList, 0, null)
        }

        val data = gameGroupDefaultSelectedItem
        if (data == null) {
            KHandlerThread.runOnMainThread {
                activity.onNetDataResultError()
            }
            return
        }

        val defaultDateGroupData = data.vDateGroup
        if (null == defaultDateGroupData) {
            KHandlerThread.runOnMainThread {
                activity.onNetDataResultError()
            }
            return
        }

        //默认日期及对应的下标
        var defaultSelectedDateGroupItem: NFTVMatchRoundDateGroup? = null
        //默认日期对应的赛程列表
        var defaultSelectedDateGroupList: MutableList<NFTVMatchRound>? = null
        // The default date is chosen the same way within the chosen game: the flagged date group,
        // otherwise the first.
        var defaultSelectedIndexDefaultDateRoundList =
            defaultDateGroupData.indexOfFirst { it.iDefaultFocus == 1 }
        if (defaultSelectedIndexDefaultDateRoundList >= 0) {
            //存在筛选项
            val dateGroup = ListSafeOps.get(defaultDateGroupData, defaultSelectedIndexDefaultDateRoundList, null)
            if (null != dateGroup) {
                defaultSelectedDateGroupItem = dateGroup
                defaultSelectedDateGroupList = dateGroup.vRound
            }
        }

        if (defaultSelectedIndexDefaultDateRoundList < 0 || null == defaultSelectedDateGroupItem) {
            //指定日期数据异常，给一个默认值,取集合的第一个
            defaultSelectedIndexDefaultDateRoundList = 0
            val dateGroup = ListSafeOps.get(defaultDateGroupData, 0, null)
            defaultSelectedDateGroupItem = dateGroup
            defaultSelectedDateGroupList = dateGroup?.vRound
        }

        //复制一份，前后日期的数据只加到副本中
        val currentDateList = ArrayList<NFTVMatchRound>(defaultSelectedDateGroupList ?: ArrayList())
        // A default date with no rounds is treated as a load error, so the screen never opens on
        // an empty list.
        if (currentDateList.isEmpty()) {
            KHandlerThread.runOnMainThread {
                activity.onNetDataResultError()
            }
            return
        }

        //默认请求的key值
        val firstDefaultKey = buildDataMapKey(data.sId, defaultSelectedDateGroupItem?.sId)
        // The cache holds the date group's own list. Neighbour rounds are only added to the copy,
        // so they do not leak into this date's cache entry.
        SafeMaps.put(dataMap, firstDefaultKey, defaultSelectedDateGroupList)

        //当前默认选中的选中item的下标
        var defaultSelectedItemIndex =
            defaultSelectedItemIndex(currentDateList)
        // The default date's rounds are registered directly with its tab index. addToDataList then
        // skips any of them that reappear under a neighbouring date.
        currentDateList.forEach {
            SafeMaps.put(roundIdPositionMap, it.lRoundId, defaultSelectedIndexDefaultDateRoundList)
            SafeSetUtils.add(roundIdSet, it.lRoundId)
        }

        //预请求左侧的赛程数据
        var beforeAddCount = 0
        // The previous date is prepended, and its count shifts the default row. For example,
        // default row 2 plus 4 earlier rounds gives row 6.
        val beforeDateGroupItem = if ((defaultSelectedIndexDefaultDateRoundList - 1) >= 0) {
            ListSafeOps.get(
                defaultDateGroupData,
                defaultSelectedIndexDefaultDateRoundList - 1,
                null
            )
        } else {
            null
        }
        if (null != beforeDateGroupItem) {
            beforeAddCount = addToDataList(
                currentDateList,
                beforeDateGroupItem.vRound,
                true,
                defaultSelectedIndexDefaultDateRoundList - 1
            )
            SafeMaps.put(
                dataMap,
                buildDataMapKey(data.sId, beforeDateGroupItem.sId),
                beforeDateGroupItem.vRound
            )
        }

        //预请求右侧的赛程数据
        if ((defaultSelectedIndexDefaultDateRoundList + 1) < FP.size(defaultDateGroupData)) {
            val afterDateGroupItem = ListSafeOps.get(
                defaultDateGroupData,
                defaultSelectedIndexDefaultDateRoundList + 1,
                null
            )
            if (null != afterDateGroupItem) {
                addToDataList(
                    currentDateList,
                    afterDateGroupItem.vRound,
                    false,
                    defaultSelectedIndexDefaultDateRoundList + 1
                )
                SafeMaps.put(
                    dataMap,
                    buildDataMapKey(data.sId, afterDateGroupItem.sId),
                    afterDateGroupItem.vRound
                )
            }
        }
        defaultSelectedItemIndex += beforeAddCount
        KHandlerThread.runOnMainThread {
            // The date item is non-null here, because a missing date group would have produced an
            // empty list and returned above.
            activity.onNetDataResultSuccess(
                totalList,
                data,
                gameGroupDefaultSelectedIndex,
                defaultSelectedDateGroupItem!!,
                defaultSelectedIndexDefaultDateRoundList,
                currentDateList,
                defaultSelectedItemIndex
            )
        }
    }

    /**
     * 解析二级交互数据
     */
    fun parseData(listData: ArrayList<NFTVMatchRound>?) {
        // A null or empty list produces no callback, so the date tabs stay empty.
        if (listData.isNullOrEmpty()) return
        // The round list is grouped on a worker thread and answered on the main thread. The
        // default round is chosen by priority: today's first round with iStatus 1, else today's
        // first with iStatus 2, else today's last round with another status, else the first later
        // round with iStatus 2, else the last earlier round with iStatus 0, else row 0.
        KHandlerThread.runAsync {
            //今日首个状态为2的赛程index
            var lastTodayPosition = -1
            //今日首个状态为1的赛程index
            var todayOngoingFirstPosition = -1
            //今日最后一个其他状态赛程的index
            var todayIdlePosition = -1
            //今日以后首个状态为2的赛程index
            var futureOngoingFirstPosition = -1
            //今日以前最后一个状态为0的赛程index
            var futureStartPosition = -1
            val dateList = ArrayList<String>()
            var position = 0
            val nowDate = CalendarParser.getCurrentCalendar()
            val nowDayOfYear = nowDate.get(Calendar.DAY_OF_YEAR)
            for (item in listData) {
                //轮播展示的日期，今天以外显示星期
                var dateTime = "今天"
                // lStartTime is in seconds, so it is multiplied by 1000 to get the milliseconds
                // the calendar and the formatter expect.
                val calendar =
                    CalendarParser.parseFromMillisecond(item.lStartTime * 1000L)
                val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
                if (dayOfYear == nowDayOfYear) {
                    when (item.iStatus) {
                        1 -> {
                            if (todayOngoingFirstPosition == -1) {
                                todayOngoingFirstPosition = position
                            }
                        }
                        2 -> {
                            if (lastTodayPosition == -1) {
                                lastTodayPosition = position
                            }
                        }
                        else -> {
                            todayIdlePosition = position
                        }
                    }
                } else {
                    if ((dayOfYear - nowDayOfYear) < 0) {
                        if (item.iStatus == 0) {
                            futureStartPosition = position
                        }
                    } else if (item.iStatus == 2 && futureOngoingFirstPosition == -1) {
                        futureOngoingFirstPosition = position
                    }

                    // For a day other than today, the label is the short weekday name, taken from
                    // DAY_OF_WEEK.
                    when (calendar[Calendar.DAY_OF_WEEK]) {
                        Calendar.MONDAY -> {
                            dateTime = "周一"
                        }
                        Calendar.TUESDAY -> {
                            dateTime = "周二"
                        }
                        Calendar.WEDNESDAY -> {
                            dateTime = "周三"
                        }
                        Calendar.THURSDAY -> {
                            dateTime = "周四"
                        }
                        Calendar.FRIDAY -> {
                            dateTime = "周五"
                        }
                        Calendar.SATURDAY -> {
                            dateTime = "周六"
                        }
                        Calendar.SUNDAY -> {
                            dateTime = "周日"
                        }
                    }
                }

                // The key is the month.day text, a space, and the label. It is both the dataMap
                // key and the date tab text.
                val key = formatDate.format(item.lStartTime * 1000L) + " $dateTime"
                var list = SafeMaps.get(dataMap, key, null)
                // The first round of a new key creates its list and tab. Each round records the
                // index of the newest tab as its date position.
                if (list == null) {
                    list = ArrayList()
                    SafeMaps.put(dataMap, key, list)
                    ListSafeOps.add(dateList, key)
                }
                SafeMaps.put(roundIdPositionMap, item.lRoundId, FP.size(dateList) - 1)
                ListSafeOps.add(list, item)
                position += 1
            }

            val defaultItemPosition = when {
                todayOngoingFirstPosition != -1 -> {
                    todayOngoingFirstPosition
                }
                lastTodayPosition != -1 -> {
                    lastTodayPosition
                }
                todayIdlePosition != -1 -> {
                    todayIdlePosition
                }
                futureOngoingFirstPosition != -1 -> {
                    futureOngoingFirstPosition
                }
                futureStartPosition != -1 -> {
                    futureStartPosition
                }
                else -> {
                    0
                }
            }
            var defaultDatePosition = 0
            val item = ListSafeOps.get(listData, defaultItemPosition, null)
            if (item != null) {
                // The default tab is the one recorded for the default round, or 0 when that round
                // cannot be found.
                defaultDatePosition = SafeMaps.get(roundIdPositionMap, item.lRoundId, 0).toInt()
            }
            KHandlerThread.runOnMainThread {
                // The whole supplied list is passed as firstList, with the default round's index
                // in it as the row to select.
                activity.onParseFixListResult(dateList, defaultDatePosition, listData, defaultItemPosition)
            }
        }
    }

    /**
     * 请求赛程列表
     * @param dateGroupId 指定日期赛程数据的请求ID跟对应的数据集合（轮播的时候，每次都会有前后两个数据，各拉一次）
     * @param selectIndexMap 赛程日期数据对应的下标
     * @param dateSelectedIndex 首次点击的时候，右侧列表的日期默认选中下标(在当前右侧的列表中，非轮播的下标)
     * @param limitSelectedIndexChecked 跳转的时候，右侧列表的日期默认选中下标(在当前右侧的列表中，非轮播的下标)
     * @param addHead true:请求成功后，增加到当前列表的前面，false：请求成功后，增加到当前列表的后面
     */
    fun requestRoundListData(
        key: String,
        gameGroupId: String?,
        dateGroupId: ArrayList<String>,
        selectIndexMap: HashMap<String, Int>,
        dateSelectedIndex: Int,
        limitSelectedIndexChecked: Int,
        addHead: Boolean
    ) {
        // A request already in flight for the same key is not repeated.
        if (isRequesting(key))
            return

        // The selected tab's key and every fetched date's key are marked loading. addDataToHead
        // checks these to avoid requesting a date twice.
        SafeSetUtils.add(isLoading, key)
        dateGroupId.forEach {
            SafeSetUtils.add(isLoading, buildDataMapKey(gameGroupId, it))
        }
        object : NFTVUiWupFunction.GetNFTVMatchRoundPage(gameGroupId, dateGroupId) {
            override fun onError(error: DataException?, isFromCache: Boolean) {
                super.onError(error, isFromCache)
                onRoundPageRequestFail(key, gameGroupId, dateGroupId, error)
            }

            override fun onResponse(response: GetNFTVMatchRoundPageRsp?, isFromCache: Boolean) {
                super.onResponse(response, isFromCache)
                if (!onRoundPageRequestSuccess(response, key, gameGroupId, dateGroupId))
                    return

                // mpId2DateGroup is non-null here, because onRoundPageRequestSuccess returns false
                // when it is null.
                activity.onRoundResultSuccess(
                    key,
                    response?.mpId2DateGroup!!,
                    gameGroupId,
                    dateGroupId,
                    selectIndexMap,
                    dateSelectedIndex,
                    limitSelectedIndexChecked,
                    addHead
                )

            }
        }.execute()
    }

    /**
     * 左侧的日期轮播的请求回调
     * @param selectIndexMap 赛程日期对应的下标
     * @param dateSelectedIndex 首次单击，当前右侧日期列表日期的默认下标（未做轮播处理，请求新增数据时，增加的数量在请求成功后做下处理）
     */
    fun onDateSelectedRequest(
        key: String,
        gameGroupId: String?,
        dateGroupId: ArrayList<String>,
        selectIndexMap: HashMap<String, Int>,
        dateSelectedIndex: Int
    ) {
        // Same guard and marking as requestRoundListData; only the activity callback differs,
        // since this one rebuilds the list instead of extending it.
        if (isRequesting(key))
            return

        SafeSetUtils.add(isLoading, key)
        dateGroupId.forEach {
            SafeSetUtils.add(isLoading, buildDataMapKey(gameGroupId, it))
        }
        object : NFTVUiWupFunction.GetNFTVMatchRoundPage(gameGroupId, dateGroupId) {
            override fun onError(error: DataException?, isFromCache: Boolean) {
                super.onError(error, isFromCache)
                onRoundPageRequestFail(key, gameGroupId, dateGroupId, error)
            }

            override fun onResponse(response: GetNFTVMatchRoundPageRsp?, isFromCache: Boolean) {
                super.onResponse(response, isFromCache)
                if (!onRoundPageRequestSuccess(response, key, gameGroupId, dateGroupId))
                    return

                activity.onDateSelectedRequestResult(
                    key,
                    response?.mpId2DateGroup!!,
                    gameGroupId,
                    dateGroupId,
                    selectIndexMap,
                    dateSelectedIndex
                )
            }
        }.execute()
    }

    /**
     * 请求赛程列表返回的结果处理，返回数据是否可用
     */
    private fun onRoundPageRequestSuccess(
        response: GetNFTVMatchRoundPageRsp?,
        key: String,
        gameGroupId: String?,
        dateGroupId: ArrayList<String>
    ): Boolean {
        // Loading marks are cleared before the response is checked, so a date whose page came back
        // empty can be requested again.
        SafeSetUtils.remove(isLoading, key)
        dateGroupId.forEach {
            SafeSetUtils.remove(isLoading, buildDataMapKey(gameGroupId, it))
        }
        if (response?.mpId2DateGroup == null) {
            KLog.info(
                "MatchRoundListPresenter",
                "requestRoundListData map is null, key=$key, gameGroupId=${gameGroupId}, dateGroupId=$dateGroupId"
            )
            // A missing map is reported like a failed request, so the activity shows its toast for
            // the current key.
            KHandlerThread.runOnMainThread {
                activity.onRoundResultFail(key)
            }
            return false
        }
        KLog.info("MatchRoundListPresenter", "requestRoundListData, key=$key, gameGroupId=${gameGroupId}, dateGroupId=$dateGroupId")
        if (ArkValue.debuggable()) {
            KLog.debug("MatchRoundListPresenter", "requestRoundListData, data is:$response")
        }
        return true
    }

    /**
     * 请求赛程列表返回的错误处理
     */
    private fun onRoundPageRequestFail(
        key: String,
        gameGroupId: String?,
        dateGroupId: ArrayList<String>,
        error: DataException?
    ) {
        KLog.error(
            "MatchRoundListPresenter",
            "requestRoundListData error, key=$key, gameGroupId=${gameGroupId}, dateGroupId=$dateGroupId",
            error
        )
        // Clearing the marks lets a later scroll or tab change retry the same dates.
        SafeSetUtils.remove(isLoading, key)
        dateGroupId.forEach {
            SafeSetUtils.remove(isLoading, buildDataMapKey(gameGroupId, it))
        }
        KHandlerThread.runOnMainThread {
            activity.onRoundResultFail(key)
        }
    }

    /**
     * 复用请求的index参数的获取
     */
    fun defaultSelectedItemIndex(list: List<NFTVMatchRound>): Int {
        // Returns the index of the first round with iIsShowOutside == 1. A match at 0 or no match
        // both give 0; for example, flags 0, 0, 1 give 2.
        return list.indexOfFirst {
            it.iIsShowOutside == 1
        }.takeIf {
            it > 0
        } ?: 0
    }


    /**
     * 轮播拉取数据后，直接前后移除/前后新增数据到当前列表
     * @param dataList 原数据集合
     * @param list 前后的新增数据
     * @param addHead true:请求成功后，增加到当前列表的前面，false：请求成功后，增加到当前列表的后面
     * @param datePosition db非轮播结构，增加到map中的对应日期 key日期对应的下标
     */
    fun addToDataList(
        dataList: List<NFTVMatchRound>,
        list: List<NFTVMatchRound>?,
        addHead: Boolean,
        datePosition: Int
    ): Int {
        // A null list adds nothing and returns 0.
        if (list == null) return 0
        val tempAddItems = ArrayList<NFTVMatchRound>()
        list.forEach {
            // Rounds whose lRoundId is already in roundIdSet are skipped, so overlapping pages
            // never duplicate rows. Each new round records its tab index for
            // getDatePositionByMatchRound.
            if (SafeSetUtils.contains(roundIdSet, it.lRoundId, false)) {
                return@forEach
            }
            SafeSetUtils.add(roundIdSet, it.lRoundId)
            ListSafeOps.add(tempAddItems, it)
            //map非轮播结构，对应list里面的日期下标
            SafeMaps.put(roundIdPositionMap, it.lRoundId, datePosition)
        }

        if (addHead) {
            // Inserting the whole batch at index 0 keeps the new rounds in their own order ahead
            // of the existing rows.
            ListSafeOps.addAll(dataList, 0, tempAddItems)
        } else {
            ListSafeOps.addAll(dataList, tempAddItems)
        }
        // The returned count is what callers add to the default row when prepending.
        return FP.size(tempAddItems)
    }


    /**
     * 是否加载中
     */
    fun isRequesting(key: String): Boolean {
        return SafeSetUtils.contains(isLoading, key, false)
    }

    /**
     * 清除已请求的roundId
     */
    fun clearRoundIdSet() {
        SafeSetUtils.clear(roundIdSet)
    }

    /**
     * 创建缓存的key
     */
    fun buildDataMapKey(nameId: String?, dateId: String?): String {
        // The game id and date id are joined with a bar, so ("g1", "d3") gives "g1|d3". A null id
        // is written as the text null by the string template.
        return "${nameId}|${dateId}"
    }
}
