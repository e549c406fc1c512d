/*
 * Loads one match tab's page modules page by page, prunes them into a form that can be shown, and
 * passes them to HomeMatchListFragment. ListPresenterHandler holds the paging state, and
 * startRequest is the entry point that fetches the page with the given index. Every outcome of a
 * request comes back through onListDataResult, so the handler's afterRequest runs on each path.
 * Dynamic tabs page with a cursor returned by the server, while other tabs send the index itself
 * and always report no further pages. Before display, checkData drops modules that are empty or of
 * unknown type and trims each row's item count by show type, editing the response objects in
 * place.
 */
package com.dallevex.nftv.match.main

import com.duowan.HUYA.GetNFTVConfMatchTabThemeRsp
import com.duowan.HUYA.GetNFTVDynamicPageRsp
import com.duowan.HUYA.NFTVMatchListItem
import com.duowan.HUYA.NFTVMatchPageData
import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.HUYA.NFTVMatchRoundGroup
import com.duowan.HUYA.NFTVMatchTeamInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.http.v2.CacheType
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.ad.AdHelper
import com.dallevex.nftv.ad.api.IAdModule
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.tab.ITabModule
import com.dallevex.nftv.ui.list.ListPresenterHandler
import com.dallevex.nftv.ui.list.SingleListDataController
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import app.core.BaseLifeCycleComponent
import app.core.ListSafeOps
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.ActivityUtils

