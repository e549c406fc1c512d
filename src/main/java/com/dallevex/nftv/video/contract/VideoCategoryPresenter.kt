/*
 * Loads the video tab menu, then pages theme lists for the selected tab and keeps them in per-tab
 * caches keyed by tab index. loadCategoryMenuList must fill mCategoryList before any content load,
 * since loads and reports index into it. Requests run through NFTVUiWupFunction actions whose
 * callbacks route to dealSuccessCallback or errorCallback. Page counters, has-more flags and
 * cached lists are per tab, but the loading flag is shared.
 */
package com.dallevex.nftv.video.contract

import android.util.SparseArray

import com.duowan.HUYA.GetNFTVVideoTabItemRsp
import com.duowan.HUYA.GetNFTVVideoTabThemeRsp
import com.duowan.HUYA.NFTVListThemeV2
import com.duowan.HUYA.NFTVVideoTabItem
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.report.api.IReportModule
import com.dallevex.nftv.report.api.ReportInterface
import com.dallevex.nftv.video.contract.IVideoCategoryContract.IVideoCategoryActivityView
import com.dallevex.nftv.video.contract.IVideoCategoryContract.IVideoCategoryPresenter
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import app.core.ListSafeOps
import com.dallevex.oak.componentkit.service.ServiceCenter

