/*
 * Keeps the paging state of one tab and hands each page request to the listener. mCurrentIndex is
 * the next page to request and mHasMore whether more pages exist. After each request an
 * afterRequest overload must be called, or isLoading stays true and every later refreshData and
 * loadMore is dropped.
 */
package com.duowan.kiwitv.main.list

import com.duowan.ark.util.KLog

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 负责Presenter的实现逻辑
 * 抽象请求层
 *      分页加载
 */
class ListPresenterHandler(private val listener: ListDataRequestListener,
                           private val tabId: String) {
    private var mHasMore = false
    private val mCurrentIndex = AtomicInteger(0)
    private val mIsLoading = AtomicBoolean(false)

    fun refreshData() {
        if (isLoading()) {
            KLog.debug(TAG, "refreshData is loading ")
            return
        }
        KLog.debug(TAG, "StaticListPagePresenter refresh data ")
        // Resets to page 0 with mHasMore true, marks loading, then requests page 0.
        resetData()
        mIsLoading.set(true)
        queryNewData(0)
    }

    private fun queryNewData(index: Int) {
        listener.startRequest(index)
    }

    fun resetData() {
        mHasMore = true
        mCurrentIndex.set(0)
    }

    fun getCurrentIndex(): Int {
        return mCurrentIndex.get()
    }

    /**
     * Clears only the loading flag and keeps index and mHasMore, so the same page is requested
     * again on the next loadMore.
     */
    fun afterRequest() {
        mIsLoading.set(false)
    }

    fun afterRequest(index: Int, hasMore: Boolean) {
        // Example: page 2 arrives with hasMore true, the index becomes 3 and the next loadMore
        // requests page 3.
        mCurrentIndex.set(index + 1)
        mHasMore = hasMore
        mIsLoading.set(false)
        KLog.debug(TAG, "load page index %d, current index %d , has more %b", index, mCurrentIndex.get(), mHasMore)
    }

    fun loadMore() {
        KLog.debug(TAG, "%s load more call has more %s , current index %d ", tabId, hasMoreData(), mCurrentIndex.get())
        if (hasMoreData().not()) {
            return
        }
        if (isLoading()) {
            return
        }
        val currentIndex = mCurrentIndex.get()
        // Index 0 means no page has completed yet, so a full refresh is done instead.
        if (currentIndex == 0) {
            refreshData()
            return
        }
        mIsLoading.set(true)
        queryNewData(currentIndex)
    }

    fun hasMoreData(): Boolean {
        return mHasMore
    }

    fun isLoading(): Boolean {
        return mIsLoading.get()
    }

    interface ListDataRequestListener {
        fun startRequest(index: Int)
    }

    companion object {
        private const val TAG = "ListPresenterHandler"
    }
}