class HomeMatchListPresenter(
    val fragment: HomeMatchListFragment,
    val tabId: String
) : BaseLifeCycleComponent(), SingleListDataController, ListPresenterHandler.ListDataRequestListener {

    /**
     * Holds the paging state and is given this presenter as its request listener; refreshData,
     * loadMore, resetData, hasMoreData, isLoading and getCurrentIndex all delegate to it.
     */
    private val mHandler = ListPresenterHandler(this, tabId)
    /**
     * Read once from the tab module's config at construction; it selects which of the two requests
     * startRequest sends.
     */
    var isDynamicTab =
        ServiceCenter.getService(ITabModule::class.java).isMatchConfigDynamicTab(tabId)
        private set

    /**
     * Paging cursor for dynamic tabs: null asks for the first page, and each dynamic response
     * replaces it with its sContext for the next request.
     */
    private var context: String? = null

    override fun refreshData() {
        mHandler.refreshData()
    }

    /**
     * Filters modules in place: null modules and those failing filterModuleType are removed, and
     * survivors then go through filterShowType, which may also remove or trim them.
     */
    private fun checkData(list: ArrayList<NFTVMatchPageModule>?) {
        if (list == null) {
            return
        }
        // An exception stops the loop where it happened, so later modules stay unfiltered; the
        // error is only logged.
        try {
            val pageModuleIterator = ListSafeOps.iterator(list)
            while (pageModuleIterator.hasNext()) {
                val pageModuleItem = pageModuleIterator.next()
                if (pageModuleItem == null || !filterModuleType(pageModuleItem)) {
                    pageModuleIterator.remove()
                    continue
                }
                filterShowType(pageModuleIterator, pageModuleItem)
            }
        } catch (e: Exception) {
            KLog.error(TAG, "=====do check error======")
        }
    }

    /**
     * 根据具体模型过滤对应的数据
     */
    private fun filterModuleType(pageModuleItem: NFTVMatchPageModule): Boolean {
        var result = true
        when (pageModuleItem.iModuleType) {
            10001 -> {
                if (pageModuleItem.vBigCard.isNullOrEmpty()) {
                    result = false
                }
            }
            10002 -> {
                if (pageModuleItem.vList.isNullOrEmpty()) {
                    result = false
                } else {
                    // Only the first list entry is inspected; later entries are not checked here.
                    val item = ListSafeOps.get(pageModuleItem.vList!!, 0, null)
                    if (item == null || FP.size(item.vItem) == 0) {
                        result = false
                    }
                }
            }
            // Types 10003 to 10009 pass here unconditionally; their content checks depend on the
            // show type and happen in doCheckData. Types not listed here are rejected.
            10003,
            10004,
            10005,
            10006,
            10007,
            10008,
            10009 -> {
            }
            10010 -> {
                // Kept only when a first ad item exists and the ad module accepts it as ad data.
                if (pageModuleItem.tAd?.vItem.isNullOrEmpty() || !ServiceCenter.getService(IAdModule::class.java)
                        .checkIsAdData(ListSafeOps.get(pageModuleItem.tAd!!.vItem, 0, null))
                ) {
                    result = false
                }
            }
            10011 -> {
                if (pageModuleItem.vRoundGroup.isNullOrEmpty()) {
                    result = false
                } else {
                    // Round groups without rounds are removed in place, and the module survives
                    // only if at least one group remains.
                    val pageModuleIterator = ListSafeOps.iterator(pageModuleItem.vRoundGroup!!)
                    while (pageModuleIterator.hasNext()) {
                        val item = pageModuleIterator.next() as NFTVMatchRoundGroup
                        if (item.vRound.isNullOrEmpty()) {
                            pageModuleIterator.remove()
                        }
                    }
                    if (pageModuleItem.vRoundGroup.isNullOrEmpty()) {
                        result = false
                    }
                }
            }
            else -> result = false
        }
        return result
    }

    /**
     * 根据具体模型的展现类型过滤多余的数据
     * 针对不同卡片的展现类型，有限展现N个数据，例如0：不限制，展现所有、1：墙 最多展现2行数据等
     */
    private fun filterShowType(
        pageModuleIterator: MutableIterator<NFTVMatchPageModule>,
        pageModuleItem: NFTVMatchPageModule
    ) {
        // Show types 0 to 4 map to limit and limitMax for doCheckData: 0 is (3, unlimited), 1 is
        // (2, 6), 2 is (3, 7), 3 is (4, 8) and 4 is (5, 5). Module types that doCheckData does not
        // handle pass those show types unchanged, but show type 5 and unknown show types act on
        // every module type.
        val showType = pageModuleItem.iShowType
        when (showType) {
            // 整个模块策略类型
            0 -> {
                doCheckData(
                    pageModuleItem,
                    pageModuleIterator,
                    3,
                    Int.MAX_VALUE
                )
            }
            1 -> {
                doCheckData(
                    pageModuleItem,
                    pageModuleIterator,
                    2,
                    6
                )
            }
            2 -> {
                doCheckData(
                    pageModuleItem,
                    pageModuleIterator,
                    3,
                    7
                )
            }
            3 -> {
                doCheckData(
                    pageModuleItem,
                    pageModuleIterator,
                    4,
                    8
                )
            }
            4 -> {
                doCheckData(
                    pageModuleItem,
                    pageModuleIterator,
                    5,
                    5
                )
            }
            5 -> {
                // Keeps only the first vList entry if it has items; otherwise the module is
                // removed, whatever its module type.
                if (pageModuleItem.vList.isNullOrEmpty()) {
                    pageModuleIterator.remove()
                } else {
                    val item = ListSafeOps.get(pageModuleItem.vList!!, 0, null)
                    if (item != null && !FP.empty(item.vItem)) {
                        if (FP.size(pageModuleItem.vList) > 1) {
                            val teamList = ArrayList<NFTVMatchListItem>(1)
                            ListSafeOps.add(teamList, item)
                            pageModuleItem.vList = teamList
                        }
                    } else {
                        pageModuleIterator.remove()
                    }
                }
            }
            else -> pageModuleIterator.remove()
        }
    }

    private fun doCheckData(
        pageModuleItem: NFTVMatchPageModule,
        pageModuleIterator: MutableIterator<NFTVMatchPageModule>,
        limit: Int,
        limitMax: Int
    ) {
        // limit is both the minimum row size that survives and the length to which mid-sized rows
        // are cut; limitMax caps longer rows, and a row of exactly limitMax stays. Example with
        // show type 1 (2, 6): a row of 1 is dropped, 4 becomes 2, 6 stays and 9 becomes 6. With
        // show type 0, rows below 3 are dropped and nothing is trimmed.
        when (pageModuleItem.iModuleType) {
            10003, 10004 -> {
                if (pageModuleItem.vList.isNullOrEmpty()) {
                    pageModuleIterator.remove()
                    return
                }
                val listIterator = ListSafeOps.iterator(pageModuleItem.vList!!)
                while (listIterator.hasNext()) {
                    val teamInfo = listIterator.next() as NFTVMatchListItem
                    val listSize = FP.size(teamInfo.vItem)
                    if (listSize < limit) {
                        listIterator.remove()
                    } else if (limitMax != Int.MAX_VALUE) {
                        if (listSize < limitMax) {
                            teamInfo.vItem =
                                ArrayList(teamInfo.vItem.subList(0, limit))
                        } else if (listSize > limitMax) {
                            teamInfo.vItem =
                                ArrayList(teamInfo.vItem.subList(0, limitMax))
                        }
                    }
                }
                // A module whose rows were all dropped is removed too.
                if (pageModuleItem.vList.isNullOrEmpty()) {
                    pageModuleIterator.remove()
                }
            }
            10005, 10006 -> {
                // The show type is reset to 0 before the checks, which still use the limits chosen
                // from the original show type.
                pageModuleItem.iShowType = 0
                if (pageModuleItem.vTeam.isNullOrEmpty()) {
                    pageModuleIterator.remove()
                    return
                }
                val listIterator = ListSafeOps.iterator(pageModuleItem.vTeam!!)
                while (listIterator.hasNext()) {
                    val teamInfo = listIterator.next() as NFTVMatchTeamInfo
                    // Same row rules as above, counted on each team's presenters.
                    val listSize = FP.size(teamInfo.vPresenter)
                    if (listSize < limit) {
                        listIterator.remove()
                    } else if (limitMax != Int.MAX_VALUE) {
                        if (listSize < limitMax) {
                            teamInfo.vPresenter =
                                ArrayList(teamInfo.vPresenter.subList(0, limit))
                        } else if (listSize > limitMax) {
                            teamInfo.vPresenter =
                                ArrayList(teamInfo.vPresenter.subList(0, limitMax))
                        }
                    }
                }
                if (pageModuleItem.vTeam.isNullOrEmpty()) {
                    pageModuleIterator.remove()
                }
            }
            10007 -> {
                // The game list is never trimmed; it only needs at least limit entries, after
                // which the show type becomes 0.
                if (FP.size(pageModuleItem.vGame) < limit) {
                    pageModuleIterator.remove()
                } else {
                    pageModuleItem.iShowType = 0
                }
            }
            10008, 10009 -> {
                if (pageModuleItem.vList.isNullOrEmpty()) {
                    pageModuleIterator.remove()
                    return
                }
                val item = ListSafeOps.get(pageModuleItem.vList!!, 0, null)
                // Only the first entry must have items; limit and limitMax are not used for these
                // types.
                if (item == null || FP.empty(item.vItem)) {
                    pageModuleIterator.remove()
                } else {
                    pageModuleItem.iShowType = 0
                }
            }
            else -> {
            }
        }
    }

    /**
     * Index 0 starts over, and for dynamic tabs it clears the cursor. Both branches report success
     * or failure through onListDataResult with the same index.
     */
    override fun startRequest(index: Int) {
        KLog.info(TAG, "startRequest,tabId=$tabId, isDynamicTab=$isDynamicTab")

        // 如果当前是动态的用这个
        if (isDynamicTab) {
            if (index == 0) {
                context = null
            }
            object : NFTVUiWupFunction.GetNFTVDynamicPage(
                tabId,
                context,
                ServiceCenter.getService(IAdModule::class.java).deviceInfo()
            ) {
                override fun onError(error: DataException, fromCache: Boolean) {
                    super.onError(error, fromCache)
                    KLog.error(
                       TAG, "==>tabId is:%s, " +
                            "isDynamicTab=%s, happen error:%s",
                        tabId, isDynamicTab, error
                    )
                    doErrorProgress(error, index)
                }

                override fun onResponse(response: GetNFTVDynamicPageRsp, fromCache: Boolean) {
                    super.onResponse(response, fromCache)
                    // The cursor is stored before onListDataResult checks the index, so a response
                    // later discarded as stale still advances it.
                    context = response.sContext
                    KLog.info(
                        TAG, "==>tabId is:%s, " +
                                "isDynamicTab=%s, " +
                                "the data size:%s",
                        tabId, isDynamicTab,
                        FP.size(response.vMatch)
                    )
                    KLog.debug(
                        TAG,
                        "==>tabId is:%s, " +
                                "the data:%s",
                        tabId,
                        response.vMatch
                    )
                    // More pages are reported only when iHasMore equals 1.
                    onListDataResult(
                        true,
                        index,
                        response.iHasMore == 1,
                        response.vMatch
                    )
                }
            }.execute(CacheType.NetFirst)
        } else {
            object : NFTVUiWupFunction.GetNFTVConfMatchTabTheme(
                tabId,
                index,
                ServiceCenter.getService(IAdModule::class.java).deviceInfo()
            ) {
                override fun onError(error: DataException, fromCache: Boolean) {
                    super.onError(error, fromCache)
                    KLog.error(
                        TAG, "==>tabId is:%s, " +
                                "isDynamicTab=%s, happen error:%s",
                        tabId, isDynamicTab, error
                    )
                    doErrorProgress(error, index)
                }

                override fun onResponse(response: GetNFTVConfMatchTabThemeRsp, fromCache: Boolean) {
                    super.onResponse(response, fromCache)
                    KLog.info(
                        TAG,
                        "==>tabId is:%s, " +
                                "isDynamicTab=%s, " +
                                "the data size:%s",
                        tabId,
                        isDynamicTab,
                        FP.size(response.vMatch)
                    )
                    KLog.debug(
                        TAG,
                        "==>tabId is:%s, " +
                                "the data:%s",
                        tabId,
                        response.vMatch
                    )
                    // This request always reports hasMore as false.
                    onListDataResult(
                        true,
                        index,
                        false,
                        response.vMatch
                    )
                }
            }.execute(CacheType.NetFirst)
        }

    }

    /**
     * 当异常发生时，需要走统一的一场处理
     */
    private fun doErrorProgress(error: DataException?, index: Int) {
        // The failure is reported first, so afterRequest runs and the fragment shows its error.
        // The tab list is then requested again only when the wup error code is -1009 and the
        // fragment sits in a HomePage activity.
        val wupErrors = ActivityUtils.getWupError(error)
        onListDataResult(false, index, true, null)
        if (wupErrors != null) {
            if (wupErrors.mCode == -1009 && fragment.activity is HomePage) {
                ServiceCenter.getService(ITabModule::class.java).requestTabList()
            }
        }
    }


    private fun onListDataResult(
        isSuccess: Boolean,
        index: Int,
        hasMore: Boolean,
        data: List<NFTVMatchPageData>?
    ) {
        // Each early exit calls afterRequest without arguments, and hasMore is ignored on these
        // paths; error UI is posted to the main thread.
        if (!isSuccess) {
            mHandler.afterRequest()
            BaseApp.runOnMainThread { fragment.onLoadError(index) }
            return
        }
        if (data.isNullOrEmpty()) {
            mHandler.afterRequest()
            BaseApp.runOnMainThread { fragment.onLoadError(index) }
            return
        }

        // Only the first page-data entry is used; its vModule list is filtered and shown.
        val responseData = ListSafeOps.get(data, 0, null)
        if (responseData == null) {
            mHandler.afterRequest()
            BaseApp.runOnMainThread { fragment.onLoadError(index) }
        } else {
            // A response for an index other than the handler's current one is dropped without
            // touching the UI.
            if (getCurrentIndex() != index) {
                mHandler.afterRequest()
                return
            }
            AdHelper.clearFocusableCache()

            // Filtering changes the response list in place before the fragment receives it.
            checkData(responseData.vModule)
            KLog.info(TAG, "load page index %d", index)
            // A first page arriving while the fragment is hidden from the user ends the request
            // like a failure, but without the error UI.
            if (index == 0 && !fragment.isVisibleToUser) {
                KLog.error(TAG, "onListDataResult, invisible state, ignore it request")
                mHandler.afterRequest()
                return
            }
            // Unlike the error paths, refreshUI is called directly rather than posted; the second
            // argument tells the fragment whether this is the first page.
            mHandler.afterRequest(index, hasMore)
            fragment.refreshUI(responseData.vModule, index == 0)
        }
    }


    override fun loadMore() {
        mHandler.loadMore()
    }

    fun resetData() {
        mHandler.resetData()
    }

    override fun hasMoreData(): Boolean {
        return mHandler.hasMoreData()
    }

    override fun isLoading(): Boolean {
        return mHandler.isLoading()
    }

    fun getCurrentIndex(): Int {
        return mHandler.getCurrentIndex()
    }

    companion object {
        private const val TAG = "HomeMatchListPresenter"
    }
}
