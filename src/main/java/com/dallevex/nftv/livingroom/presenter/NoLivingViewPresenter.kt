/*
 * Pages a video list for mVideoUid, groups the videos four to a row and appends the rows to the
 * shared adapter. loadMoreData checks the more-data and loading flags, then loadDataAction
 * requests the current page. Its callback clears the loading flag, drops responses for another
 * uid, updates the flag and page number, and passes the videos to buildRow4Item. While more pages
 * are expected, that method holds a remainder of fewer than four videos in mLeftVideoList and puts
 * it in front of the next page. setHasMoreData(true) must be called before loadMoreData does
 * anything.
 */
package com.dallevex.nftv.livingroom.presenter

import com.duowan.HUYA.VideoInfo
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.nftv.home.main.recommend.BaseListAdapter
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.dallevex.nftv.home.main.recommend.model.NFTVVideo4RowItem
import com.dallevex.nftv.room.view.Callback
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class NoLivingViewPresenter(private val mAdapter: BaseListAdapter) {
    /**
     * Receives the video of a clicked tile; while null, clicks do nothing.
     */
    var mCallBack: Callback? = null
    /**
     * Sent with each page request and compared with the uid in the response.
     */
    var mVideoUid: Long = 0

    /**
     * 当前number
     */
    private val mCurrentIndex = AtomicInteger(1)
    /**
     * 是否正在loading
     */
    private val isLoading = AtomicBoolean(false)

    /**
     * 是否更多数据
     */
    private var mHasMore: Boolean = false

    /**
     * 当前还未构建成视频, 里面的video个数可能不是4的倍数, 与下一个集合数据一起构建条目
     */
    private val mLeftVideoList = ArrayList<VideoInfo>()


    // 是否有更多数据
    private fun hasMoreData(): Boolean {
        return this.mHasMore
    }

    /**
     * 设置下一页数据标识
     */
    fun setHasMoreData(hasMore: Boolean) {
        mHasMore = hasMore
    }

    /**
     * 加载下一页
     */
    fun loadMoreData() {
        if (!hasMoreData()) {
            return
        }
        if (isLoading.get()) {
            return
        }
        // Set before the request, so a second call made before the callback runs returns early.
        isLoading.set(true)
        loadDataAction()
    }

    fun buildRow4Item(
        listItems: List<VideoInfo>?,
        hasMore: Boolean
    ): ArrayList<AbstractLineItem<*>> {
        val allItems = ArrayList<AbstractLineItem<*>>()
        val nextLeftItems = ArrayList<VideoInfo>(listItems ?: emptyList())
        KLog.info(
            "NoLivingViewPresenter",
            "==buildRow4Item:%s, %s",
            nextLeftItems.size,
            mLeftVideoList.size
        )
        // Held-back videos are placed before the new page's videos, so they keep their order, and
        // are then cleared so they are used only once.
        if (!FP.empty(mLeftVideoList)) {
            // add left Item
            nextLeftItems.addAll(0, mLeftVideoList)
            // clear
            ListEx.clear(mLeftVideoList)
        }
        // fromIndex stays 0 because each pass takes the first four items and then removes them, so
        // the front of the list always holds the next row.
        var fromIndex = 0
        while (nextLeftItems.size > 0) {
            val perLineItem = ArrayList<VideoInfo>(4)
            // With hasMore true, 10 videos give two rows and hold back 2; a next page of 3 then
            // makes 5, which gives one row and holds back 1. With hasMore false, a last short row
            // of 2 is still built.
            if (nextLeftItems.size < 4) {
                if (hasMore) {
                    ListEx.addAll(this.mLeftVideoList, nextLeftItems)
                    return allItems
                } else {
                    ListEx.addAll(perLineItem, nextLeftItems)
                }
            } else {
                val toIndex = 4
                ListEx.addAll(
                    perLineItem,
                    nextLeftItems.subList(fromIndex, toIndex)
                )
            }
            // The second argument is this row's position among the rows built in this call,
            // starting at 0 on every call.
            val lineItem = NFTVVideo4RowItem(perLineItem, allItems.size)
            lineItem.setOnClickListener { v ->
                when (v.id) {
                    R.id.video_item0 -> {
                        this.mCallBack?.toVideoRoom(perLineItem[0])
                    }

                    R.id.video_item1 -> {
                        this.mCallBack?.toVideoRoom(perLineItem[1])
                    }

                    R.id.video_item2 -> {
                        this.mCallBack?.toVideoRoom(perLineItem[2])
                    }

                    R.id.video_item3 -> {
                        this.mCallBack?.toVideoRoom(perLineItem[3])
                    }
                }
            }
            ListEx.add(allItems, lineItem)
            // Removing the row's videos shrinks the list, and that is what ends the loop.
            ListEx.removeAll(nextLeftItems, perLineItem, true)
        }
        return allItems
    }


    /* ============================= Private APIS ======================================*/

    private fun loadDataAction() {
        // The page number starts at 1 and advances only after a successful response, so a failed
        // page is requested again on the next load.
        val requestPageNumber = mCurrentIndex.get()
        ServiceCenter.getService(IVideoModule::class.java)
            .requestPresenterVideoListInNoLivingView(mVideoUid, requestPageNumber) { event ->
                // Cleared before the uid check, so a dropped response still lets later pages load.
                isLoading.set(false)
                if (mVideoUid != event.uid) {
                    // 非主播
                    return@requestPresenterVideoListInNoLivingView
                }
                if (event.success) {
                    // add to adapter
                    mHasMore = event.rsp?.isMore == 1 && hasMore(event)
                    mCurrentIndex.set(requestPageNumber + 1)
                    val lineItems: ArrayList<AbstractLineItem<*>> = buildRow4Item(
                        event.rsp?.vVideos ?: ArrayList<VideoInfo>(), mHasMore
                    )
                    // Rows are added after the existing adapter items. The inserted range starts
                    // at the old size and covers only the rows just added.
                    val nextInsert = mAdapter.items.size
                    ListEx.addAll(mAdapter.items, lineItems)
                    mAdapter.notifyItemRangeInserted(nextInsert, mAdapter.items.size - nextInsert)
                }
            }
    }

    private fun hasMore(response: IVideoModule.PresenterVideoListEvent): Boolean {
        // A missing response or video list counts as zero videos.
        return (response.rsp?.vVideos?.size ?: 0) >= 4
    }
}
