/*
 * Tracks paging state for one list and decides when to ask the listener for a page. refreshData
 * resets to page zero and starts a request, and loadMore requests the page at the current index.
 * The caller must call afterRequest when a request ends, so the loading flag clears and the index
 * advances. Because mHasMore starts false, loadMore does nothing until refreshData or resetData
 * has run.
 */
package com.dallevex.nftv.ui.list

import com.duowan.ark.util.KLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ListPresenterHandler {

    /**
     * Index of the next page to request; afterRequest(index, ...) sets it to index + 1, so after
     * page 0 loads it becomes 1.
     */
    private val mCurrentIndex: AtomicInteger = AtomicInteger(0)

    /**
     * Blocks overlapping requests: it is set just before startRequest and cleared only by
     * afterRequest.
     */
    private val mIsLoading = AtomicBoolean(false)

    private var mHasMore: Boolean = false

    private val listener: ListDataRequestListener

    private val dataExtra: String

    constructor(listener : ListDataRequestListener, dataExtra : String) {
        this.listener = listener
        this.dataExtra = dataExtra
    }

    fun getCurrentIndex(): Int {
        return mCurrentIndex.get()
    }

    fun hasMoreData(): Boolean {
        return mHasMore
    }

    fun isLoading(): Boolean {
        return mIsLoading.get()
    }

    fun loadMore() {
        KLog.info(TAG, "%s load more call has more %s , current index %d ", dataExtra,
            hasMoreData(), mCurrentIndex.get())

        if (!hasMoreData()) {
            return
        }
        if (isLoading()) {
            return
        }

        // An index of 0 means no page has finished since the last reset, so the request goes
        // through refreshData, which also resets mHasMore.
        val next = mCurrentIndex.get()
        if (next == 0) {
            refreshData()
            return
        }
        mIsLoading.set(true)
        queryNewData(next)
    }

    fun resetData() {
        mHasMore = true
        mCurrentIndex.set(0)
    }

    fun refreshData() {
        if (isLoading()){
            KLog.info(TAG, "refreshData is loading ")
            return
        }
        KLog.info(TAG, "StaticListPagePresenter refresh data ")
        resetData()
        mIsLoading.set(true)
        queryNewData(0)
    }

    fun afterRequest(index : Int, hasMore : Boolean) {
        mCurrentIndex.set(index + 1)
        mHasMore = hasMore
        mIsLoading.set(false)
        KLog.info(TAG, "load page index %d, current index %d , has more %b", index, mCurrentIndex.get(), mHasMore)

    }

    /**
     * Ends a request without moving the index or touching mHasMore, so the next loadMore asks for
     * the same page again.
     */
    fun afterRequest() {
        mIsLoading.set(false)
    }

    private fun queryNewData(index : Int) {
        listener.startRequest(index)
    }

    companion object {
        private const val TAG = "ListPresenterHandler"
    }

    interface ListDataRequestListener {
        fun startRequest(index : Int)
    }
}
