/*
 * Loads a presenter's video list page by page and shows it in the adapter as rows of four videos.
 * loadMoreData checks hasMoreData and isLoading, then loadDataAction asks the video module for
 * page mCurrentIndex of mVideoUid. On a successful reply it updates mHasMore, moves to the next
 * page, turns the videos into rows with buildRow4Item, and appends them with a ranged insert
 * notification. mLeftVideoList carries a short tail of videos from one page over to the next.
 * mHasMore starts false, so setHasMoreData(true) and mVideoUid must be set before the first
 * loadMoreData call does anything.
 */
package com.duowan.kiwitv.livingroom.presenter

import android.view.View

import com.duowan.HUYA.VideoInfo
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwitv.livingroom.widgets.Callback
import com.duowan.kiwitv.main.recommend.BaseListAdapter
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.NFTVVideo4RowItem
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class NoLivingViewPresenter(
        private val mAdapter: BaseListAdapter
) {

    /**
     * 视频主播uid
     */
    var mVideoUid: Long = 0
    var mCallBack: Callback? = null

    /**
     * 是否还有更多数据
     */
    private var mHasMore: Boolean = false
    /**
     * Page to request next; it starts at 1 and only moves on after a successful reply for the
     * current uid.
     */
    private val mCurrentIndex = AtomicInteger(1)
    private val isLoading = AtomicBoolean(false)

    // videos held back until they fill a whole row of four
    private val mLeftVideoList = ArrayList<VideoInfo>()

    private val hasMoreData: Boolean
        get() = mHasMore

    fun setHasMoreData(hasMore: Boolean) {
        mHasMore = hasMore
    }

    fun loadMoreData() {
        if (!hasMoreData) {
            return
        }
        // While a request is in flight, further calls return without sending another one.
        if (isLoading.get()) return
        isLoading.set(true)
        loadDataAction()
    }

    /**
     * Held-back videos are put first, then the videos are cut into rows of four, and the row index
     * restarts at 0 on each call. A short tail is held back when hasMore is true and becomes a
     * partial row when it is false. For example, 10 videos with hasMore true give two rows and
     * hold back 2; a next page of 6 makes 8, which gives two more rows.
     */
    fun buildRow4Item(listItems: List<VideoInfo>?, hasMore: Boolean): ArrayList<AbstractLineItem<*>> {
        val result = arrayListOf<AbstractLineItem<*>>()
        val oldItems = listItems ?: Collections.emptyList<VideoInfo>()
        val newItems = ArrayList(oldItems)
        KLog.info("NoLivingViewPresenter", "==buildRow4Item:%s, %s", newItems.size, mLeftVideoList.size)
        if (!FP.empty(mLeftVideoList)) {
            // Held-back videos are placed before the new page, so they keep their order at the
            // start of the combined list.
            newItems.addAll(0, mLeftVideoList)
            ListEx.clear(mLeftVideoList)
        }
        var index = 0
        while (newItems.size > 0) {
            val itemData = ArrayList<VideoInfo>(4)
            if (newItems.size < 4) {
                if (hasMore) {
                    ListEx.addAll(mLeftVideoList, newItems)
                    break
                } else {
                    ListEx.addAll(itemData, newItems)
                }
            } else {
                ListEx.addAll(itemData, newItems.subList(0, 4))
            }

            val mLineItem = NFTVVideo4RowItem(itemData, index++)
            mLineItem.setOnClickListener(View.OnClickListener { v ->
                when (v.id) {
                    R.id.video_item0 -> mCallBack?.toVideoRoom(itemData[0])
                    R.id.video_item1 -> mCallBack?.toVideoRoom(itemData[1])
                    R.id.video_item2 -> mCallBack?.toVideoRoom(itemData[2])
                    R.id.video_item3 -> mCallBack?.toVideoRoom(itemData[3])
                    else -> {
                    }
                }
            })
            ListEx.add(result, mLineItem)
            // Takes the row's videos out of the working list so the next pass starts on the
            // following ones; the loop ends when the list is empty or the tail is held back.
            ListEx.removeAll(newItems, itemData, true)
        }
        return result
    }

    private fun loadDataAction() {
        val index = mCurrentIndex.get()
        ServiceCenter.getService(IVideoModule::class.java).requestPresenterVideoListInNoLivingView(mVideoUid, index, object : IVideoModule.PresenterVideoListCallback {
            override fun onResult(event: IVideoModule.PresenterVideoListEvent) {
                // Responses for a different uid are dropped, but still clear isLoading so later
                // pages can load.
                isLoading.set(false)
                if (mVideoUid != event.uid) {
                    return
                }
                if (event.success) {
                    // More pages are expected only when the reply sets isMore to 1 and carries at
                    // least four videos; a null rsp gives false.
                    val hasMore = (event.rsp?.isMore == 1 && hasMore(event))
                    mHasMore = hasMore
                    // Moves on from the index captured when the request was sent, not from the
                    // counter's current value.
                    mCurrentIndex.set(index + 1)
                    val member = buildRow4Item((event.rsp?.vVideos ?: arrayListOf()), mHasMore)
                    // The size before appending is the start of the inserted range, and the
                    // difference is the number of new rows.
                    val size = mAdapter.items.size
                    ListEx.addAll(mAdapter.items, member)
                    mAdapter.notifyItemRangeInserted(size, (mAdapter.items.size - size))
                }
            }
        })
    }

    /**
     * A missing video list counts as zero, so it means no more pages.
     */
    private fun hasMore(response: IVideoModule.PresenterVideoListEvent) = (response.rsp?.vVideos?.size
            ?: 0) >= 4
}
