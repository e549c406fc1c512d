/*
 * Drives the video category activity. It fetches the tab menu, selects the tab whose id matches
 * defaultCategoryId (or the first tab), then pages that tab's content from the server. State is
 * kept per tab index in SparseArrays: the next page to request, whether more pages exist, and the
 * accumulated content list. mSelectIndex and one shared loading flag decide which responses reach
 * the view. loadCategoryContentStart must run after the menu has loaded, because it indexes
 * mCategoryList, and loadCategoryContentMore then appends later pages.
 */
package com.duowan.kiwitv.video.contract

import android.util.SparseArray

import com.duowan.HUYA.GetNFTVVideoTabItemRsp
import com.duowan.HUYA.GetNFTVVideoTabThemeRsp
import com.duowan.HUYA.NFTVListThemeV2
import com.duowan.HUYA.NFTVVideoTabItem
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.report.api.IReportModule
import com.dallevex.nftv.report.api.ReportInterface
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class VideoCategoryPresenter(private val contentView :IVideoCategoryContract.IVideoCategoryActivityView,
                             private val defaultCategoryId:String, private val externalSource:String?) : IVideoCategoryContract.IVideoCategoryPresenter {

    /**
     * 分类菜单列表
     */
    private val mCategoryList = ArrayList<NFTVVideoTabItem>()

    /**
     * Next page to request for each tab index. It is created at 0 on first use and advanced only
     * after a non-null response.
     */
    private val mCurrentPage = SparseArray<AtomicInteger>()

    /**
     * A single flag shared by all tabs. It is cleared by reset, or by a success or error response
     * for the currently selected tab.
     */
    private val mIsLoading = AtomicBoolean(false)

    /**
     * 当前选中的Index
     */
    private var mSelectIndex = 0

    /**
     * 标记是否有更多视频数据
     */
    private var mHasMore = SparseArray<Boolean>()

    /**
     * Fragment内容视频列表缓存
     */
    private val mVideoCache = SparseArray<ArrayList<NFTVListThemeV2>>()

    companion object {
        private const val TAG = "VideoCategoryPresenter"
    }

    override fun loadCategoryMenuList() {
        object : NFTVUiWupFunction.getNFTVVideoTabItem() {
            override fun onResponse(response: GetNFTVVideoTabItemRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // A null response or an empty tab list shows the menu error view (isContent
                // false).
                if(response != null && !FP.empty(response.vTabItem)) {
                    // The menu is replaced before the default is selected, because later content
                    // calls index into mCategoryList.
                    ListEx.clear(mCategoryList)
                    ListEx.addAll(mCategoryList, response.vTabItem)
                    setDefaultSelectIndex(response.vTabItem)
                } else {
                    contentView.showCategoryErrorView(false)
                }
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                contentView.showCategoryErrorView(false)
            }
        }.execute()
    }

    /**
     * 根据默认分类Id设置默认分类列表Index选中
     */
    private fun setDefaultSelectIndex(list: ArrayList<NFTVVideoTabItem>) {
        // Example: with tab ids "a", "b", "c" and a default of "b", index 1 is selected; if
        // nothing matches, index 0 is selected.
        var findId = false
        for (i in 0 until list.size) {
            val item = list[i]
            if (defaultCategoryId == item.sTabId) {
                findId = true
                contentView.setCategoryMenuListView(list, i)
                break //切换到满足default的id
            }
        }
        if (!findId) {
            contentView.setCategoryMenuListView(list, 0)
        }

    }

    override fun loadCategoryContentStart(selectIndex: Int) {
        KLog.debug(TAG, "loadCategoryContentStart:%s", selectIndex)
        // Makes sure the page counter and has-more entries exist for this index before they are
        // read.
        reset(selectIndex)
        var videoList = mVideoCache[selectIndex]
        // A cached list is shown as a replacement without a request; the page counter keeps its
        // value, so load-more continues after the cached pages.
        if (videoList != null && videoList.size > 0) {
            KLog.debug(TAG, "loadCategoryContentStart, has cache")
            mSelectIndex = selectIndex
            //有缓存
            contentView.setCategoryContentView(videoList, true)
        } else {
            if(mIsLoading.get() && mSelectIndex == selectIndex){
                return
            }
            mSelectIndex = selectIndex
            mIsLoading.set(true)
            // Requests the page held in mCurrentPage, which is 0 for a tab never loaded; the
            // result replaces both the cache and the shown list.
            loadDataAction(selectIndex, true) //去服务器获取视频
        }
        // Runs on both paths and indexes mCategoryList, so selectIndex must lie within the loaded
        // menu.
        report(selectIndex)
    }

    private fun report(selectIndex: Int) {
        // Sends a pageview event with the tab name, and an empty external source when none was
        // given.
        ServiceCenter.getService(IReportModule::class.java).reportEvent(ReportInterface.ReportEvent("pageview/allvideo").apply {
            putExtra("prop", JsonObject().apply {
                addProperty("channel", mCategoryList[selectIndex].sTabName)
                addProperty("externalsource",externalSource ?: "")
            })
        })
    }

    override fun loadCategoryContentMore() {
        KLog.debug(TAG, "loadCategoryContentMore:%s", mSelectIndex)
        // The entry must exist before hasMoreData unboxes it.
        checkRequestMore(mSelectIndex)
        if (!hasMoreData(mSelectIndex)) {
            return
        }
        if (mIsLoading.get()) {
            return   //如果正在加载,则不予进行加载更多
        }
        mIsLoading.set(true)
        checkRequestIndex(mSelectIndex)
        loadDataAction(mSelectIndex, false)
    }

    override fun currentTabItem(): Pair<String, String> {
        // An out-of-range index or an empty menu gives ("", "").
        val item = ListEx.get(mCategoryList, mSelectIndex, null)
        if (item != null) {
            return Pair(item.sTabName, item.sTabId)
        }
        return Pair("", "")
    }

    /**
     * Fragment可见 重置Fragment内容视频列表请求
     * 切换分类菜单焦点 或 重刷分类视频列表
     */
    private fun reset(selectIndex: Int) {
        mIsLoading.set(false)
        checkRequestIndex(selectIndex)
        checkRequestMore(selectIndex)
    }

    /**
     * Creates the counter at 0 the first time an index is seen and returns the stored instance.
     */
    private fun checkRequestIndex(selectIndex: Int): AtomicInteger {
        var integer = mCurrentPage[selectIndex]
        if (integer == null) {
            integer = AtomicInteger(0)
            mCurrentPage.put(selectIndex, integer)
        }
        return integer
    }

    private fun  checkRequestMore(selectIndex: Int) {
        val more = mHasMore.get(selectIndex)
        if (more == null) {
            mHasMore.put(selectIndex, true)
        }
    }

    private fun hasMoreData(selectIndex: Int): Boolean {
        // Unboxes the stored Boolean, so callers run checkRequestMore first to make sure the entry
        // exists.
        return mHasMore.get(selectIndex)
    }

    private fun loadDataAction(selectIndex: Int, isReplace: Boolean) {
        val page = mCurrentPage[selectIndex]
        val tabId: String = mCategoryList[selectIndex].sTabId
        // The page number is fixed when the request is sent, so requestPage 2 sets the counter to
        // 3 on success, whatever happened in between.
        val requestPage = page.get()
        object : NFTVUiWupFunction.getNFTVVideoTabTheme(tabId, requestPage) {
            override fun onResponse(response: GetNFTVVideoTabThemeRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                if (response == null) {
                    errorCallback(selectIndex, isReplace)
                } else {
                    //请求成功 更新游标
                    page.set(requestPage + 1)
                    dealSuccessCallback(response, selectIndex, isReplace)
                }
            }

            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                errorCallback(selectIndex, isReplace)
            }

        }.execute()

    }

    /**
     * 缓存视频列表数据并回调View
     *
     * @param response    视频列表数据
     * @param selectIndex 视频列表缓存key
     * @param isReplace   判断是否清空视频列表重新赋值  否则将历史数据 与新数据进行合并
     */
    private fun dealSuccessCallback(response: GetNFTVVideoTabThemeRsp, selectIndex: Int, isReplace: Boolean) {
        KLog.debug(TAG, "loadDataAction:%s, %s, %s", mSelectIndex, selectIndex, response.iHasMore == 1)
        // Only iHasMore == 1 keeps load-more enabled for this tab; any other value stops it.
        mHasMore.put(selectIndex, response.iHasMore == 1)
        val vTheme = response.vTheme
        // A null vTheme leaves the cache and the view unchanged.
        if (vTheme != null) {
            if (isReplace) {
                mVideoCache.put(selectIndex, vTheme)
            } else {
                val videoList = mVideoCache[selectIndex]
                if (videoList != null) {
                    // Appending grows the cache, while the view receives only the new page with
                    // isReplace false. For example, 20 cached items plus a page of 10 make 30
                    // cached, and the view appends 10.
                    videoList.addAll(vTheme)
                    mVideoCache.put(selectIndex, videoList)
                } else {
                    mVideoCache.put(selectIndex, vTheme)
                }
            }
            // A response for a tab that is no longer selected still updates the cache and the
            // has-more flag, but does not touch the view or the loading flag.
            if (mSelectIndex == selectIndex) {
                mIsLoading.set(false)
                contentView.setCategoryContentView(vTheme, isReplace)
            }
        }
    }

    private fun errorCallback(selectIndex: Int, isReplace: Boolean) {
        // Errors for a tab that is no longer selected are ignored; its page counter is unchanged,
        // so the same page is requested next time.
        if (mSelectIndex != selectIndex) {
            return
        }
        // Only a failed first-page load shows the error view; a failed load-more is silent. The
        // loading flag is cleared in both cases.
        mIsLoading.set(false)
        if (isReplace) {
            contentView.showCategoryErrorView(true)
        }
    }

}
