/*
 * Loads the paged list of paid content for one tab and hands the decoded items to
 * HomePayListFragment. The presenter passes itself to ListPresenterHandler as its request
 * listener, and the public paging methods delegate to that handler. startRequest issues a
 * network-only request that carries the opaque paging context from the previous response.
 * Responses arrive on a background thread. onListDataResult drops failed, empty or stale pages,
 * reports each outcome back to the handler, and posts the built list to the fragment on the main
 * thread.
 */
package com.dallevex.nftv.pay

import app.core.AppInfoHelper
import app.core.BaseLifeCycleComponent
import app.core.ListSafeOps
import com.duowan.HUYA.GetNFTVPayContentListRsp
import com.duowan.HUYA.NFTVPayContentItem
import com.duowan.HUYA.NFTVVideoCollectionPayContent
import com.duowan.ark.app.BaseApp
import com.duowan.ark.http.v2.CacheType
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.pay.entity.HomeListItemEntityWrapper
import com.dallevex.nftv.ui.list.ListPresenterHandler
import com.dallevex.nftv.ui.list.SingleListDataController
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction

class HomePayListPresenter(val fragment: HomePayListFragment , val tabId : String) : BaseLifeCycleComponent(), SingleListDataController,
    ListPresenterHandler.ListDataRequestListener {
    companion object {
        const val TAG = "HomeMatchListPresenter"
    }
    private val mHandler = ListPresenterHandler(this, tabId)
    /**
     * Paging cursor taken from the last accepted response's vContext and sent with the next
     * request. It is null before the first response and after a request for index 0.
     */
    private var context: ByteArray? = null

    /**
     * Every return path calls mHandler.afterRequest exactly once. Only the success path passes
     * index and hasMore, and only that path reaches the fragment with data.
     */
    private fun onListDataResult(isSuccess: Boolean, index: Int, hasMore: Boolean, data: List<NFTVPayContentItem>?) {
        if (!isSuccess) {
            mHandler.afterRequest()
            BaseApp.runOnMainThread(Runnable { fragment.onLoadError(index) })
            return
        }
        if (data == null) {
            mHandler.afterRequest()
            BaseApp.runOnMainThread(Runnable { fragment.onLoadError(index) })
            return
        }
        // A late response is dropped without an error. For example, a reply for index 2 that
        // arrives after the handler's current index has moved to 0 is dropped.
        if (getCurrentIndex() != index) {
            mHandler.afterRequest()
            return
        }
        KLog.info(TAG, "load page index %d", index)
        // the first page is dropped while the fragment is not visible
        if (index == 0 && !fragment.isVisibleToUser) {
            KLog.error(TAG, "onListDataResult, invisible state, ignore it request")
            mHandler.afterRequest()
            return
        }
        mHandler.afterRequest(index, hasMore)
        val list = mutableListOf<HomeListItemEntityWrapper>()
        data.forEach {
            // Only items whose iDataType is 1 are decoded. Items whose decoded content is missing
            // tBaseInfo are also skipped, so the list can be shorter than data or even empty.
            if(it.iDataType==1){
                val content = AppInfoHelper.parseJce(
                        it.vData,
                        NFTVVideoCollectionPayContent()
                )
                content?.tBaseInfo?.also {
                    ListSafeOps.add(list, HomeListItemEntityWrapper(content))
                }
            }
        }
        KHandlerThread.runOnMainThread {
            // The second argument tells refreshUI whether this is the first page (index 0).
            fragment.refreshUI(list, index == 0)
        }
    }

    override fun isLoading(): Boolean {
        return mHandler.isLoading()
    }

    fun getCurrentIndex(): Int {
        return mHandler.getCurrentIndex()
    }

    override fun hasMoreData(): Boolean {
        return mHandler.hasMoreData()
    }

    override fun loadMore() {
        mHandler.loadMore()
    }

    override fun refreshData() {
        mHandler.refreshData()
    }

    fun resetData() {
        mHandler.resetData()
    }

    override fun startRequest(index: Int) {
        KLog.info(TAG, "startRequest,index=$index")
        if (index == 0) {
            // Clearing the cursor makes a request for index 0 start from the beginning instead of
            // continuing after the last page.
            this.context = null
        }
        object : NFTVUiWupFunction.GetNFTVPayContentList(context) {
            override fun onError(error: DataException, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "==>tabId is:%s, happen error:%s", tabId, error)
                onListDataResult(false, index, false, null)
            }

            override fun onResponse(response: GetNFTVPayContentListRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // The cursor advances only for the page the handler still expects, so a stale
                // response cannot overwrite it.
                if (getCurrentIndex() == index) {
                    context = response.vContext
                }
                KLog.info(
                    TAG,
                    "==>the data size:%s, hasMore=%s, %s",
                    tabId,
                    response.iHasMore == 1,
                    FP.size(response.vItem)
                )
                KLog.debug(TAG, "==>the data:%s", tabId, response.vItem)
                onListDataResult(true, index, response.iHasMore == 1, response.vItem)
            }

            /**
             * Callbacks run off the main thread, which is why every fragment call above is posted
             * to the main thread.
             */
            override fun shouldDeliverInBackground(): Boolean {
                return true
            }
        }.execute(CacheType.NetOnly)
    }
}