class VideoCategoryPresenter(
    private val contentView: IVideoCategoryActivityView,
    private val defaultCategoryId: String,
    private val externalSource: String?
) : IVideoCategoryPresenter {

    /**
     * Index of the shown tab; responses for other indexes still fill the cache but do not touch
     * the view.
     */
    private var mSelectIndex: Int = 0
    private val mCategoryList = arrayListOf<NFTVVideoTabItem>()
    /**
     * Next page to request per tab; it starts at 0 and advances only after a non-null response.
     */
    private val mCurrentPage = SparseArray<AtomicInteger>()
    /**
     * One flag for all tabs; it blocks paging while a request for the selected tab is pending.
     */
    private val mIsLoading = AtomicBoolean(false)
    /**
     * Per-tab result of iHasMore == 1, preset to true before a tab's first response.
     */
    private var mHasMore = SparseArray<Boolean>()
    /**
     * Accumulated themes per tab, so revisiting a tab can be served without a request.
     */
    private val mVideoCache = SparseArray<ArrayList<NFTVListThemeV2>>()

    /**
     * Falls back to a pair of empty strings when no item is found at mSelectIndex.
     */
    override fun currentTabItem(): Pair<String, String> {
        val item = ListSafeOps.get(mCategoryList, mSelectIndex, null)
        if (item != null) {
            return item.sTabName to item.sTabId
        }
        return "" to ""
    }

    override fun loadCategoryContentStart(selectIndex: Int) {
        KLog.j(TAG, "loadCategoryContentStart:%s", selectIndex)
        reset(selectIndex)
        // On a cache hit the page counter is left as is, so later paging continues after the last
        // loaded page.
        val list = mVideoCache[selectIndex]
        if (list != null && list.size > 0) {
            KLog.h(TAG, "loadCategoryContentStart, has cache")
            mSelectIndex = selectIndex
            contentView.setCategoryContentView(list, true)
        } else {
            if (mIsLoading.get() && mSelectIndex == selectIndex) return
            mSelectIndex = selectIndex
            mIsLoading.set(true)
            loadDataAction(selectIndex, true)
        }
        // Reports the page view on both the cache and the network path.
        report(selectIndex)
    }

    override fun loadCategoryContentMore() {
        KLog.j(TAG, "loadCategoryContentMore:%s", mSelectIndex)
        // Ensures a has-more entry exists before hasMoreData reads it.
        checkRequestMore(mSelectIndex)
        if (!hasMoreData(mSelectIndex)) return
        if (mIsLoading.get()) return
        mIsLoading.set(true)
        // Creates the page counter if needed, because loadDataAction reads it without a null
        // check.
        checkRequestIndex(mSelectIndex)
        loadDataAction(mSelectIndex, false)
    }

    private fun loadDataAction(selectIndex: Int, isReplace: Boolean) {
        val pageIndex = mCurrentPage[selectIndex]
        // The page is captured now; on success the counter becomes requestPage + 1, so requesting
        // page 0 leaves it at 1.
        val requestPage = pageIndex.get()
        val action = object : NFTVUiWupFunction.GetNFTVVideoTabTheme(
            mCategoryList[selectIndex].sTabId, requestPage
        ) {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                // Errors leave the counter unchanged, so the next attempt asks for the same page.
                errorCallback(selectIndex, isReplace)
            }

            override fun onResponse(response: GetNFTVVideoTabThemeRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // A null response is handled exactly like a request error.
                response ?: return errorCallback(selectIndex, isReplace)
                pageIndex.set(requestPage + 1)
                dealSuccessCallback(response, selectIndex, isReplace)
            }
        }
        action.execute()
    }

    internal fun dealSuccessCallback(
        response: GetNFTVVideoTabThemeRsp,
        selectIndex: Int,
        isReplace: Boolean
    ) {
        KLog.j(
            TAG,
            "loadDataAction:%s, %s, %s",
            mSelectIndex,
            selectIndex,
            response.iHasMore == 1
        )
        // The has-more flag is stored even when the response has no theme list.
        mHasMore.put(selectIndex, response.iHasMore == 1)
        val videos = response.vTheme ?: return
        // A replace load stores the response list itself; an append adds to the existing list, or
        // stores the response list when none exists.
        if (isReplace) {
            mVideoCache.put(selectIndex, videos)
        } else {
            val list = mVideoCache[selectIndex]
            if (list != null) {
                list.addAll(videos)
                mVideoCache.put(selectIndex, list)
            } else {
                mVideoCache.put(selectIndex, videos)
            }
        }
        // The view gets only this page's videos plus isReplace, so it decides whether to replace
        // or append.
        if (mSelectIndex == selectIndex) {
            mIsLoading.set(false)
            contentView.setCategoryContentView(videos, isReplace)
        }
    }

    internal fun errorCallback(selectIndex: Int, isReplace: Boolean) {
        // Error UI appears only for a failed first-page load of the shown tab; failed paging stays
        // silent.
        if (mSelectIndex == selectIndex) mIsLoading.set(false)
        if (mSelectIndex == selectIndex && isReplace) {
            contentView.showCategoryErrorView(true)
        }
    }

    private fun hasMoreData(selectIndex: Int): Boolean {
        return mHasMore[selectIndex]
    }

    /**
     * Clearing the loading flag lets a newly selected tab start its request while another tab's
     * request is still pending.
     */
    private fun reset(selectIndex: Int) {
        mIsLoading.set(false)
        checkRequestIndex(selectIndex)
        checkRequestMore(selectIndex)
    }

    /**
     * Lazily creates a page counter starting at 0 and returns the stored instance.
     */
    private fun checkRequestIndex(selectIndex: Int): AtomicInteger {
        var integer = mCurrentPage[selectIndex]
        if (integer == null) {
            integer = AtomicInteger(0)
            mCurrentPage.put(selectIndex, integer)
        }
        return integer
    }

    private fun checkRequestMore(selectIndex: Int) {
        if (mHasMore[selectIndex] == null) mHasMore.put(selectIndex, true)
    }

    override fun loadCategoryMenuList() {
        object : NFTVUiWupFunction.GetNFTVVideoTabItem() {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                contentView.showCategoryErrorView(false)
            }

            override fun onResponse(response: GetNFTVVideoTabItemRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // A null response or an empty tab list both count as a menu failure.
                if (response == null || FP.empty(response.vTabItem)) {
                    contentView.showCategoryErrorView(false)
                } else {
                    ListSafeOps.clear(mCategoryList)
                    ListSafeOps.addAll(mCategoryList, response.vTabItem)
                    // The view receives the new menu and an initial index, and is expected to
                    // trigger the first content load.
                    setDefaultSelectIndex(response.vTabItem)
                }
            }
        }.execute()
    }

    private fun report(selectIndex: Int) {
        val service = ServiceCenter.getService(IReportModule::class.java)
        // The event carries the selected tab's name and the external source, or an empty string
        // when that source is null.
        val event = ReportInterface.LabelReportEvent("pageview/allvideo")
        val map = JsonObject()
        map.addProperty("channel", mCategoryList[selectIndex].sTabName)
        map.addProperty("externalsource", externalSource ?: "")
        event.putContent("prop",  map)
        service.reportEvent(event)
    }

    /**
     * 根据分类栏目动态设置分类id
     */
    private fun setDefaultSelectIndex(categoryList: ArrayList<NFTVVideoTabItem>) {
        // Picks the first tab whose id equals defaultCategoryId, else index 0; with ids a, b, c
        // and default b it selects 1, and with default z it selects 0.
        var isFind = false
        for ((index, tabItem) in categoryList.withIndex()) {
            if (defaultCategoryId == tabItem.sTabId) {
                contentView.setCategoryMenuListView(categoryList, index)
                isFind = true
                break
            }
        }
        if (!isFind) contentView.setCategoryMenuListView(categoryList, 0)
    }

    companion object {
        /**
         * Log tag used for every KLog call in this presenter.
         */
        const val TAG = "VideoCategoryPresenter"
    }
}
