/*
 * Loads the teenager home list page by page and hands each page to TeenagerHomeActivity. Paging
 * bookkeeping (current index, loading flag, more-data flag) is delegated to a
 * ListPresenterHandler, which is given this presenter as its request listener. startRequest turns
 * a page index into a network call, and the result comes back through onListDataResult. The cursor
 * from each successful response is sent with the next call, so refreshData and resetData clear it
 * to start again from the first page. Results whose index no longer matches the handler's current
 * index are dropped.
 */
package com.dallevex.nftv.teenager.impl.presenter

import com.duowan.HUYA.NFTVYouthRecListRsp
import com.duowan.ark.http.v2.CacheType
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.teenager.impl.activity.TeenagerHomeActivity
import com.dallevex.nftv.ui.list.ListPresenterHandler
import com.dallevex.nftv.ui.list.SingleListDataController
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction

class TeenagerHomePresenter(private val host:TeenagerHomeActivity):SingleListDataController,ListPresenterHandler.ListDataRequestListener {


    private val mRequestHandler = ListPresenterHandler(this,TAG)
    /**
     * Paging cursor from the last successful response; it is sent with the next request and is
     * cleared by refreshData and resetData here.
     */
    private var mRequestContext:ByteArray? = null


    @Synchronized
    override fun refreshData() {
        KLog.debug(TAG,"==refreshData==")
        // Cleared before the handler refreshes, so any request started from that refresh is built
        // without the previous page's cursor.
        mRequestContext = null
        mRequestHandler.refreshData()
    }

    override fun loadMore() {
        KLog.debug(TAG,"==loadMore==")
        mRequestHandler.loadMore()
    }

    override fun isLoading(): Boolean {
        return mRequestHandler.isLoading()
    }

    override fun hasMoreData(): Boolean {
        return mRequestHandler.hasMoreData()
    }

    fun getCurrentIndex(): Int {
        return mRequestHandler.getCurrentIndex()
    }

    @Synchronized
    fun resetData(){
        KLog.debug(TAG,"==resetData==")
        mRequestContext = null
        mRequestHandler.resetData()
    }
    override fun startRequest(index: Int) {
        KLog.debug(TAG,"==startRequest:${index}")
        requestListData(index)
    }


    /**
     * Three outcomes. A stale result, whose index changed meanwhile, only releases the handler. A
     * failure releases the handler and reports the index to the host on the calling thread. A
     * success is posted to the main thread, where the handler records index and hasMore and the
     * host gets the data, flagged as the first page when requestIndex is 0.
     */
    private fun onListDataResult(isSuccess: Boolean, requestIndex: Int, hasMore: Boolean, data:  NFTVYouthRecListRsp?) {
        if (getCurrentIndex() != requestIndex) {
            mRequestHandler.afterRequest();
            return
        }
        if (!isSuccess) {
            mRequestHandler.afterRequest()
            host.onLoadError(requestIndex)
            return
        }
        KHandlerThread.runOnMainThread(Runnable {
            mRequestHandler.afterRequest(requestIndex, hasMore)
            host.updateView(data,requestIndex == 0)
        })
    }

    private fun requestListData(requestIndex: Int) {
        // The cursor is read here, when the request object is built, so a response must store its
        // cursor before the next index is requested.
        object : NFTVUiWupFunction.GetNFTVTeenagerHomeList(mRequestContext) {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "requestListData, happen error:", error)
                onListDataResult(false, requestIndex, true, null)
            }
            override fun onResponse(data:  NFTVYouthRecListRsp?, fromCache: Boolean) {
                super.onResponse(data, fromCache)
                if (data == null) {
                    KLog.error(TAG, "requestListData, response is null!")
                    onListDataResult(false, requestIndex, true, null)
                } else {
                    mRequestContext = data.vContext
                    KLog.debug(TAG, "requestListData:"+FP.size(data.vRecItems))
                    // hasMore follows whether this page had items: a page with 0 items ends
                    // paging, and any non-empty page allows another loadMore.
                    onListDataResult(true, requestIndex, !FP.empty(data.vRecItems), data)
                }
            }
        }.execute(CacheType.NetFirst)
    }

    companion object{
        const val TAG = "TeenagerHomePresenter"
    }
}
